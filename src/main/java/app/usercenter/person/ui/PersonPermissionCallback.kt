/*
 * Handles the outcome of a permission request made from the detail activity. Grant and deny
 * results go to PermissionNotifier with this callback as the source. Once the request completes,
 * control moves to ActivityNavigator.afterCameraPermission.
 */
package app.usercenter.person.ui

import app.order.util.ActivityNavigator
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import guard.GuardState

class PersonPermissionCallback(
    val activity: PersonInfoDetailActivity
) : PermissionCallback {
    override fun onGranted(permissionType: PermissionType) {
        PermissionNotifier.notifyGranted(this, permissionType)
    }

    override fun onDenied(permissionType: PermissionType) {
        PermissionNotifier.notifyDenied(this, permissionType)
    }

    override fun onComplete() {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Runs on completion whatever the grant result, so the next step gets only the activity
        // and is not told which types were granted or denied.
        ActivityNavigator.afterCameraPermission(activity)
    }
}
