/*
 * Click handler for the safety tip in OnGoingSafeLocationView. It logs the tip type and sends
 * tracking events based on the order status and the tip type. It then opens the safety page
 * through the view with argument 1 and reports the click for auto-tracking. safeTips must be
 * non-null at click time, since the log line dereferences it with !!.
 */
package app.ongoing.express.video

import android.view.View
import app.log.logDefault
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingSafeLocationView
import guard.GuardState

class SafeLocationClickListener(@JvmField val safeLocationView: OnGoingSafeLocationView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        checkGuard()
        logDefault(
            safeLocationView.getLogTag(),
            "click safeExceptionView, type : " + safeLocationView.safeTips!!.type
        )
        // A status up to 220 and a status from 221 to 400 each send one event; above 400 this step
        // sends nothing.
        if (safeLocationView.orderStatus <= 220) {
            TrackDataAPI.instance().track(
                "02",
                "0199.017.002.003"
            )
        } else if (safeLocationView.orderStatus <= 400) {
            TrackDataAPI.instance().track(
                "02",
                "0199.022.002.002"
            )
        }

        // This second event is sent on every click regardless of status, so one click can produce
        // two tracking calls; tip type 14 selects a different id.
        val trackId =
            if (safeLocationView.safeTips!!.type == 14) "0199.022.002.003" else "0199.022.002.002"
        TrackDataAPI.instance().track("02", trackId)
        safeLocationView.openSafetyPage(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
