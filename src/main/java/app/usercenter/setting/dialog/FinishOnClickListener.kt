/*
 * Closes the settings screen when the bound view is clicked. It first runs the shared guard check,
 * then reports the click to the Sensors analytics helper.
 */
package app.usercenter.setting.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.T3SettingActivity
import guard.GuardState

internal class FinishOnClickListener(private val settingActivity: T3SettingActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        // The activity is finished before tracking, so the click is still reported after closing
        // has been requested.
        settingActivity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
