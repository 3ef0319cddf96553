/*
 * Click handler that runs the PendingRequestHolder check (onGuard(1) for forbiddenMode "0" to "4",
 * otherwise clearing the callback under its lock), then finishes the rule web activity and reports
 * the click to Sensors Data.
 */
package app.enterprise.main

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.main.UseCarRuleWebViewActivity

class UseCarRuleClickListener(private val activity: UseCarRuleWebViewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.forbiddenMode) {
                "0", "1", "2", "3", "4" -> {
                    val cb = PendingRequestHolder.callback
                    cb.onGuard(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // Tracking follows finish(), so the click is still recorded as the activity closes.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
