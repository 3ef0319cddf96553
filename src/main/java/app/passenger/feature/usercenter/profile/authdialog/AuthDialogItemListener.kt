package app.passenger.feature.usercenter.profile.authdialog

import app.usercenter.authdialog.AuthenticationMethodDialog
import app.usercenter.authmethod.AuthDialogAdapter
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity

/**
 * Item listener of the method dialog; the adapter reads the dialog for the clicked method and
 * the host page that switches to it.
 */
class AuthDialogItemListener(
    val dialog: AuthenticationMethodDialog,
    val activity: VerifyNewRealNameActivity?
) : AuthDialogAdapter.DialogClickListener
