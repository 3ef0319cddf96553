package app.usercenter.setting.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

//关闭弹窗不跳转
object CloseDialogListener : ExSweetAlertDialog.DismissListener {
    /**
     * Confirm only closes the dialog; nothing is opened afterwards.
     */
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            // Modes "0" to "4" forward the signal, and other modes clear the receiver.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        dialog.dismiss()
    }
}
