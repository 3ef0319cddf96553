/*
 * Click handler for the splash countdown text: after the GuardState check it asks LaunchActivity
 * to skip to the main activity with argument 0, then records the click with the Sensors helper.
 */
package app.launch2

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.shell.activity.LaunchActivity
import guard.GuardState

class SkipClickListener(private val activity: LaunchActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        activity.skipToMainActivity(0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
