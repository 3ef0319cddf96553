/*
 * Handles a tap on a trip row whose tracking depends on the row's state. The holder's
 * resolveAction classifies the trip into an action code. Unless the tap is a fast repeat, the trip
 * detail always opens, but the tracking event is sent only for code 1. Sensors click tracking runs
 * at the end for every tap.
 */
package app.order.trip.callback

import android.view.View
import app.common.DeviceInfo as ClickUtil
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.tripv2.TripFragment
import monitor.Monitor

class TripItemTrackClickListener(private val holder: TripAdapter.TripViewHolder)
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
            val listener = holder.tripAdapter.actionListener
            // The action code is computed before the fast-click check, so it is worked out even
            // for taps that are then ignored.
            val actionCode = holder.resolveAction(trip)
            val callback = listener as TripFragmentCallback
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            if (!ClickUtil.isFastClick()) {
                // For example, a code of 2 sends no event but still opens the detail below. Only
                // code 1 adds the tracking call first.
                if (actionCode == 1) {
                    TrackDataAPI.instance().track("02", "0199.029.002.002")
                }
                // This sits outside the action-code check, so navigation happens for every code
                // once the fast-click guard passes.
                callback.fragment.openTripDetail(trip)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
