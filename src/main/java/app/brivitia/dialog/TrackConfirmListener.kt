package app.brivitia.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * Confirm button of [NoMatchDialog]: closes the dialog and hands it to the dialog's listener,
 * when one is set. (The click's tracking event id is not known here, so none is sent.)
 */
class TrackConfirmListener(val owner: NoMatchDialog) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        pingSampler()
        dialog.dismissWithAnimation()
        owner.listener?.onDismiss(dialog)
    }
}
