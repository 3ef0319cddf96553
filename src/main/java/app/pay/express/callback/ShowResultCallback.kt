package app.pay.express.callback

import app.util2.Action1
import guard.GuardState

/**
 * Delayed step of a no-password payment, run after the button's success state has been shown.
 */
class ShowResultCallback(
    val host: ExpressPaymentFragment
) : Action1<Any?> {
    override fun call(t: Any?) {
        // Report to the guard session for the known modes; otherwise drop the session.
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        host.paySuccessCallback()
    }
}
