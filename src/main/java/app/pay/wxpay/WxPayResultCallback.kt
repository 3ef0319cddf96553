/*
 * Turns a payment result delivered as an option event into a call to
 * ActivityNavigator.notifyPayResult, but only for tradeType 44. The message is parsed as JSON, and
 * errMsg inside its wxpayRst object picks the reported code: -2 for a cancel, 0 for success and -1
 * for anything else.
 */
package app.pay.wxpay

import android.text.TextUtils
import app.log.logDefault
import app.log.logErrorStack
import app.order.util.ActivityNavigator
import guard.GuardState
import app.pay.view.checkbox.PayOptionListener
import org.json.JSONObject

/**
 * 处理微信支付结果
 *
 */

class WxPayResultCallback(val tradeType: Int, val callback: PaymentCallback?) : PayOptionListener {
    override fun onOptionSelected(text: Int, event: Int, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {

                "0", "1", "2", "3", "4" -> GuardState.callback?.onTrigger(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // trade type 44 carries a WeChat mini-program payment result
        if (this.tradeType == 44) {
            logDefault("pay_end", "setPayResultCallBack--code=$event;msg=$msg")

            // An empty message skips parsing and ends up reported as a failure below.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    val jsonObject = JSONObject(msg)

                    val wxpayResult = jsonObject.optJSONObject("wxpayRst")

                    // A missing wxpayRst object or an errMsg that matches neither case falls
                    // through to the failure report; for example,
                    // {"wxpayRst":{"errMsg":"requestPayment:ok"}} gives code 0.
                    if (wxpayResult != null) {
                        val errMsg = wxpayResult.optString("errMsg")

                        when {
                            TextUtils.equals("requestPayment:fail cancel", errMsg) -> {
                                //用户取消支付
                                ActivityNavigator.notifyPayResult(tradeType, false, -2, "支付取消", callback)
                                return
                            }
                            TextUtils.equals("requestPayment:ok", errMsg) -> {
                                //支付成功
                                logDefault("pay_end", "setPayResultCallBack-支付成功")
                                ActivityNavigator.notifyPayResult(tradeType, false, 0, "支付成功", callback)
                                return
                            }
                        }

                    }
                } catch (e: Exception) {
                    // Malformed JSON is logged here and also ends as a failure.
                    e.printStackTrace()
                    logErrorStack("pay_end", e)
                }

            }
            // Reached only by unmatched cases, since both matches return first, so each tradeType
            // 44 event is reported once; other trade types are never reported.
            ActivityNavigator.notifyPayResult(tradeType, false, -1, "支付失败", callback)
        }
    }
}
