/*
 * Dialog button listener for the permission rationale prompt. It runs the GuardState check, calls
 * showTip with the entity's spKey, reports result 1 for its permission type, and tracks the click.
 */
package app.permission

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

/**
 * The entity supplies the spKey; the callback receives the result.
 */
class PermissionRequestClickListener(val helper: PermissionManager.PermissionRequest,
                                     val permissionEntity: PermissionEntity,
                                     val callback: PermissionManager.PermissionCallback,
                                     val permissionType: PermissionType) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // showTip runs before the result is reported, so it happens before a
        // PermissionCheckCallback clears helper.requesting.
        helper.showTip(permissionEntity.spKey)
        // 1 means denied; a PermissionCheckCallback routes it to onDenied(permissionType).
        callback.onPermissionResult(permissionType, 1)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
