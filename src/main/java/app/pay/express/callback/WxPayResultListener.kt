/*
 * Turns a payment-option result message into a call to presenter.handlePaymentResult, but only
 * when this listener was built with payType 44; any other type does nothing after the guard check.
 * The message is parsed as JSON, and errMsg inside its wxpayRst object picks the code: -2 for
 * cancel and 0 for success. Every other case gives -1, including an empty message, a missing
 * wxpayRst, an unknown errMsg or a parse failure.
 */
package app.pay.express.callback

import android.text.TextUtils
import app.log.logDefault
import app.log.logErrorStack
import app.pay.view.checkbox.PayOptionListener
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter
import guard.GuardState
import org.json.JSONObject

class WxPayResultListener(
    val presenter: CommonPaymentPresenter,
    val payType: Int
) : PayOptionListener {
    /**
     * The payType parameter shadows the property and is only logged; the check below uses
     * this.payType.
     */
    override fun onOptionSelected(index: Int, payType: Int, msg: String?) {
        // Report to the guard session for the known modes; otherwise drop the session.
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        if (this.payType == 44) {
            logDefault("pay_end", "setPayResultCallBack--code=$payType;msg=$msg")
            // A null or empty message skips parsing and falls through to the failure result.
            if (!msg.isNullOrEmpty()) {
                try {
                    val wxpayRst = JSONObject(msg!!).optJSONObject("wxpayRst")
                    if (wxpayRst != null) {
                        val errMsg = wxpayRst.optString("errMsg")
                        // These are exact string matches; any other errMsg value falls through to
                        // failure.
                        if (TextUtils.equals("requestPayment:fail cancel", errMsg))
                            return presenter.handlePaymentResult(-2, "支付取消")
                        else if (TextUtils.equals("requestPayment:ok", errMsg)) {
                            logDefault("pay_end", "setPayResultCallBack-支付成功")
                            // Set before the success result is handled; view must be non-null here
                            // or the !! throws.
                            presenter.view!!.payResultPending = true

                            return presenter.handlePaymentResult(0, "支付成功")
                        }
                    }
                } catch (e: Exception) {
                    // A malformed message is logged here and then reported as failure by the call
                    // below.
                    e.printStackTrace()
                    logErrorStack("pay_end", e)
                }
            }
            // Reached by every path that did not return earlier.
            presenter.handlePaymentResult(-1, "支付失败")
        }
    }
}
