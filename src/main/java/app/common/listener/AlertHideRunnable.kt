/*
 * Hides the dialog held by a hide listener when run, after the guard step. While the dialog is
 * animating, hiding goes through hideDialogAfterAnimation, and otherwise the dialog is hidden
 * immediately.
 */
package app.common.listener

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class AlertHideRunnable(private val listener: ExSweetAlertDialog.ExSweetAlertDialogHideListener) : Runnable {
    override fun run() {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Both branches receive the same dialog, and only its animation state picks the path.
        if (ExSweetAlertDialog.isAnimating(listener.dialog)) {
            ExSweetAlertDialog.hideDialogAfterAnimation(listener.dialog)
        } else {
            ExSweetAlertDialog.hideDirectly(listener.dialog)
        }
    }

}
