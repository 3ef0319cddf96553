/*
 * Handles the reply to a payment-status query for one order. A 200 reply with data whose payStatus
 * is 4 sets the presenter's paid flag and calls finishPay. Any non-200 or empty reply goes to
 * onError, which only logs msg.
 */
package app.pay.simplepay.async

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.PayStatusEntity as PayQueryStatusEntity
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter

class PayStatusQueryCallback(private val presenter: SimpleCommonPayPresenter, private val orderUuid: String) : NetCallback<PayQueryStatusEntity> {
    override fun onStart(tag: String) {
    }

    override fun onError(tag: String, errorState: Int, msg: String) {
        val tag = "TAG"
        presenter.apply {
            logDefault(tag, msg)
        }
    }

    override fun onSuccess(tag: String, code: Int, data: PayQueryStatusEntity?, msg: String) {
        presenter.apply {
            if (code == 200 && data != null){
                logDefault("pay_simple", "getOrderStatus payStatus=${data.payStatus}")
                // Any other payStatus is only logged; paid and the payment flow stay as they were.
                if (data.payStatus == 4) {
                    paid = true
                    finishPay()
                }
            }else{
                this@PayStatusQueryCallback.onError(tag, code, msg)
            }
        }
    }

    override fun onComplete(tag: String) {

    }
}
