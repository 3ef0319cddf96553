/*
 * Closes the new schedule screen on a click with the same steps as the enterprise trip close
 * listener: it settles the GuardState callback, finishes the activity given at construction, then
 * reports the click to Sensors Data.
 */
package app.order.listener

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.NewScheduleActivity

class NewScheduleCloseListener(private val activity: NewScheduleActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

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

        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
