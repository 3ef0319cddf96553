/*
 * Handles each polling tick. It stops polling when the presenter is retrying or once the tick
 * count passes 7. Otherwise it requests the route status for orderUuid and passes the reply to
 * CrossAccountOrderStatusListener.
 */
package app.pay.crossaccount.callback

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import app.util.CommonHelper
import app.net.client.NetRequestHandler
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * 描述: 轮询行程支付结果
 */
class RouteStatusConsumer(val presenter: CrossAccountPayPresenter, val orderUuid: String) : Consumer<Any> {
    override fun accept(tick: Any?) {
        // Ticks come from Observable.interval, so the value is a Long counting up from 0.
        val l = tick as Long
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (presenter.retrying) {
            presenter.destroyDispose()
        } else if (l > 7) {
            presenter.destroyDispose()
            presenter.paymentFlow.onPayError(Throwable("支付失败，请重新支付"))
        } else {
            val args = CommonHelper.newSingleEntryMap("orderUuid", orderUuid)
            val pathname = "passenger/v3/route/getRouteStatus"
            val config = ModelNetMap(pathname, presenter.netGroup)
            config.putAll(args)

            NetRequestHandler.getProvider(null).request(config, CrossAccountOrderStatusListener(presenter, orderUuid))
        }
    }
}
