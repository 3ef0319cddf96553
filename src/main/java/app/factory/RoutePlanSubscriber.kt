/*
 * Requests a navigation route between address entities when subscribed. If the start or end is
 * missing, the stream fails at once. Otherwise the start, waypoints and end are converted to
 * LocationEntity in that order. They go to RouteCalculator.calculateNaviRoute with a
 * SearchResultCallback, which emits the result to the same emitter.
 */
package app.factory

import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.service.entity.AddressEntity
import app.common.AppCommonUtils
import app.map.navi.RouteCalculator
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import monitor.Monitor

class RoutePlanSubscriber(
    private val from: AddressEntity?,
    private val to: AddressEntity?,
    private val waysList: List<AddressEntity>?,
) : ObservableOnSubscribe<Any> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        // Waypoints may be null or empty, but both endpoints are required. The error is raised
        // before any route calculation starts.
        if (from == null || to == null) {
            emitter.onError(Throwable("起终点位置有空！！"))
            emitter.onComplete()
            return
        }
        val points: MutableList<LocationEntity> = ArrayList()
        points.add(from.toLocationEntity())
        if (AppCommonUtils.isNotEmptyCollection(waysList)) {
            for (point in waysList!!) {
                points.add(point.toLocationEntity())
            }
        }
        points.add(to.toLocationEntity())
        RouteCalculator().calculateNaviRoute(
            points, SearchResultCallback(emitter)
        )
    }
}
