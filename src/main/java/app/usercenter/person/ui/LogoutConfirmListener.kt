package app.usercenter.person.ui

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

class LogoutConfirmListener(
    val activity: PersonInfoDetailActivity
) : ExSweetAlertDialog.DismissListener {
    /**
     * Confirming is the only path here that saves; the dialog is closed first so it is gone even
     * if saving is slow or throws.
     */
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        dialog.dismiss()
        activity.saveProfile()
    }

}
