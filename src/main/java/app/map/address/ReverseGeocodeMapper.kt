/*
 * Turns an AddressEntity into an Observable of LocationInfo, after the GuardState check. It
 * reverse-geocodes the entity's latlng through the MapRouterService source, applies the shared Rx
 * transformer, and maps each result with AddressResultMapper.
 */
package app.map.address

import guard.GuardState
import app.util2.RxTransformers
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ReverseGeocodeMapper(private val geocoder: MapRouterService) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> {
        val service = geocoder
        val entity = value as AddressEntity
        GuardState.apply {
            if (callback != null) {
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback?.onResult(arrayOf(1))
                } else {
                    synchronized(lock) {
                        callback = null
                    }
                }
            }
        }
        // Each emitted value must be an AddressEntity that has every field AddressResultMapper
        // requires, or the stream errors at the map step.
        return service.source.reverseGeocode(entity.latlng)
            .compose(RxTransformers.observableTransformer<Any>())
            .map(AddressResultMapper)
    }
}
