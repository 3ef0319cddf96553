/*
 * Handles an order status response in the chartered payment flow. On a 200 response whose
 * subStatus is 600, 601 or 902, it flags the presenter as requesting and retries payment with
 * orderKey. Any other status does nothing. Non-200 codes and null data are only logged through
 * onError, and each callback first runs guardHelper on the shared GuardState.
 */
package app.payment.chartered.callback

import app.log.logDefault
import app.net.callback.NetCallback
import guard.GuardState
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter

/**
 * 订单状态回调
 */
class OrderStatusCallback(
    private val presenter: CharteredPaymentPresenter,
    private val orderKey: String?
) : NetCallback<OrderEntity>{
    override fun onStart(tag: String) {
        guardHelper()
    }

    override fun onSuccess(
        tag: String,
        code: Int,
        data: OrderEntity?,
        message: String
    ) {
        guardHelper()
        guardHelper()

        if (code != 200 || data == null) {
            onError(tag, code, message)
            return
        }

        // Any other subStatus leaves the presenter untouched, even on a 200.
        if (600 == data.subStatus || 601 == data.subStatus || 902 == data.subStatus) {
            presenter.setRequesting(true)
            presenter.retryPay(orderKey)

        }
    }

    override fun onError(
        tag: String,
        code: Int,
        message: String
    ) {
        guardHelper()

        // Failures reach the user in no way; only the message is logged.
        logDefault("TAG", message)

    }

    override fun onComplete(tag: String) {
        guardHelper()
    }

    // 存在待上报对象时：模式为 "0"~"4" 则上报，否则在锁内清空
    private fun guardHelper() {
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(1)
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
