/*
 * Reverse-geocodes one coordinate when subscribed. It asks the location router service for the
 * address at point, passing an AddressDetailCallback that carries the same repository, emitter and
 * point. The subscriber later receives that callback's titled AddressEntity or its error.
 */
package app.factory

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import monitor.Monitor
import java.util.Objects

/**
 * @desc : 根据坐标获取信息
 */
class TrackedLocationSubscriber(
    private val model: LocationRepository,
    private val point: T3LatLng
) : ObservableOnSubscribe<Any> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        Objects.requireNonNull(model)
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        ARouter.getInstance()
            .navigation(ILocationRouterService::class.java)
            .reverseGeocode(
                point.lat,
                point.lng,
                AddressDetailCallback(
                    model,
                    emitter,
                    point
                )
            )
        // This runs as soon as the request is issued, not when it returns, so the event is
        // recorded on every subscription.
        TrackDataAPI.instance().track("23", "0199.000.002.001", "102")
    }
}
