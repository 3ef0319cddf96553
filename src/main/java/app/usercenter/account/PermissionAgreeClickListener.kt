/*
 * Routes taps on the permission rows of T3OpsManagerActivity. After the shared GuardState check,
 * the view id picks which PermissionType is passed to the activity's openPermissionSettings, or,
 * for the detail text, opens a web page through the router. Every tap, matched or not, is reported
 * to Sensors analytics last.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.setting.account.T3OpsManagerActivity
import app.util.CommonHelper
import guard.GuardState

class PermissionAgreeClickListener(@JvmField val owner: T3OpsManagerActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // For a known mode the pending callback is notified, otherwise it is dropped
        run {
            val callbackHolder = GuardState.callback
            if (callbackHolder != null) {
                val modeValue = GuardState.mode
                if (modeValue in listOf("0", "1", "2", "3", "4")) {
                    callbackHolder.dispatch(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Ids not listed fall through with no action, since the when has no else branch; note that
        // the picture row maps to SDCARD.
        when (it.id) {
            R.id.rl_agree_location -> {
                owner.openPermissionSettings(PermissionType.LOCATION)
            }

            R.id.rl_agree_picture -> {
                owner.openPermissionSettings(PermissionType.SDCARD)
            }

            R.id.rl_agree_camera -> {
                owner.openPermissionSettings(PermissionType.CAMERA)
            }

            R.id.rl_agree_say -> {
                owner.openPermissionSettings(PermissionType.AUDIO)
            }

            R.id.rl_agree_contact -> {
                owner.openPermissionSettings(PermissionType.CONTACT)
            }

            // Navigates to the web view route with the page address under "url" and key_isImmerse
            // set to true, passed as alternating key and value arguments.
            R.id.tv_app_ops_detail -> {
                val webViewPage = "/t3go_web_view/home"
                CommonHelper.navigateWithParams(
                    webViewPage,
                    "url",
                    "https://static.example/sub-pictor/#/sub-pictor/page/610a5d3d64bffd78cc3f93bb/index",
                    "key_isImmerse",
                    true
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
