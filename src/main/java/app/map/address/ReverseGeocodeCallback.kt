/*
 * Resolves a location into an address for an optional delegate, after the GuardState check.
 * Locations that already carry an ad code are wrapped directly. Others go to the
 * LocationRouterService for reverse geocoding, and AddressFallbackCallback delivers the result.
 */
package app.map.address

import android.text.TextUtils
import guard.GuardState
import app.callback.ResultCallback
import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity

class ReverseGeocodeCallback(
    private val geocoder: LocationRouterService,
    private val delegate: ResultCallback<AddressEntity?>?
) : ResultCallback<Any?> {
    override fun call(arg: Any?) {
        val service = geocoder
        val target = delegate
        val location = arg as LocationEntity?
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
        // With no delegate nothing else happens, not even the geocode request.
        if (target == null) return
        if (location == null) {
            target.call(null)
            return
        }
        // An empty adCode starts reverseGeocode at the location's lat and lng. A non-empty adCode
        // skips the lookup entirely.
        if (TextUtils.isEmpty(location.adCode)) {
            service.reverseGeocode(location.lat, location.lng, AddressFallbackCallback(target, location))
        } else {
            target.call(AddressEntity(location))
        }
    }
}
