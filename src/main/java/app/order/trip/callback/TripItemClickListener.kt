/*
 * Handles a tap on a trip row. It finds the trip at the holder's adapter position and reaches the
 * owning fragment through the TripFragmentCallback cast. Unless ClickUtil.isFastClick reports a
 * quick repeat, it sends a tracking event and opens the trip detail. Sensors click tracking runs
 * at the end for every tap.
 */
package app.order.trip.callback

import android.view.View
import app.common.DeviceInfo as ClickUtil
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.tripv2.TripFragment
import monitor.Monitor

class TripItemClickListener(private val holder: TripAdapter.TripViewHolder)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the click to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        val trip = holder.tripAdapter.getTrip(holder.adapterPosition)
        if (trip != null) {
            // The cast throws if the adapter's actionListener is null or of another type.
            val callback = holder.tripAdapter.actionListener as TripFragmentCallback
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            // The event and the navigation share this guard. A double tap within the fast-click
            // window therefore opens the detail once and logs once.
            if (!ClickUtil.isFastClick()) {
                TrackDataAPI.instance().track("02", "0199.029.002.001")
                callback.fragment.openTripDetail(trip)
            }
        }
        // This runs even when no trip was found or the tap was filtered as too fast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
