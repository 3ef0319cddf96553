/*
 * Confirm click for a CountdownSucceedDialog: it dismisses that dialog with animation, then sends
 * an analytics click event. The GuardState check runs once before and once after the dismissal.
 */
package app.brivitia.dialog

import android.view.View
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import guard.GuardState

class ConfirmClickListener2(val dialog: CountdownSucceedDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            // Modes "0" to "4" report 1. Any other mode, null included, clears the handler under
            // the lock, so later checks skip.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        dialog.dismissWithAnimation()
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // 埋点
        SensorAnalyticsAPI.getInstance().trackEvent(
            "C_Friendsin_Knowclick", null, false, true
        )
    }

}
