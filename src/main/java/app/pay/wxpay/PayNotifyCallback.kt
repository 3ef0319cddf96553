/*
 * Relays each onResult call to ActivityNavigator.notifyPayResult, keeping code and msg as given
 * and always passing false with this tradeType and callback.
 */
package app.pay.wxpay

import app.order.util.ActivityNavigator
import guard.GuardState
import pay.callback.PayCallback

class PayNotifyCallback(val tradeType: Int, val callback: PaymentCallback?) : PayCallback {

    override fun onResult(code: Int, msg: String) {
        // The mode branch reports and returns early, and every other path reaches the report at
        // the end, so one call gives one report.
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
