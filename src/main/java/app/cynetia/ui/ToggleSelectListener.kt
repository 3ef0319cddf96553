/*
 * Click listener that copies a ToggleButton's selected state into the activity's shareVideoEnabled
 * flag, after the GuardState report-or-clear step and before Sensors Data click tracking.
 */
package app.cynetia.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.widget.ToggleButton
import com.briletia.passenger.cynetia.CyneTiaActivity
import guard.GuardState

class ToggleSelectListener(
    private val activity: CyneTiaActivity,
    private val toggle: ToggleButton
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // The flag is updated only on clicks on this view, so other changes to the toggle do not
        // reach the activity until the next click.
        activity.shareVideoEnabled = toggle.isSelected
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
