/*
 * Cancel listener for the GPS prompt: it runs the GuardState check, reports result 1 for
 * PermissionType.GPS, and then tracks the click for analytics.
 */
package app.permission

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class GpsCancelListener(val callback: PermissionManager.PermissionCallback) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A PermissionCheckCallback turns result 1 into onDenied(GPS).
        callback.onPermissionResult(PermissionType.GPS, 1)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
