package app.payment.chartered.callback

import app.net.client.NetRequestHandler
import app.log.core.api.Logger
import app.util.CommonHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Consumer run on each polling tick; requests the current route status
 * for [orderUuid] and hands the response to [OrderStatusCallback].
 *
 * Once the tick count exceeds 7 the polling is cancelled and a
 * payment error is surfaced to the cashier view.
 */
class RouteStatusPoller(
    private val presenter: CharteredPaymentPresenter,
    private val orderUuid: String?
) : Consumer<Any> {

    /**
     * The tick is the interval count; the cast fails if the source emits anything other than Long.
     */
    override fun accept(tick: Any) {
        val count = tick as Long
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }

        // A request already in flight stops the whole polling rather than skipping one tick.
        if (presenter.requesting) {
            presenter.destroyDispose()
            return
        }

        // Give up once the tick count exceeds 7
        if (count > 7) {
            presenter.destroyDispose()
            Logger.logDefault("chartered_end_pay", "getOrderDetail >>> 轮询超时")
            presenter.cashierView.onPayError(Throwable("支付失败，请重新支付"))
            return
        }

        val params = CommonHelper.newSingleEntryMap("orderUuid", orderUuid.orEmpty())
        val mapDTO = ModelNetMap("passenger/v3/route/getRouteStatus", presenter.netGroup).apply {
            putAll(params)
        }
        // Each tick sends a new request; OrderStatusCallback decides when payment is confirmed.
        NetRequestHandler.getProvider(null).request(mapDTO
, OrderStatusCallback(presenter, orderUuid))
    }
}
