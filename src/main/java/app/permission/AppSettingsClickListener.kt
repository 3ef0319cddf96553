/*
 * Dialog button listener that sends the user to this app's system details screen. It runs the
 * GuardState check twice, opens the settings page in a new task, and then reports result 2 for the
 * permission type it was built with. Analytics tracking of the click comes last.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

/**
 * The helper supplies the activity that launches settings; the callback receives the result.
 */
class AppSettingsClickListener(val helper: PermissionManager.PermissionRequest,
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
        // Second identical check: if the first pass cleared the callback, this one does nothing;
        // if mode is listed, onGuard(1) fires a second time.
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The package: scheme targets this app's own details page; for example, the package
        // com.example.app becomes package:com.example.app.
        val packageURI: Uri? = Uri.parse(CommonHelper.newStringBuilder("package:").append(helper.activity.packageName).toString())
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        helper.activity.startActivity(intent)
        // Reported right after launch, before the user changes anything; a PermissionCheckCallback
        // maps 2 to onGranted.
        callback.onPermissionResult(permissionType, 2)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
