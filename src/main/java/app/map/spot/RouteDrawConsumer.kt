/*
 * Reacts to an Rx emission by running the GuardState check and then zooming the map to fit the
 * addresses in routeList. The emitted value itself is ignored.
 */
package app.map.spot

import com.t3.common.map.T3Map
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.functions.Consumer

class RouteDrawConsumer(private val map: T3Map, private val routeList: List<AddressEntity>) : Consumer<Any> {
    /**
     * t is never read, so any emission works as a trigger. RouteResultCallback subscribes this
     * consumer to a two-second timer.
     */
    override fun accept(t: Any) {
        // Report to the guard handler while its mode is valid, otherwise release it
        val handler = GuardState.handler
        if (handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        MapUtils.zoomToAddresses(map, 120, 460, routeList)
    }
}
