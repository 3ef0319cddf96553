/*
 * Maps an AddressEntity into a LocationInfo for the Rx chain that ReverseGeocodeMapper builds,
 * after the GuardState check.
 */
package app.map.address

import guard.GuardState
import app.location.model.AddressModel
import app.location.model.GpsInfo
import app.location.model.LocationInfo
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Function

object AddressResultMapper : Function<Any, Any> {
    override fun apply(value: Any): Any {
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
        // Province, city, city code, district, ad code, address and country must all be non-null
        // or this throws. Longitude goes into GpsInfo before latitude, the other GpsInfo values
        // are zero, and the timestamp is the mapping time.
        return LocationInfo(
            AddressModel(entity.province!!, "", entity.city!!, entity.cityCode!!, entity.district!!, entity.adCode!!),
            GpsInfo(entity.lng, entity.lat, 0.0, 0.0f, 0.0f),
            entity.address!!,
            entity.country!!,
            System.currentTimeMillis()
        )
    }
}
