/*
 * Handles the outcome of a runtime permission request made through PermissionFragment2. After the
 * GuardState check and showTip, it reduces the grant array to a single flag and reports 0 when
 * every entry is granted, or 1 otherwise.
 */
package app.permission

import android.content.pm.PackageManager
import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

/**
 * 权限结果回调
 */
class PermissionResultCallback(val helper: PermissionManager.PermissionRequest,
                               val permissionEntity: PermissionEntity,
                               val callback: PermissionManager.PermissionCallback,
                               val permissionType: PermissionType) : PermissionFragment2.PermissionResultCallback {

    /**
     * Only grantResults is examined; the permission names are ignored.
     */
    override fun onResult(permissions: Array<String>, grantResults: IntArray) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        helper.showTip(permissionEntity.spKey)
        // Example: [GRANTED, DENIED] breaks at the second entry and reports 1, while [GRANTED,
        // GRANTED] reports 0.
        var denied = grantResults.isEmpty()
        // One non-granted entry marks the whole request denied; an empty array counts as denied
        // and reports 1.
        for (res in grantResults) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                denied = true
                break
            }
        }

        // With a PermissionCheckCallback, 0 becomes onComplete and 1 becomes onDenied; this path
        // never sends 2.
        callback.onPermissionResult(permissionType, if (denied)
            1
        else 0)
    }
}
