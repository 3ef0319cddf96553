/*
 * Handles each Long tick as one check of a payment's status. If the presenter's paid flag is set,
 * polling stops. If the tick is past timeoutSeconds, polling stops and a timeout error goes to the
 * view. Any other tick sends a payStatusQuery request whose reply goes to PayStatusQueryCallback.
 */
package app.pay.simplepay.async

import app.log.logDefault
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer
import app.common.AppCommonUtils

/**
 * 支付超时与结果轮询检测。
 */
class PayTimeoutChecker(
    private val presenter: SimpleCommonPayPresenter,
    private val timeoutSeconds: Int,
    private val orderUuid: String
) : Consumer<Long> {
    override fun accept(t: Long) {
        // mode 为 "0"~"4" 时通知 callback，否则清空 callback
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.sample(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        if (presenter.paid) {
            presenter.destroyDispose()
        } else if (t > timeoutSeconds) {
            presenter.destroyDispose()
            logDefault("pay_simple", "getOrderDetail 支付超时，请重新支付 orderUuid=$orderUuid")
            // The view!! call throws if the presenter has no view attached when the timeout is
            // reached.
            presenter.view!!.onPayError(Throwable("支付超时，请重新支付"))
        } else {
            val request = ModelNetMap("payment/v1/simple/payStatusQuery", presenter.netGroup)
            request.put("orderUuid", orderUuid)
            request.put("settleId", presenter.payNo)
            if ("generalOnlyThird" == presenter.tradeTag) {
                request.put("type", "general")
            } else {
                request.put("type", "general")
            }
            AppCommonUtils.getNetService().request(request, PayStatusQueryCallback(presenter, orderUuid))
        }
    }
}
