/*
 * Click listener that closes the given CyneTiaActivity: the guard step runs first, then finish is
 * called, and the click is passed to Sensors Data tracking only after that.
 */
package app.cynetia.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.cynetia.CyneTiaActivity
import guard.GuardState

class FinishActivityListener(private val activity: CyneTiaActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // v may be null; it is only handed on to the tracker.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
