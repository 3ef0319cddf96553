/*
 * Turns a route result into a fare estimate request. Each LocationEvent's distance and duration
 * are converted, stored on the presenter with the start address's area code, and then read back
 * into the request map. The optional origin and destination points, captured when the consumer was
 * built, are added only when present. The map goes to the fare endpoint, and FareEstimateCallback
 * receives the reply for the same presenter.
 */
package app.enterprise.bind

import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.baselib.data.entity.LocationPoints
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.location.LocationEvent
import io.reactivex.functions.Consumer
import probe.Probe
import java.util.HashMap
import java.util.Locale
import app.common.AppCommonUtils

class TripFareConsumer(
    @JvmField val presenter: ApplyCarPresenter?,
    @JvmField val startAddress: AddressEntity,
    @JvmField val originLatLng: T3LatLng?,
    @JvmField val destinationLatLng: T3LatLng?
) : Consumer<LocationEvent> {

    @Throws(Exception::class)
    override fun accept(locationEvent: LocationEvent?) {
        // A null presenter throws before anything else, even when the event is null.
        presenter!!
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // A null event sends no request and leaves the presenter untouched.
        if (locationEvent != null) {
            val distKm = java.lang.String.format(Locale.CHINA, "%.01f", locationEvent.distance / 1000f)
                .toDouble()
            // Seconds become whole minutes by truncation, for example 125 seconds gives 2.
            val minutes = (locationEvent.duration.toInt() / 60).toInt()
            presenter.distance = distKm
            presenter.state = minutes
            presenter.cityAdCode = startAddress.adCode

            val params = HashMap<String, Any>()
            params["planTrip"] = presenter.distance!!
            params["planDuration"] = presenter.state!!
            params["areaCode"] = presenter.resolveAreaCode()

            val origin = LocationPoints()
            // The origin entry is left out of the map entirely when no point was given, rather
            // than being sent empty.
            if (originLatLng != null) {
                origin.latitude = originLatLng.lat
                origin.longitude = originLatLng.lng
                params["origin"] = origin
            }

            val destination = LocationPoints()
            if (destinationLatLng != null) {
                destination.latitude = destinationLatLng.lat
                destination.longitude = destinationLatLng.lng
                params["destination"] = destination
            }

            if (Probe.listener != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.listener = null }
                }
            }
            // Tagged with the presenter's netGroup, the same grouping the submit request uses.
            val apiCall = ModelNetMap("enterprise/v1/fare/valuationFareSimply", presenter.netGroup)
            apiCall.putAll(params)
            AppCommonUtils.getEnterpriseApi().request(apiCall, FareEstimateCallback(presenter))
        }
    }
}
