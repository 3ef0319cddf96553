/*
 * Last listener in the home permission flow. It hides the tips banner and marks in the activity's
 * preferences that the main permission request has run. It stores a timestamp and starts locating
 * when location is in its list. It then logs the current location and GPS grant state.
 */
package app.home.location

import android.view.View
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.home.MainActivity
import app.log.logDefault
import app.permission.PermissionManager
import app.permission.PermissionsResultListener
import guard.GuardState

internal class PermissionResultCallback(
    private val activity: MainActivity,
    private val tipsView: View,
    private val permissions: List<PermissionType>,
) : PermissionsResultListener {

    override fun onResult(
        granted: List<PermissionType>,
        denied: List<PermissionType>,
    ) {
        GuardState.runIfInitialized()
        tipsView.visibility = View.GONE
        activity.preferences.putBoolean("MAIN_APP_PERMISSION", true)
        // permissions is the list given by the creator. PhonePermissionRequester passes the
        // granted list from the earlier request, so locating depends on that list and not on this
        // result.
        if (permissions.contains(PermissionType.LOCATION)) {
            activity.preferences.putLong("TEMP_TIME_DIFF", System.currentTimeMillis())
            activity.locationCurrent()
        }
        logDefault(
            "t3log_location",
            "首次打开权限集合申请main request permission result-Location: " + PermissionManager.isPermissionGranted(
                PermissionType.LOCATION
            ) + " GPS: " + PermissionManager.isPermissionGranted(
                PermissionType.GPS
            )
        )
    }
}
