/*
 * Converts a list of LocationEntity results into AddressEntity objects and passes the new list to
 * the delegate after the GuardState check. Each item produces one entry, and order is kept.
 */
package app.map.address

import guard.GuardState
import app.callback.ResultCallback
import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity

class AddressListCallback(private val delegate: ResultCallback<List<AddressEntity>>?) : ResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(arg: Any?) {
        val target = delegate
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
            // A null list throws here when a delegate is set. With no delegate, the list is never
            // read.
            for (item in locations!!) {
                list.add(AddressEntity(item))
            }
            target.call(list)
        }
    }
}
