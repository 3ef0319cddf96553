/*
 * Runs when the confirmation dialog of AccountSecurityFragment is dismissed. After the shared
 * GuardState check it closes the dialog with its animation and calls the presenter's bindWeChat
 * with no parameters and mode "2".
 */
package app.usercenter.account

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class UnbindConfirmListener(@JvmField val owner: AccountSecurityFragment) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // For a known mode the pending callback is notified, otherwise it is dropped
        val callbackHolder = GuardState.callback
        if (callbackHolder != null) {
            val modeValue = GuardState.mode
            if (modeValue in listOf("0", "1", "2", "3", "4")) {
                callbackHolder.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismissWithAnimation()
        val presenter = owner.presenter
        // Null params with "2" contrasts with WeChatBindCallback, which sends the account map with
        // "1".
        presenter.bindWeChat(null, owner.pendingText, "2")
    }
}
