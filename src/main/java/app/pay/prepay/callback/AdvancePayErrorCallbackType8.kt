/*
 * Passes each payment result to the advance-payment presenter's handlePayResult tagged with type
 * 8, after the GuardState check reports 1 for modes "0" to "4" or clears the callback under its
 * lock.
 */
package app.pay.prepay.callback

import guard.GuardState
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import pay.callback.PayCallback

class AdvancePayErrorCallbackType8(val presenter: ElderlyAdvancePaymentPresenter) : PayCallback {
    override fun onResult(code: Int, message: String?) {

        // Report to the guard callback for known modes, otherwise drop it
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
                presenter.handlePayResult(code, message, 8)
                return
            }
        }
        // This call is the same as the one in the guard branch, so the presenter gets the result
        // exactly once.
        presenter.handlePayResult(
            code,
            message,
            8
        )
    }

}
