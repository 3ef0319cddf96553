/*
 * Builds an ordered list of coordinates when subscribed: the start, then any waypoints, then the
 * destination. It hands that list to RouteCalculator.onLocations. The repository, status and
 * emitter travel together into a RouteCalcCallback, so this subscription's results can only arrive
 * through that callback. subscribe itself emits nothing.
 */
package app.factory

import com.t3.common.map.entity.LocationEntity
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.vo.LocationVO
import app.common.AppCommonUtils
import app.map.navi.RouteCalculator
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import monitor.Monitor
import java.util.Objects

class RouteLocationsSubscriber(
    private val model: LocationRepository,
    private val from: T3LatLng,
    private val waysList: List<LocationVO>?,
    private val to: T3LatLng,
    private val status: String,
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
        // Order matters here. Index 0 is the origin, the last entry is the destination, and
        // waypoints keep their list order. With no waypoints the list holds exactly two points.
        val points: MutableList<LocationEntity> = ArrayList()
        points.add(LocationEntity(from.lat, from.lng))
        if (AppCommonUtils.isNotEmptyCollection(waysList)) {
            // Every waypoint must have a non-null latLng. A null one throws NullPointerException
            // from the !! and stops subscribe before any route is requested.
            for (locationVO in (waysList)!!) {
                points.add(
                    LocationEntity(
                        locationVO.latLng!!.lat,
                        locationVO.latLng!!.lng
                    )
                )
            }
        }
        points.add(LocationEntity(to.lat, to.lng))
        RouteCalculator().onLocations(
            points,
            RouteCalcCallback(model, status, emitter)
        )
    }
}
