/*
 * Positive-button listener for the GPS prompt. It runs the GuardState check, opens the system
 * location-source settings screen in a new task, reports result 2 for PermissionType.GPS, and
 * tracks the click.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class LocationSettingsClickListener(val helper: PermissionManager.PermissionRequest,
                                    val callback: PermissionManager.PermissionCallback) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        val intent = Intent()
        // The literal matches the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
        // Set in case the activity's context cannot start the screen inside the current task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        helper.activity.startActivity(intent)
        // Reported as soon as the screen opens, whether or not location gets enabled; through
        // PermissionCheckCallback, 2 becomes onGranted.
        callback.onPermissionResult(PermissionType.GPS, 2)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
