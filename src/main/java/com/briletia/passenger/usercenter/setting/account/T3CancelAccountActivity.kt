/*
 * Shows the account-cancellation screen. startIntent packs a CancellationStatusEntity into the
 * Intent; onCreate reads it back and passes it to switchFragment, which puts one of two fragments
 * into the shared container. isCheckResult true shows CancelAccountFragment; otherwise
 * UnCancelAccountFragment gets the entity's reason strings. Each fragment is built once per
 * activity instance and reused on later switches.
 */
package com.briletia.passenger.usercenter.setting.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.common.ScreenUtils2
import app.usercenter.account.CancelAccountFragment
import app.usercenter.account.UnCancelAccountFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.usercenter.entity.CancellationStatusEntity
import guard.PendingRequestHolder

// Reports the pending request while the shared mode is known, otherwise drops it.
private fun checkPendingRequest() {
    if (PendingRequestHolder.pending != null) {
        // Only the five listed mode strings send a report holding the single value 1; any other
        // mode, null included, clears pending under the holder's lock instead.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}

class T3CancelAccountActivity : BaseActivity() {

    /**
     * Null until switchFragment first needs it, then kept so switching back to the same state
     * reuses this instance.
     */
    var reasonFragment: UnCancelAccountFragment? = null
    var checkResultFragment: CancelAccountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        checkPendingRequest()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this, true, true)
        // The cast below throws if the activity was started without a CancellationStatusEntity
        // under KEY_STATUS, so launch it through startIntent.
        checkPendingRequest()
        //初始化数据
        switchFragment(intent.getSerializableExtra(KEY_STATUS) as CancellationStatusEntity)
    }

    fun switchFragment(cancellationStatusEntity: CancellationStatusEntity) {
        checkPendingRequest()
        val transaction = supportFragmentManager.beginTransaction()
        // For example, isCheckResult true gives CancelAccountFragment with an empty Bundle; false
        // gives UnCancelAccountFragment with checkEnumStrList under "key_reasons".
        if (cancellationStatusEntity.isCheckResult)
            if (checkResultFragment == null) {
                checkPendingRequest()
                val b = Bundle()
                checkResultFragment = CancelAccountFragment().also {
                    it.arguments = b
                }
                transaction.replace(R.id.fragment_container, checkResultFragment!!)
            } else{
                transaction.replace(R.id.fragment_container, checkResultFragment!!)
            }
        else {
            if (reasonFragment == null) {
                // The cast throws unless the list is a non-null ArrayList at runtime.
                val reasonArray = cancellationStatusEntity.checkEnumStrList as ArrayList<String>
                checkPendingRequest()
                val b = Bundle()
                b.putStringArrayList("key_reasons", reasonArray)
                reasonFragment = UnCancelAccountFragment().also {
                    it.arguments = b
                }
                transaction.replace(R.id.fragment_container, reasonFragment!!)
            } else{
                transaction.replace(R.id.fragment_container, reasonFragment!!)
            }
        }
        // Each switch goes on the back stack, so Back first returns to the previous fragment.
        // commitAllowingStateLoss commits even after state is saved, and that change may not be
        // restored.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    companion object {
        const val KEY_STATUS = "key_status"

        @JvmStatic
        fun startIntent(context: Context, cancellationStatusEntity: CancellationStatusEntity) {
            checkPendingRequest()
            val i = Intent(context, T3CancelAccountActivity::class.java)
            i.putExtra(KEY_STATUS, cancellationStatusEntity)
            context.startActivity(i)
        }
    }
}
