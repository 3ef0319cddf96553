/*
 * Wraps a nullable LocationEntity result into an AddressEntity for an optional delegate, after the
 * GuardState check. A null location is passed on as null instead of being wrapped. With no
 * delegate, the result is dropped.
 */
package app.map.address

import guard.GuardState
import app.callback.ResultCallback
import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity

class NullableAddressConvertCallback(private val delegate: ResultCallback<AddressEntity?>?) : ResultCallback<Any?> {
    override fun call(arg: Any?) {
        val target = delegate
        // A null argument is accepted here, but a value of another type still fails the cast.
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
        if (target != null) {
            if (location == null) {
                target.call(null)
            } else {
                target.call(AddressEntity(location))
            }
        }
    }
}
