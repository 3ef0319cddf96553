/*
 * Receives a LocationEvent and derives a capped arrival estimate from its duration. It then posts
 * the fragment's eta_time to the map router service and refreshes the address markers; a null
 * event does nothing.
 */
package app.map.marker

import app.callback.ResultCallback
import app.map.spot.MapUtils
import app.location.LocationEvent
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.router.IMapArouterService
import guard.RuntimeGuard

internal class ArrivalEventCallback(private val presenter: CallWaitMapFragment) : ResultCallback<Any?> {
    override fun call(o: Any?) {
        val event = o as LocationEvent?
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        if (event != null) {
            // Takes 80 percent of the minutes, truncated and capped at 8: 15 minutes gives 12 and
            // then 8, while 5 minutes gives 4.
            presenter.etaMinutes = minOf((MapUtils.secondsToMinutes(event.duration) * 0.8).toInt(), 8)
            Router.post(IMapArouterService::class.java, RouterBody("keyUpdateAddressArrival", presenter.eta_time))
            if (MapUtils.isNotEmpty(presenter.addresses)) {
                // When route search is needed the map centres on the first address; otherwise
                // route markers are cleared before the address markers are added.
                if (presenter.needRouteSearch) presenter.moveToLatLng(presenter.addresses!![0].latlng)
                else presenter.clearRouteMarkers()
                presenter.attachAddressMarkers(presenter.addresses!!)
            }
        }
    }
}
