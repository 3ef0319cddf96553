/*
 * Finishes the reverse-geocode lookup started by ReverseGeocodeCallback, after the GuardState
 * check. It forwards the geocoded address when there is one. If the lookup yields null, it
 * forwards an AddressEntity built from the original location, so the delegate always receives a
 * non-null value.
 */
package app.map.address

import guard.GuardState
import app.callback.ResultCallback
import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity

class AddressFallbackCallback(
    private val delegate: ResultCallback<AddressEntity?>,
    private val location: LocationEntity
) : ResultCallback<Any?> {
    override fun call(arg: Any?) {
        val target = delegate
        val fallback = location
        val address = arg as AddressEntity?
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
        if (address == null) {
            target.call(AddressEntity(fallback))
        } else {
            target.call(address)
        }
    }
}
