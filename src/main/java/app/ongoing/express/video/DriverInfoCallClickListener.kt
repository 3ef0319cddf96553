/*
 * Click handler for the call-driver button in OnGoingDriverInfoView. It records a tracking event
 * chosen by the order sub-status. It forwards the click to the view's callClickListener only when
 * the order detail and its passenger and driver are all present. Finally it reports the click to
 * the Sensors Data auto-track helper.
 */
package app.ongoing.express.video

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingDriverInfoView
import app.log.logDefault
import guard.GuardState

class DriverInfoCallClickListener(@JvmField val driverInfoView: OnGoingDriverInfoView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        checkGuard()
        checkGuard()
        logDefault(driverInfoView.getLogTag(), "clickCallDriverBtn...")
        // A sub-status below 300 sends one event id and 300 or above sends the other; this event
        // goes out even when the call is skipped afterwards.
        if (driverInfoView.orderSubStatus < 300) {
            TrackDataAPI.instance().track(
                "02",
                "0199.017.003.001"
            )
        } else {
            TrackDataAPI.instance().track(
                "02",
                "0199.022.003.001"
            )
        }

        val info = driverInfoView.orderDetail
        if (info == null || info.passenger == null || info.driver == null) {
            logDefault(
                driverInfoView.getLogTag(),
                "clickCallDriverBtn, orderInfo or driver or passenger is null."
            )
        } else {
            // Passes the view's callIv rather than the clicked view v; a null callClickListener
            // means nothing happens after the checks.
            driverInfoView.callClickListener?.onClick(driverInfoView.callIv)
        }
        // Reached on both branches, so every click is reported.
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
