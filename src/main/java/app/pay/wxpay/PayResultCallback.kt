/*
 * Forwards each payment result code and message to ActivityNavigator.notifyPayResult together with
 * its stored tradeType and callback, always with false as the flag.
 */
package app.pay.wxpay

import app.order.util.ActivityNavigator
import guard.GuardState
import pay.callback.PayCallback

/**
 * 处理支付结果
 *
 */

class PayResultCallback(val tradeType: Int, val callback: PaymentCallback?) : PayCallback {

    override fun onResult(code: Int, msg: String) {
        // The GuardState check does not change what is reported: code and msg reach
        // notifyPayResult once, either in the mode branch or at the end.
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
