/*
 * Handles a tap that closes T3OpsManagerActivity, after the shared GuardState check, and reports
 * the click to Sensors analytics. Unlike the fragment listeners it holds the activity itself, so
 * no activity lookup or null check is involved.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.account.T3OpsManagerActivity
import guard.GuardState

class OpsManagerFinishClickListener(@JvmField val owner: T3OpsManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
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
        // finish() only schedules the activity's teardown, so the tracking call below still runs.
        owner.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
