/*
 * Dismiss listener with no layout work: it settles the shared pending request and then closes
 * whichever dialog invoked it.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * As an object there is a single instance shared by every dialog that registers it, which works
 * because it holds no fields.
 */
internal object LayoutEmptyDialogListener : ExSweetAlertDialog.DismissListener {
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
    }
}
