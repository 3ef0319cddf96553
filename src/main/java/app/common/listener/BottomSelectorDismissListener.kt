/*
 * Turns an ExSweetAlertDialog dismiss event into an animated dismissal of a separate
 * BottomSelectorDialog. The alertDialog argument is not used, and only the dialog given at
 * construction is closed, after the guard step.
 */
package app.common.listener

import com.briletia.passenger.base.view.BottomSelectorDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class BottomSelectorDismissListener(private val dialog: BottomSelectorDialog)
    : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(alertDialog: ExSweetAlertDialog?) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismissWithAnimation()
    }
}
