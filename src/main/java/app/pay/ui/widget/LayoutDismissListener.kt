/*
 * Dismiss listener for a PaymentCashierLayout that settles the shared pending request, then closes
 * the layout's own resultDialog, not the dialog argument, and calls the layout's pay.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

internal class LayoutDismissListener(private val layout: PaymentCashierLayout) : ExSweetAlertDialog.DismissListener {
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
        layout.resultDialog.dismissWithAnimation()
        // pay is called with false and 0 only after the result dialog has begun its dismiss
        // animation.
        layout.pay(false, 0)
    }
}
