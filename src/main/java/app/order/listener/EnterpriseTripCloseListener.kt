/*
 * Handles a click that closes the enterprise trip screen. It settles the shared GuardState
 * callback, finishes the activity passed in at construction, and then reports the click to Sensors
 * Data tracking.
 */
package app.order.listener

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.EnterpriseTripActivity

class EnterpriseTripCloseListener(private val activity: EnterpriseTripActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Known modes notify the pending callback, any other mode drops it
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // This runs whether or not a callback was pending, so the screen closes even when
        // GuardState.callback is null.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
