/*
 * Converts a forward-geocode answer for an address name into a single T3LatLng on an RxJava
 * stream. PoiSearchSubscriber passes this callback to the location service's searchAddress. A null
 * answer becomes onError. A non-null answer emits its coordinates and then completes. A disposed
 * emitter gets nothing and is only logged.
 */
package app.factory

import app.callback.ResultCallback
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import app.log.logDefault
import monitor.Monitor

class AddressLocationCallback(private val emitter: ObservableEmitter<Any>) : ResultCallback<Any?> {
    override fun call(any: Any?) {
        val geocodeAddress = any as AddressEntity?
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        if (geocodeAddress == null) {
            if (emitter.isDisposed) {
                logDefault("onRegeocodeSearched", " isDisposed else ")
                return
            }
            emitter.onError(Throwable("getLocationByAddressName error!!"))
            emitter.onComplete()
        } else {
            // Only latitude and longitude are forwarded; the rest of the entity is dropped.
            val lat = geocodeAddress.lat
            val lng: Double = geocodeAddress.lng
            geocodeAddress.adCode
            if (emitter.isDisposed) {
                logDefault("onRegeocodeSearched", " isDisposed rCode ")
                return
            }
            emitter.onNext(T3LatLng(lat, lng))
            emitter.onComplete()
        }
    }
}
