/*
 * Interprets a WeChat payment result for the presenter when bizCode is 44 and ignores every other
 * bizCode. The msg string is read as JSON whose wxpayRst object holds errMsg. A cancel maps to
 * handlePaymentResult(-2), and an ok puts the pay button into loading and starts status polling.
 * Anything else, including an empty msg, bad JSON or a missing wxpayRst, falls through to
 * handlePaymentResult(-1).
 */
package app.pay.simplepay.async

import android.text.TextUtils
import app.log.logDefault
import app.pay.view.checkbox.PayOptionListener
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import com.briletia.passenger.pay.views.PayLoadingButton
import guard.PendingRequestHolder
import org.json.JSONObject

/**
 * 微信支付结果回调。
 * 当 bizCode 为 44 时解析 msg 中的 wxpayRst 结果。
 */
class WxPayResultCallback(
    private val presenter: SimpleCommonPayPresenter,
    private val bizCode: Int,
    private val orderUuid: String
) : PayOptionListener {
    override fun onOptionSelected(option: Int, code: Int, msg: String?) {
        // mode 为 "0"~"4" 时通知 callback，否则清空 callback
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.sample(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        if (bizCode == 44) {
            logDefault("pay_simple", "setPayResultCallBack44--code=$code;msg=$msg")
            if (!TextUtils.isEmpty(msg)) {
                // Parse failures are caught and printed, and control then reaches the failure
                // result below.
                try {
                    val json = JSONObject(msg)
                    val payRstJson = json.optJSONObject("wxpayRst")
                    if (payRstJson != null) {
                        val errMsg = payRstJson.optString("errMsg")
                        if (TextUtils.equals("requestPayment:fail cancel", errMsg)) {
                            presenter.handlePaymentResult(-2, "支付取消")
                            return
                        }
                        if (TextUtils.equals("requestPayment:ok", errMsg)) {
                            logDefault("pay_simple", "setPayResultCallBack44-支付成功")
                            val btn = presenter.view!!.cashierView?.payButton
                            btn?.setBtnState(PayLoadingButton.LoadingBtnState.LOADING)
                            // Success is not reported here; the order is handed to startPolling,
                            // and the return skips the failure call below.
                            presenter.startPolling(orderUuid, 1, 2, 1)
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reached for every bizCode 44 result that did not return early.
            presenter.handlePaymentResult(-1, "支付失败")
        }
    }
}
