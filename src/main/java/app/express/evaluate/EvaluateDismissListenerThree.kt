/*
 * Dismiss listener for an alert dialog: it first settles the shared PendingRequestHolder state,
 * reporting for modes "0" to "4" or clearing it otherwise, then dismisses the dialog with
 * animation.
 */
package app.express.evaluate

import guard.PendingRequestHolder
import com.briletia.passenger.base.view.ExSweetAlertDialog

object EvaluateDismissListenerThree : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        dialog.dismissWithAnimation()
    }
}
