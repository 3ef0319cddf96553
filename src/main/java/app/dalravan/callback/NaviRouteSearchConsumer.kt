/*
 * Takes a start address from an Rx stream and stores its area code on the presenter. It then plans
 * a route from a chosen start point, through the presenter's pass addresses, to its resolved end
 * address. The result is cast to LocationEvent and passed to ValuationResultConsumer, with
 * NetworkErrorConsumer handling errors. The presenter's orderDetail and mapService must be set
 * before accept runs.
 */
package app.dalravan.callback

import app.log.logDefault
import app.location.LocationEvent
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import trace.TraceState

/**
 * 记录起点的行政区编码，并从起点发起路线搜索
 */
class NaviRouteSearchConsumer(val presenter: DalraVanChangeTripPresenter) :
    Consumer<Any?> {

    override fun accept(value: Any?) {
        // The cast lets null through, but any value that is not an AddressEntity throws
        // ClassCastException.
        val startAddressEntity: AddressEntity? = value as AddressEntity?
        // 记录器模式为 0~4 时记录一次，否则清空记录器
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        if (startAddressEntity != null) {
            // A null adCode stores an empty label. A null entity leaves the previous label
            // unchanged.
            presenter.label = startAddressEntity.adCode ?: ""
        }
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        logDefault("t3log_ongoing_DalraVanChangeTripPresenter", "naviRouteSearch...")
        // deparTime is read now, before the route search, and passed on to the valuation consumer.
        val deparTime = presenter.orderDetail!!.deparTime
        var startLatLng: T3LatLng? = null
        // 子状态为 100 时起点取订单起点，否则取 presenter 中保存的位置
        startLatLng = if (100 == presenter.orderDetail!!.subStatus) {
            T3LatLng(
                presenter.orderDetail!!.originLat, presenter.orderDetail!!.originLng
            )
        } else {
            // presenter.location may be null, and in that case the !! on the next line throws.
            presenter.location
        }
        // The route starts at the computed coordinates with an empty title, not at the incoming
        // start address.
        val startAddress = AddressEntity(startLatLng!!.lat, startLatLng.lng, "")
        val endAddress: AddressEntity? = presenter.resolveAddress()
        val passAddresses: List<AddressEntity?>? = presenter.passAddresses
        val observable =
            presenter.mapService!!.planRoute(startAddress, endAddress, passAddresses)
        RxTransformers.observableTransformer<Any>()
        // Each result is cast to LocationEvent. An item of another type reaches
        // NetworkErrorConsumer as a ClassCastException instead of a valuation result.
        observable
            .compose(IoThrottleTransformer)
            .cast(LocationEvent::class.java)
            .subscribe(
                ValuationResultConsumer(presenter, deparTime),
                NetworkErrorConsumer(presenter)
            )
    }
}
