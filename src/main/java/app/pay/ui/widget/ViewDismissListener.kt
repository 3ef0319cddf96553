/*
 * Dismiss listener for a PaymentCashierView that settles the shared pending request, then closes
 * the view's unpaidDialog, not the dialog argument, and updates the pay button text.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.PendingRequestHolder

internal class ViewDismissListener(private val view: PaymentCashierView) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Completes the pending request while a known mode is set, otherwise drops it.
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // The !! throws a NullPointerException if unpaidDialog is null, in which case
        // updatePayButtonText is never reached.
        view.unpaidDialog!!.dismissWithAnimation()
        view.updatePayButtonText()
    }
}
