/*
 * Handles the accept button of DetainmentDialog. It runs the GuardState check, and when the dialog
 * has a listener it enables ValuationParamManager, drops the stored detain coupons and asks the
 * confirm fragment to refresh its selected addresses. It then always dismisses with reason
 * "button".
 */
package app.valuation.detainment

import android.view.View
import app.express.call.callback.ExpressCallConfirmFragment
import app.ui.animation.ExpressCallHelper
import app.valuation.params.ValuationParamManager
import guard.GuardState

class AcceptClickListener (val dialog: DetainmentDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        // With a callback set, flags "0" to "4" send signal(1), and any other flag clears the
        // callback under GuardState.lock, so the second check below finds it null.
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

        if (null != listener) {
            // The listener must be an ExpressCallConfirmFragment, because any other implementation
            // makes this cast throw.
            val fragment = listener as ExpressCallConfirmFragment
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
            ValuationParamManager.enabled = true
            // The safe call skips clearing when superCommonData is null.
            ExpressCallHelper.superCommonData?.detainCoupons = null

            fragment.updateSelectedAddresses()
        }
        dialog.dismissWithReason("button")
    }
}
