/*
 * Attaches one headless PermissionFragment per activity, found again by its tag, and routes
 * permission queries and requests through it.
 */
package app.common

import android.annotation.TargetApi
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.t3.common.utils.PermissionFragment

class PermissionRequester(activity: FragmentActivity) {

    private var fragment: PermissionFragment?

    init {
        // Reusing the tagged fragment keeps a second requester on the same activity from adding
        // another.
        val found = activity.supportFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT")
        fragment = if (found == null) {
            val frag = PermissionFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().add(frag, "PERMISSION_FRAGMENT")
                .commitAllowingStateLoss()
            // Runs the add at once, so the fragment is attached before the first call on this
            // object.
            fragmentManager.executePendingTransactions()
            frag
        } else {
            // A fragment under this tag that is not a PermissionFragment makes this cast throw.
            found as PermissionFragment?
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun getGrantedPermissions(permissions: Array<String>): List<String> {
        return fragment!!.getGrantedPermissions(permissions)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions(permissions: Array<String>, callback: PermissionListener) {
        fragment!!.requestPermission(permissions, callback)
    }

}
