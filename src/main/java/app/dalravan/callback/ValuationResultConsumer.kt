/*
 * Receives the result of a route plan and turns it into a fare-estimate request. It stores the
 * rounded distance in presenter.latitude, the duration divided by 60 in presenter.tripState and
 * the toll cost in presenter.longitude. It then builds the request map from the order detail,
 * origin, destination and stopover addresses. It sends the map through presenter.task with a new
 * ValuationCallback, which handles the response. The GuardState callback is checked before and
 * after the stored values are updated.
 */
package app.dalravan.callback

import app.common.AppCommonUtils
import guard.GuardState
import app.location.LocationEvent
import app.log.LogUtils
import app.map.spot.MapUtils
import app.order.util.OrderTypes
import app.util2.JsonUtils2
import app.util2.StringUtils
import com.briletia.passenger.base.entity.vo.PassPointV0
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import io.reactivex.functions.Consumer

/**
 * 路线规划结果回调
 *
 * 业务逻辑：
 * 1. 有待处理回调时，按模式通知或清除
 * 2. 记录里程、时长和路桥费
 * 3. 构建估价请求数据
 * 4. 发起估价请求
 *
 * @param orderTime 出发时间
 */
class ValuationResultConsumer(
    private val presenter: DalraVanChangeTripPresenter,
    private val orderTime: Long
) : Consumer<LocationEvent> {

    override fun accept(locationEvent: LocationEvent) {
        // 有待处理回调时：模式 "0"-"4" 通知回调，其余清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // 记录里程（公里）、时长（分钟）和路桥费
        presenter.latitude = AppCommonUtils.parseDouble(
            StringUtils.format(
                "%.01f",
                locationEvent.distance / 1000.0f
            )
        )
        // The distance above is divided by 1000 and rounded to one decimal, so 12345 becomes 12.3.
        // Integer division truncates the duration, so 125 becomes 2.
        presenter.tripState = locationEvent.duration.toInt() / 60
        presenter.longitude = locationEvent.tollCost.toDouble()

        LogUtils.i(
            "applog_ongoing_DalraVanChangeTripPresenter",
            "[planTrip] \uff1a${presenter.latitude}" +
                ", [planTime] : ${presenter.tripState}" +
                ", [tollFee] : ${presenter.longitude}"
        )

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // With no task, no request is sent, but the values stored above are kept on the presenter.
        val realTimeTask = presenter.task ?: return

        // 构建估价请求数据
        val valuationData = HashMap<String, Any?>()
        val orderDetail = presenter.orderDetail
        if (orderDetail != null) {
            // A typeTime of 2 maps to "2", and any other value maps to "1". This local orderTime
            // exists only inside the if block.
            val orderTime = if (orderDetail.typeTime == 2) "2" else "1"
            valuationData["typeTime"] = orderTime
            valuationData["typeTrip"] = orderDetail.typeTrip
        }
        valuationData["planTrip"] = presenter.latitude
        valuationData["planDuration"] = presenter.tripState
        // This uses the constructor's orderTime, not the local string above, because that local is
        // out of scope here.
        valuationData["departTime"] = orderTime
        if (presenter.view != null) {
            valuationData["bizType"] =
                OrderTypes.getTypeModule(presenter.view!!.extendDelegate.orderDetail)
        }
        // vehicleLevel falls back to 0 when there is no order detail.
        valuationData["vehicleLevel"] = presenter.orderDetail?.vehicleLevel ?: 0
        valuationData["orderUuid"] = presenter.orderNo

        // 更新出发地基础数据
        if (MapUtils.isValidLatLng(presenter.location)) {
            // The origin keys are added only when presenter.location passes
            // MapUtils.isValidLatLng. Otherwise the request is sent without them.
            valuationData["originLng"] = presenter.location!!.lng
            valuationData["originLat"] = presenter.location!!.lat
            valuationData["originAreaCode"] = presenter.label
        }

        // 更新目的地基础数据
        val address = presenter.resolveAddress()
        // The destination fields are always filled from resolveAddress, without a validity check.
        valuationData["destLng"] = address.lng
        valuationData["destLat"] = address.lat
        valuationData["destAreaCode"] = address.adCode
        valuationData["destPoiId"] = address.uid

        // 设置经停点
        valuationData["passingPoints"] = PassPointV0.generatePoints(presenter.passAddresses)

        LogUtils.i(
            "applog_ongoing_DalraVanChangeTripPresenter",
            "[valuationData] : ${JsonUtils2.toJson(valuationData)}"
        )
        // Each request gets its own ValuationCallback tied to this presenter and is sent with
        // presenter.netGroup.
        realTimeTask.fetchCarTypes(valuationData as HashMap<String, Any>, presenter.netGroup, ValuationCallback(presenter))
    }
}
