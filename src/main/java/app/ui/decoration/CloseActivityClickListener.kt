/*
 * Click listener that finishes the Activity it was built with, then reports the click to Sensors
 * Data auto-tracking. The context must be an Activity, or the cast throws ClassCastException
 * before any tracking happens.
 */
package app.ui.decoration

import android.app.Activity
import android.content.Context
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class CloseActivityClickListener(
    val context: Context,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        (this.context as Activity).finish()
        // finish only schedules the Activity's teardown, so this tracking call still runs in the
        // same click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
