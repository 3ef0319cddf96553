/*
 * Keeps each caller's callback in a map keyed by a random request code, asks the system for the
 * permissions under that code, and when the result comes back looks the code up, removes it and
 * runs its callback. requestWithCallback needs the fragment to be attached, because
 * requestPermissions requires a host. The analytics overrides only forward lifecycle events to the
 * tracking helper.
 */
package app.permission

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import java.util.Random
import guard.GuardState

/*
 * Headless fragment that issues runtime permission requests and routes
 * each result to the callback registered under its request code.
 */
open class PermissionFragment2 : Fragment() {

    /**
     * Maps request code to callback; an entry lives only from requestWithCallback until its result
     * arrives.
     */
    private val pendingCallbacks = SparseArray<PermissionResultCallback>()
    private val random = Random()

    companion object {
        const val requestCodeBase = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so pendingCallbacks still holds the
        // callback when a result arrives after the activity is recreated.
        retainInstance = true
    }

    fun requestWithCallback(
        permissions: Array<String>,
        callback: PermissionResultCallback
    ) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        var requestCode: Int
        var attempts = 0
        // Pick a random free request code, giving up on uniqueness after 10 tries
        do {
            // nextInt(0xffff) yields 0 to 65534, which keeps the code within the 16 bits a
            // fragment request code may use.
            requestCode = random.nextInt(0xffff)
            attempts++
        } while (pendingCallbacks.indexOfKey(requestCode) >= 0 && attempts < 10)
        // If all ten tries hit taken codes, put replaces the earlier callback; the first result
        // for that code then runs the new callback, and the second finds no entry and is ignored.
        pendingCallbacks.put(requestCode, callback)
        requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The entry is read and then removed, so each code is delivered once; a code with no entry
        // is ignored.
        val callback = pendingCallbacks.get(requestCode)
        pendingCallbacks.remove(requestCode)
        if (callback == null) return
        // The callback is skipped when there is no host activity, the activity is finishing, or
        // the fragment is not attached; its entry is already removed, so that result is dropped.
        if (activity != null && !activity!!.isFinishing && isAdded && !isDetached) {
            callback.onResult(permissions, grantResults)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Receives the arrays as the system delivers them, with grantResults[i] belonging to
     * permissions[i].
     */
    fun interface PermissionResultCallback {
        fun onResult(permissions: Array<String>, grantResults: IntArray)
    }
}
