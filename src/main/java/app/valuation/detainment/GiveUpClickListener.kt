/*
 * Handles the give-up text the same way as the close button: GuardState check, coupon reset on the
 * confirm fragment, then dismissal with reason "close".
 */
package app.valuation.detainment

import android.view.View
import app.express.call.callback.ExpressCallConfirmFragment
import guard.GuardState

class GiveUpClickListener (val dialog: DetainmentDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        val listener : DetainmentDialog.DetainmentListener? = dialog.listener

        // The cast assumes the listener is an ExpressCallConfirmFragment, and with no listener
        // only the dismissal runs.
        if (null != listener) {
            (listener as ExpressCallConfirmFragment).resetDetainCoupons()
        }

        dialog.dismissWithReason("close");

    }
}
