/*
 * Final sink for a permission flow. It runs the GuardState check, records permission status
 * through the helper, and turns the integer result into one of three calls on an optional
 * listener. It always clears the helper's requesting flag.
 */
package app.permission

import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

/**
 * Permissions is the list passed to trackPermissionStatus on every result.
 */
class PermissionCheckCallback(val helper: PermissionManager.PermissionRequest,
                              val permissions: List<PermissionType>,
                              val callback: PermissionCallback?) :
        PermissionManager.PermissionCallback {
    override fun onPermissionResult(permissionType: PermissionType?, result: Int) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Tracking runs for every result, even when callback is null.
        helper.trackPermissionStatus(permissions)
        if (callback != null) {
            // 0 gives onComplete, 1 gives onDenied, and any other value gives onGranted; for
            // example, 2 from the settings listeners counts as granted.
            when (result) {
                0 -> //授权完成
                    callback.onComplete()
                1 -> //拒绝权限
                    callback.onDenied(permissionType)
                else -> // 授权
                    callback.onGranted(permissionType)
            }
        }
        // Reset after every result, whatever its value and whether or not a listener exists.
        helper.requesting = false
    }
}
