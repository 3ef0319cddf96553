/*
 * Dismiss listener that settles the shared PendingRequestHolder state, closes the dialog with its
 * animation, and then submits the evaluation for the stored order and driver through the
 * fragment's presenter, passing true as the third argument.
 */
package app.express.evaluate

import guard.PendingRequestHolder
import com.briletia.passenger.base.view.ExSweetAlertDialog

class ExpressEvaluateDialogListener(
    private val fragment: ExpressEvaluateFragment,
    private val orderId: String?, private val driverId: String?,
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        dialog.dismissWithAnimation()

        run { fragment.presenter.submitEvaluate(orderId, driverId, true) }
    }

}
