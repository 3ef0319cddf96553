package app.brivitia.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * Modify button of the modify-destination push dialog: closes it and asks the page to modify the
 * destination.
 */
class ModifyDestDialogListener(val owner: PushTipsDialog) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        owner.dismissWithAnimation()
        owner.listener?.onOrderUuid("MODIFY_DEST")
    }
}
