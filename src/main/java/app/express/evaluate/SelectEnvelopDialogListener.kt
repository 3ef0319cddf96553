/*
 * When an alert dialog is dismissed, closes it with its animation and, if the fragment is still
 * attached to an activity, opens a red envelope amount dialog bound to the fragment through
 * ViewAdapterBinder. The shared pending guard is synced before and after the dismiss call.
 */
package app.express.evaluate

import app.envelope.RedEnvelopeAmountDialog
import app.log.logDefault
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

class SelectEnvelopDialogListener(val fragment: ExpressEvaluateFragment) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        syncGuard()
        sweetAlertDialog.dismissWithAnimation()
        syncGuard()
        logDefault("ExpressEvaluateFragment", "showSelectEnvelopDialog")
        // activity is null when the fragment has no host, and in that case the follow-up dialog is
        // skipped.
        if (fragment.activity != null) {
            RedEnvelopeAmountDialog(fragment.activity!!, ViewAdapterBinder(fragment)).show()
        }
    }

    // Reports to the pending guard while a known stage is set, otherwise clears the guard.
    private fun syncGuard() {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stage) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
    }
}
