/*
 * Interprets payment results delivered through the pay option listener, acting only when built
 * with pay type 44. The message is parsed as JSON, and the errMsg of its wxpayRst object decides
 * the outcome: the cancel string maps to code -2, the ok string forwards the original code and
 * message, and anything else falls through to code -1. optionIndex is not used.
 */
package app.pay.express.prepay.callback

import android.text.TextUtils
import app.log.logDefault
import app.log.logErrorStack
import guard.PendingRequestHolder
import app.pay.view.checkbox.PayOptionListener
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import org.json.JSONObject

/**
 * 微信支付结果回调
 */
class WxPayResultCallback(
    private val presenter: DalraVanAdvancePayPresenter,
    private val payType: Int
) : PayOptionListener {

    override fun onOptionSelected(optionIndex: Int, resultCode: Int, message: String?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // 只处理类型 44 的结果
        if (payType == 44) {
            logDefault("pay_end", "setPayResultCallBack--code=$resultCode;msg=$message")
            if (!TextUtils.isEmpty(message)) {
                try {
                    // A message that is not valid JSON throws here and is logged by the catch
                    // below.
                    val wxPayResult = JSONObject(message).optJSONObject("wxpayRst")
                    if (wxPayResult != null) {
                        val errMsg = wxPayResult.optString("errMsg")
                        if (TextUtils.equals("requestPayment:fail cancel", errMsg)) {
                            presenter.handlePaymentResult(-2, "支付取消", payType)
                            return
                        }
                        if (TextUtils.equals("requestPayment:ok", errMsg)) {
                            logDefault("pay_end", "setPayResultCallBack-支付成功")
                            presenter.handlePaymentResult(resultCode, message, payType)
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logErrorStack("pay_end", e)
                }
            }
            // Reached after an empty message, a missing wxpayRst, an unrecognised errMsg or a
            // parse exception.
            presenter.handlePaymentResult(-1, "支付失败", payType)
        }
    }
}
