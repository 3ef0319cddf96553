/*
 * Handles the cashier data response for a payment page and stores the returned bean on the
 * presenter as passwordFreeTitle. A response with code 200 and a bean is pushed into the view's
 * cashierLayout, and any other response goes through onError. Code 5009 is treated as paid, and
 * any other error clears the layout. onComplete reads the flags and bean left by the other
 * callbacks to decide whether to start password-free polling, then always resets isPayChecking.
 */
package app.pay.express.callback

import app.log.logDefault
import app.net.callback.NetCallback
import app.order.util.ActivityNavigator
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter

/**
 * 收银台数据请求回调
 */
class CashierPayCallback(
    private val presenter: CommonPaymentPresenter,
    private val silent: Boolean
) :
    NetCallback<PaymentCashierBean> {

    /**
     * Success needs both code 200 and a non-null bean; a null bean with code 200 is still handled
     * as an error.
     */
    private fun handlePayResult(
        tag: String,
        code: Int,
        bean: PaymentCashierBean?,
        message: String
    ) {
        // The bean is stored before the check, even on failure, so onComplete can inspect
        // isPayInstant and payStatus afterwards.
        presenter.passwordFreeTitle = bean
        if (code == 200 && bean != null) {
            presenter.view?.run {
                logDefault(TAG, "onOrderCashierSuccess--callPayMiniPrograming=$payResultPending")
                bean.businessLine = extendDelegate.businessLine
                // The pending flag is passed in and then cleared, so a later cashier response does
                // not reuse it.
                cashierLayout!!.setPaymentCashierData(bean, payResultPending)
                payResultPending = false
                this.noPwdPaying = false
            }
        }else{
            onError(tag,code,message)
        }
    }

    override fun onStart(tag: String) {
        // The silent flag only skips showing the loading dialog; onComplete dismisses it in either
        // case.
        if (!silent) {
            presenter.view?.showLoadingWithText("")
        }
    }

    override fun onComplete(tag: String) {
        presenter.view?.dismissLoading()

        // 免密需要开启轮训
        presenter.run {
            // Polling starts only when isPayChecking is set and the stored bean has isPayInstant
            // true and payStatus 3.
            if (isPayChecking && passwordFreeTitle != null) {
                passwordFreeTitle!!.run {
                    if (isPayInstant == true && payStatus == 3) {
                        logDefault(TAG, "showNoPwdPaying orderUuid=$orderUuid")
                        val pollingConfig = presenter.readPollingConfig()
                        presenter.pollingConfig = pollingConfig
                        presenter.view?.run {
                            startNoPwdPaying()
                            // The first two entries of the polling config are passed, so
                            // readPollingConfig must return at least two values.
                            presenter.startPolling(orderUuid!!, 1, pollingConfig[0],
                                pollingConfig[1], true
                            )
                        }
                    }
                }
            }
            // The flag is reset whether or not polling started, so the next response starts from a
            // cleared check.
            isPayChecking = false
        }

    }

    override fun onError(tag: String, code: Int, message: String) {
        // The guard makes onPaySuccess fire only once while isPayChecking stays set.
        if (code == 5009) {
            // 说明支付成功
            logDefault(TAG, "code=5009,isPayChecking=${presenter.isPayChecking}")
            presenter.let {
                if (!it.isPayChecking) {
                    it.isPayChecking = true
                    it.paymentFragment.onPaySuccess(false)
                }
            }
        } else {
            // Any other error clears the pending flag and passes null data to the layout.
            presenter.view?.run {
                cashierLayout?.run {
                    payResultPending = false
                    setPaymentCashierData(null, false)
                }
            }
        }
    }

    override fun onSuccess(
        tag: String,
        code: Int,
        data: PaymentCashierBean?,
        message: String
    ) {
        handlePayResult(tag, code, data, message)
    }

    companion object {
        private const val TAG = "pay_end"
    }
}
