/*
 * Handles the result of the camera permission request made from PersonActivity. When the request
 * completes, it clears the presenter's firstLoad flag and passes the activity to
 * ActivityNavigator.afterCameraPermission. Grant and denial go to PermissionNotifier with this
 * listener and the permission type.
 */
package app.usercenter.person.ui

import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.person.PersonActivity
import app.order.util.ActivityNavigator
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import guard.GuardState

class PersonCameraPermissionListener(@JvmField val activity: PersonActivity) : PermissionCallback {
    override fun onComplete() {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.dispatch(arrayOf(1))
                // Both GuardState branches clear firstLoad before navigating and differ only in
                // the dispatch.
                activity.presenter.firstLoad = false
                ActivityNavigator.afterCameraPermission(activity)
                return
            }
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        activity.presenter.firstLoad = false
        ActivityNavigator.afterCameraPermission(activity)
    }

    override fun onGranted(type: PermissionType) {
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType) {
        PermissionNotifier.notifyDenied(this, type)
    }
}
