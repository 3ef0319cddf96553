/*
 * Hides the dialog held by a show listener when run, after the shared guard callback is either
 * invoked or cleared. An animating dialog goes through the animated hide path, and any other
 * dialog is hidden at once.
 */
package app.common.listener

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class AlertDismissRunnable(private val listener: ExSweetAlertDialog.ExSweetAlertDialogShowListener) : Runnable {
    override fun run() {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            // When a callback is set, modes "0" through "4" invoke it with a one-element array
            // holding 1. Any other mode clears it under GuardState.lock, so later checks skip it.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // hideDialogWithAnimation is chosen only while the dialog reports that it is animating,
        // and every other state falls through to hideDirectly.
        if (ExSweetAlertDialog.isAnimating(listener.dialog)) {
            ExSweetAlertDialog.hideDialogWithAnimation(listener.dialog)
        } else {
            ExSweetAlertDialog.hideDirectly(listener.dialog)
        }
    }

}
