/*
 * Turns a LocationEvent into the fragment's baseMinutes and passes a comma-joined summary of it to
 * the fragment's result callback; a null event does nothing.
 */
package app.map.marker

import app.callback.ResultCallback
import app.map.spot.MapUtils
import app.location.LocationEvent
import guard.RuntimeGuard

internal class RouteUpdateCallback(private val presenter: CallWaitMapFragment) : ResultCallback<Any?> {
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
            presenter.baseMinutes = MapUtils.secondsToMinutes(event.duration)
            // The string is address, duration, distance, so duration sits at index 1, the field
            // that CoordinateStringCallback reads; a comma inside the address would shift it.
            presenter.resultCallback?.call(event.address + "," + event.duration + "," + event.distance)
        }
    }
}
