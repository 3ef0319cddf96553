/*
 * Runs the order-payment request for one order, showing loading on start and dismissing it on
 * complete. A response with code 200 and data hands the pay parameters to
 * presenter.orderPayWithType. Codes 30002 and 5009 count as paid. Any other error is logged and
 * passed to the view as a RequestErrorException.
 */
package app.pay.express.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.entity.PayParamEntity
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter

class OrderPayCallback(val presenter: CommonPaymentPresenter, val orderUuid: String) :
    NetCallback<PayParamEntity> {

    override fun onStart(tag: String) {
        presenter.view?.run { showLoadingWithText("") }
    }

    override fun onSuccess(tag: String, code: Int, data: PayParamEntity?, message: String) {
        // A non-200 code or null data goes through the same onError path as a request failure.
        if (code == 200 && data != null) {
            presenter.orderPayWithType(orderUuid, data)
        } else {
            onError(tag, code, message)
        }
    }


    override fun onError(tag: String, code: Int, message: String) {
        if (code == 30002 ||code == 5009) {// code=30002 或 code=5009 表示支付成功
            presenter.let {
                // Unlike the cashier callback, this has no isPayChecking guard. Setting the flag
                // lets the cashier onComplete consider polling and stops its 5009 branch from
                // calling onPaySuccess again.
                it.isPayChecking = true
                it.paymentFragment.onPaySuccess(false)
            }
        } else {
            presenter.view?.run {
                logDefault(
                    TAG, "orderPay :uuid= $orderUuid;s1=$message;i=$code"
                )
                // The error code and message are wrapped together so the view receives both.
                val orderPayException = RequestErrorException(code,message)
                onPayError(orderPayException)
            }
        }
    }

    override fun onComplete(tag: String) {
        presenter.view?.run { dismissLoading() }
    }

    companion object {
        private const val TAG = "pay_end"
    }
}
