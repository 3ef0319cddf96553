/*
 * Click handler that runs the shared GuardState step, then closes the safety activity and reports
 * the click to Sensors Data auto-tracking.
 */
package app.safety.alarm

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.safety.T3SafeActivity
import guard.GuardState

class BackClickListener(private val activity: T3SafeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // The guard step runs before finish(), so any guard callback is notified or cleared while
        // the activity is still open.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
