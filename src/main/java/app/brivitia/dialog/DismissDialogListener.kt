package app.brivitia.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * Cancel button of the modify-destination push dialog: only closes it.
 */
class DismissDialogListener(val owner: PushTipsDialog) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        owner.dismissWithAnimation()
    }
}
