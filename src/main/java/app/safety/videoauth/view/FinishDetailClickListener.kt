/*
 * Closes the video detail screen when its button is tapped, then reports the click to the
 * analytics SDK.
 */
package app.safety.videoauth.view

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity

class FinishDetailClickListener(val activity: T3SafeVideoDetailActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // 模式为 0~4 时记录一次，否则清空 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // finish() only asks Android to close the activity and returns, so the click report below
        // still runs in this call.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
