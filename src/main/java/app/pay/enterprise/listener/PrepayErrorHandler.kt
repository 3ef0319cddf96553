/*
 * Passes a PayCallback result and message straight on to
 * EnterpriseAdvancePayPresenter.deliverResult, together with the presenter given at construction.
 */
package app.pay.enterprise.listener

import guard.GuardState
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import pay.callback.PayCallback

class PrepayErrorHandler(private val presenter: EnterpriseAdvancePayPresenter) : PayCallback {
    override fun onResult(result: Int, msg: String?) {
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Forwards the result code and message unchanged; a null msg is passed on as null.
        EnterpriseAdvancePayPresenter.deliverResult(presenter, result, msg)
    }
}
