/*
 * Handles a long press on a trip row. It finds the trip at the holder's adapter position and
 * reaches the fragment through the TripFragmentCallback cast. Unless the press counts as a fast
 * repeat, it asks the fragment to show the remove dialog, whose confirmation leads to the
 * route-remove request.
 */
package app.order.trip.callback

import android.view.View
import app.common.DeviceInfo as ClickUtil
import com.briletia.passenger.order.tripv2.TripFragment
import monitor.Monitor

class TripItemLongClickListener(private val holder: TripAdapter.TripViewHolder)
    : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // hand the click to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        val trip = holder.tripAdapter.getTrip(holder.adapterPosition)
        if (trip != null) {
            val callback = holder.tripAdapter.actionListener as TripFragmentCallback
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            // The same fast-click guard as the tap listeners stops repeated presses from stacking
            // remove dialogs.
            if (!ClickUtil.isFastClick()) {
                callback.fragment.showRemoveDialog(trip)
            }
        }

        // The method returns true in every case, including a null trip, so Android treats the long
        // press as consumed and does not also fire the view's click.
        return true
    }
}
