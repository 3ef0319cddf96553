/*
 * Forwards an Alipay SDK result to the enterprise advance-pay presenter. PayFlowCallback hands
 * this object to payWithAlipaySdk for channel 1. After the shared probe check, it passes the code
 * and the possibly null message unchanged to the presenter's static deliverResult.
 */
package app.pay.enterprise.listener

import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import pay.callback.PayCallback
import probe.Probe

/** 支付宝结果回调 */
class AlipayResultCallback(
        private val presenter: EnterpriseAdvancePayPresenter
) : PayCallback {
    override fun onResult(code: Int, message: String?) {
        // notify the probe hook, or clear it when the state is not "0".."4"
        val hook = Probe.hook
        if (hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        EnterpriseAdvancePayPresenter.deliverResult(
                presenter,
                code,
                message
        )
    }
}
