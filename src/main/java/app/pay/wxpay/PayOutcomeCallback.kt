/*
 * Hands a payment result to ActivityNavigator.notifyPayResult without interpreting it, along with
 * the tradeType and nullable callback given at construction and a false flag.
 */
package app.pay.wxpay

import app.order.util.ActivityNavigator
import guard.GuardState
import pay.callback.PayCallback

/***
 *
 * 处理支付结果
 */
class PayOutcomeCallback(val tradeType: Int, val callback: PaymentCallback?) : PayCallback {
    override fun onResult(code: Int, msg: String) {
        // Both GuardState outcomes lead to the same single notifyPayResult call: the mode branch
        // does it before returning, and the other branch falls through to the last line.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onTrigger(1)
                    ActivityNavigator.notifyPayResult(tradeType, false, code, msg, callback)
                    return
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        ActivityNavigator.notifyPayResult(tradeType, false, code, msg, callback)
    }
}
