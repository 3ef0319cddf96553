/*
 * Handles a click by running the GuardState check and then recording the click with
 * SensorsDataAutoTrackHelper; it changes no other state. If the mode is "0" to "4", the pending
 * callback is notified; otherwise it is cleared under GuardState.lock.
 */
package app.scan.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.scanlib.view.ZoomControllerView
import guard.GuardState

object CacheResetClickListener : View.OnClickListener {
    override fun onClick(view: View) {
            ZoomControllerView.INITIAL_ZOOM.let {
            // Known modes notify the pending callback, any other mode drops it
            GuardState.let { guardState ->
            val callback2 = guardState.callback
                if (callback2 != null) {
                    when (guardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            callback2.onStateChanged(arrayOf(1))
                    }
                        else ->
                            try {
                                synchronized(guardState.lock) {
                                    guardState.callback = null
                                }
                            } catch (e: Throwable) {
                                // The click is tracked here before the rethrow, because the
                                // exception skips the tracking call at the end.
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                throw e
                            }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
