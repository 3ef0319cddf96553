package app.usercenter.account

import android.app.Dialog
import androidx.fragment.app.Fragment
import app.cancel.dialog.ModifyMobileTipsDialog

/**
 * Callback of the modify-mobile tips dialog: the account screen that opened it and the dialog
 * itself, so confirm can dismiss the dialog and switch that screen's host to the new-mobile page.
 */
class FragmentDialogPair(val fragment: Fragment, val dialog: Dialog) : ModifyMobileTipsDialog.ModifyTipsCallback
