/*
 * Dismiss listener for a PaymentCashierView that settles the shared pending request, calls the
 * presenter's destroyDispose, closes the dialog it was given and requests payment options with
 * true.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.PendingRequestHolder

internal class ViewDisposeDismissListener(private val view: PaymentCashierView) : ExSweetAlertDialog.DismissListener {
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
        // The presenter call comes first, so destroyDispose has run before the dialog closes and
        // before requestPaymentOptions(true) starts.
        view.presenter.destroyDispose()
        dialog.dismissWithAnimation()
        view.requestPaymentOptions(true)
    }
}
