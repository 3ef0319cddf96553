/*
 * Close-button handler that runs the shared GuardState step, records a fixed tracking event, then
 * finishes the safety activity and reports the click to auto-tracking.
 */
package app.safety.alarm

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.safety.T3SafeActivity
import guard.GuardState

class CloseClickListener(private val activity: T3SafeActivity) : View.OnClickListener {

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
        // The event is sent before finish(), so it is recorded on every close, whatever happens to
        // the activity afterwards.
        TrackDataAPI.instance().track(
                "02",
                "0199.014.003.008"
        )
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
