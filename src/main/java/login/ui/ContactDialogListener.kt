/*
 * Runs when an ExSweetAlertDialog is dismissed: it closes the dialog with its animation, then
 * starts a phone dial to the contact number held in the host fragment's string resources.
 */
package login.ui

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.login.R
import app.util2.PhoneUtil
import guard.GuardState

class ContactDialogListener(val host: VerifySmsCodeFragment) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // runtime guard check
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
            // dialog!! throws a NullPointerException if the dialog is passed as null.
            dialog!!.dismissWithAnimation()
            host.context
            PhoneUtil.dialPhone(host.getString(R.string.app_config_contact_us_phone))
    }
}
