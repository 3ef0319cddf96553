/*
 * Builds a RouteInfo from the presenter's order state and the start address passed to the
 * callback, then reports it through PassengerUtils.reportTripRoute. The waypoint list starts with
 * the order address at index 0. It then holds each non-null pass address at its list position plus
 * one, and ends with the resolved end address at index 100.
 */
package app.dalravan.callback

import app.callback.ResultCallback
import app.util2.PassengerUtils
import app.util2.convertAddressToPoint
import app.util2.reportTripRoute
import app.ongoing.route.RouteInfo
import app.ongoing.route.RoutePoint
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import com.briletia.passenger.service.entity.AddressEntity
import trace.TraceState

/**
 * 路径规划回调
 */
class RoutePlanRequestCallback(val presenter: DalraVanChangeTripPresenter) : ResultCallback<Any?> {
    override fun call(`object`: Any?) {
        val startAddress: AddressEntity? = `object` as AddressEntity?
        // 记录器模式为 0~4 时记录一次，否则清空记录器
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        val routeInfo = RouteInfo()
        // Each field is set from the value shown: a constant order id, the order number, the
        // passenger id and the vehicle id. These are written under the RouteInfo field names used
        // here.
        routeInfo.orderId = "G16"
        routeInfo.startAddress = presenter.orderNo
        val orderDetail = presenter.orderDetail
        // Without order detail, endAddress and remark keep their RouteInfo defaults.
        if (orderDetail != null) {
            routeInfo.endAddress = orderDetail.passengerUuid
            routeInfo.remark = orderDetail.vin
        }
        // Without a start address, the start coordinates and cityName keep their defaults.
        // cityName joins title and address with a comma, for example "Airport, Terminal 2".
        if (startAddress != null) {
            routeInfo.startLongitude = startAddress.lat
            routeInfo.startLatitude = startAddress.lng
            routeInfo.cityName = startAddress.addressTitle + ", " + startAddress.address
        }
        routeInfo.status = presenter.tripState
        routeInfo.endLatitude = presenter.latitude
        routeInfo.endLongitude = presenter.longitude
        val originAddress: AddressEntity = presenter.orderAddress
        val endAddress: AddressEntity? = presenter.resolveAddress()
        val passAddresses: List<AddressEntity?>? = presenter.passAddresses
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        val pointList = ArrayList<RoutePoint>()
        // The order address is always the first point, with index 0.
        pointList.add(PassengerUtils.convertAddressToPoint(originAddress, 0))
        if (passAddresses != null && passAddresses.size > 0) {
            // Indices follow the position in the original list, so a null entry leaves a gap. For
            // example, [A, null, B] gives points with indices 1 and 3.
            for (i in passAddresses.indices) {
                val address: AddressEntity? = passAddresses.get(i)
                if (address != null) {
                    pointList.add(PassengerUtils.convertAddressToPoint(address, i + 1))
                }
            }
        }
        if (endAddress != null) {
            // The end point always gets index 100, however many pass points come before it.
            pointList.add(PassengerUtils.convertAddressToPoint(endAddress, 100))
        }
        routeInfo.waypoints = pointList
        PassengerUtils.reportTripRoute(routeInfo)
    }
}
