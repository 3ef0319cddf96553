/*
 * Receives the outcome of a payment attempt for the chartered prepay presenter and logs code and
 * content first. A code of 0 asks the view to load order details. Any other code sets the pay
 * button back to its ENABLE state, with clickability gated by agreementChecked. It then shows
 * content as a short message, or the pay_fail string as a long toast when content is empty. With
 * no view attached to the presenter, the result is only logged.
 */
package chartered.advancepay.dialog

import android.text.TextUtils
import app.log.logDefault
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showLongToast
import app.util2.showShortText
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import pay.callback.PayCallback

/**
 * 支付结果回调处理
 * code 为 0 时加载订单详情；否则恢复支付按钮并提示失败信息。
 */
class PayResultCallback(
    val presenter: CharteredPrePayPresenter
) : PayCallback {
    override fun onResult(code: Int, content: String?) {
        // 存在挂起请求时：状态为 0~4 则派发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault("chartered_pre_pay", "handlePaymentResult >>> code=$code,content=$content")
        // Both branches go through the view, so a presenter whose view is null ignores the result
        // after logging it.
        if (presenter.view != null) {
            if (code == 0) {
                presenter.view!!.loadOrderDetail()
            } else {
                val view = presenter.view!!
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                val payButton = view.payButton
                if (payButton != null) {
                    // Mirrors the timeout path in PayPollTimeoutConsumer, so after a failure the
                    // button is clickable again only if the agreement is still checked.
                    payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
                    if (view.agreementChecked) {
                        view.payButton!!.setEnabled(true)
                    } else {
                        view.payButton!!.setEnabled(false)
                    }
                }
                // TextUtils.isEmpty treats null and "" alike, so a null content also falls back to
                // the pay_fail resource.
                if (TextUtils.isEmpty(content)) {
                    PassengerUtils.showLongToast(R.string.pay_fail)
                } else {
                    PassengerUtils.showShortText(content)
                }
            }
        }
    }
}
