/*
 * Handles taps on the express entry. It runs the GuardState check, shows a fixed short text
 * message and then reports the click to Sensors Data auto-tracking.
 */
package app.businesstype

import android.view.View
import app.util2.PassengerUtils
import app.util2.showShortText
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

/**
 * 显示暂未开通
 */
object ExpressClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Forwards to the registered callback for known states, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The message is a constant and does not depend on the tapped view.
        PassengerUtils.showShortText("\u656c\u8bf7\u671f\u5f85")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
