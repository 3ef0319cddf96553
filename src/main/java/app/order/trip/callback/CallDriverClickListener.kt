/*
 * Handles a tap on a trip row's call-driver control. It looks up the row's trip, then takes the
 * owning TripFragment from the adapter's action listener. It then resolves IExpressArouterService
 * through ARouter and asks it to open the express order for that trip. CallDriverCallback later
 * receives the result and may dial the returned virtual number. The Sensors click tracking at the
 * end runs on every click, whether or not a trip was found.
 */
package app.order.trip.callback

import android.view.View
import app.log.LogUtils as LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.service.router.IExpressArouterService
import monitor.Monitor

class CallDriverClickListener(private val holder: TripAdapter.TripViewHolder)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the click to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        // A null trip skips the whole call flow, but the click is still tracked below.
        val trip = holder.tripAdapter.getTrip(holder.adapterPosition)
        if (trip != null) {
            // The cast throws if actionListener is null or is not a TripFragmentCallback, so the
            // adapter must be given the fragment's callback.
            val callback = holder.tripAdapter.actionListener as TripFragmentCallback
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            val fragment = callback.fragment
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            if (Monitor.handler != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.handler = null }
                }
            }
            // If ARouter finds no provider for the service, navigation yields null, and nothing is
            // logged or opened.
            val service = ARouter.getInstance().navigation(IExpressArouterService::class.java)
            if (service != null) {
                LogUtil.log("TripFragment",
                        "performCallDriver -> ride = " + trip.rideUuid + ", driver = " + trip.driverUuid
                                + ", order = " + trip.routePlanUuid)
                // The trip's ride, driver and route plan uuids go to the service in that order.
                // The fragment goes both as its child fragment manager and inside
                // CallDriverCallback, which checks the fragment before dialing.
                service.openExpressOrder(trip.rideUuid, trip.driverUuid, trip.routePlanUuid, null,
                        fragment.childFragmentManager, CallDriverCallback(fragment))
            }
        }
        // This sits outside the trip check, so every click is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
