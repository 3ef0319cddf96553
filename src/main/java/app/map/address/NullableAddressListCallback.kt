/*
 * Converts a nullable list of LocationEntity results into AddressEntity objects, in input order,
 * for an optional delegate after the GuardState check.
 */
package app.map.address

import guard.GuardState
import app.callback.ResultCallback
import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity

class NullableAddressListCallback(private val delegate: ResultCallback<List<AddressEntity>>?) : ResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(arg: Any?) {
        val target = delegate
        // The element type is unchecked, so an element that is not a LocationEntity fails only
        // when the loop reaches it.
        val locations = arg as List<LocationEntity>?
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
            val list = mutableListOf<AddressEntity>()
            // A null list yields an empty list instead of a failure, so the delegate is called
            // whenever it is set.
            if (locations != null) {
                for (item in locations) {
                    list.add(AddressEntity(item))
                }
            }
            target.call(list)
        }
    }
}
