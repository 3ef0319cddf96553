/*
 * Finds coordinates for a free-text query when subscribed. The query goes to the location
 * service's searchAddress together with an AddressLocationCallback that wraps the emitter. The
 * subscriber therefore receives one T3LatLng or an error from that callback.
 */
package app.factory

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import monitor.Monitor

class PoiSearchSubscriber(private val query: String) : ObservableOnSubscribe<Any> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        ARouter.getInstance()
            .navigation(ILocationRouterService::class.java)
            .searchAddress(query, AddressLocationCallback(emitter))
        // The tracking event is recorded right after the search is started, on every subscription,
        // whether or not the lookup later succeeds.
        TrackDataAPI.instance().track("23", "0199.000.002.001", "103")
    }
}
