/*
 * Callback that runs after an address lookup and builds a RouteInfo from the order detail, the
 * returned address and the chosen route. It hands that RouteInfo to
 * PassengerUtils.reportTripRoute. parseMinute turns the route's minute text into whole minutes.
 */
package express.detail.route

import app.log.LogUtils
import app.util2.PassengerUtils
import app.util2.reportTripRoute
import app.ongoing.route.RouteInfo
import app.callback.ResultCallback
import com.briletia.passenger.base.entity.SelectRouteEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.service.entity.AddressEntity

class OrderRequestCallback(private val orderDetail: ExpressOrderDetailEntity, private val route: SelectRouteEntity) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // The result is cast to AddressEntity?. A null result is allowed, but any other type
        // throws ClassCastException here.
        val result = result as AddressEntity?
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }

        val info = RouteInfo()
        info.orderId = "22"
        info.startAddress = orderDetail.uuid
        info.endAddress = orderDetail.passengerUuid
        info.remark = orderDetail.vin
        // Without an address, the coordinates and cityName are left at RouteInfo's own defaults.
        if (result != null) {
            info.startLongitude = result.lat
            info.startLatitude = result.lng
            // String concatenation turns a null title or address into the text "null" on either
            // side of the comma.
            info.cityName = result.addressTitle + ", " + result.address
        }
        info.status = parseMinute(route.minute)
        info.endLatitude = route.distance
        info.endLongitude = route.tollCost.toDouble()
        PassengerUtils.reportTripRoute(info)
    }

    /**
     * Parses the minute text and never throws, because any parsing failure returns 0 instead.
     */
    private fun parseMinute(minute: String?): Int {
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        return try {
            // The text goes through Double first, so "12.7" gives 12 (truncated toward zero), not
            // a parse error.
            java.lang.Double.valueOf(minute).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.logDefault("TripReport", "parseMinute -> minute = $minute, error = ${e.message}")
            // Null text (a NullPointerException from valueOf) and text such as "abc" (a
            // NumberFormatException) both end here with 0, after logging.
            0
        }
    }

}
