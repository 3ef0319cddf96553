/*
 * Polls the enterprise payment route status once for each tick it receives, where each tick
 * carries a Long count. On each tick it stops polling if the presenter already reports success.
 * Once the count passes maxPollCount, it stops polling and reports a payment error to the view.
 * Otherwise it sends a getRouteStatus request for orderUuid, and EnterprisePayCallback handles the
 * reply.
 */
package app.pay.enterprise.callback

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter
import app.net.client.NetRequestHandler
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

class PayStatusPollConsumer(val presenter: EnterprisePayPresenter, val maxPollCount: Int, val orderUuid: String?): Consumer<Any> {
    override fun accept(t: Any) {
        // The tick must be a Long, because any other type makes this cast throw
        // ClassCastException.
        val count = t as Long
        // 挂起请求：模式为0-4时分发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        presenter.run{
            if (isPaySuccess) {
                destroyDispose()
            } else if (count > maxPollCount) {
                destroyDispose()
                //支付失败，请重新支付
                payView!!.onPayError(Throwable("支付失败，请重新支付"))
            } else {
                val modelNetMap = ModelNetMap(
                    "passenger/v3/route/getRouteStatus",
                    netGroup
                )
                // orderUuid is nullable and is put into the request map as it is.
                modelNetMap.put("orderUuid", orderUuid)
                NetRequestHandler.getProvider(null)
                    .request(modelNetMap, EnterprisePayCallback(presenter, orderUuid))
            }
        }
    }
}
