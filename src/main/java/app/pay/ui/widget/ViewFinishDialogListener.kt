/*
 * Dismiss listener for a PaymentCashierView that settles the shared pending request, closes the
 * dialog it was given and then selects a pay type using two indices fixed when the listener was
 * built.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.PendingRequestHolder

/**
 * startIndex and endIndex are set once at construction and passed unchanged to selectPayType on
 * every dismiss.
 */
internal class ViewFinishDialogListener(
    private val view: PaymentCashierView,
    private val startIndex: Int,
    private val endIndex: Int
) : ExSweetAlertDialog.DismissListener {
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
        dialog.dismissWithAnimation()
        // selectPayType runs only after the dialog has begun its dismiss animation.
        view.selectPayType(startIndex, endIndex)
    }
}
