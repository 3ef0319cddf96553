/*
 * Click handler that flips the owner fragment's needsConfirm flag and sets the driver evaluation
 * view's black button background to the new value. It then reports the click to Sensors Data
 * auto-tracking.
 */
package app.express.evaluate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

class ToggleBlackButtonListener(private val owner: ExpressEvaluateFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The flag and the background are always written together, so after every click the button
        // reflects needsConfirm.
        if (owner.needsConfirm) {
            owner.needsConfirm = false
            owner.driverEvaluateView.setBlackBtnBackground(false)
        } else {
            owner.needsConfirm = true
            owner.driverEvaluateView.setBlackBtnBackground(true)
        }
        // Reported after the toggle, even when v is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
