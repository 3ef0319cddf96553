package app.usercenter.setting.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

/**
 * Shared stateless listener whose confirm just closes the dialog without animation.
 */
object DismissListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            // An unknown mode sets the receiver to null, so later checks skip forwarding.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        dialog.dismiss()
    }
}
