package app.brivitia.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * Cancel button of [NoMatchDialog]: only closes the dialog. (The click's tracking event id is not
 * known here, so none is sent.)
 */
class TrackDismissListener(val owner: NoMatchDialog) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        pingSampler()
        dialog.dismissWithAnimation()
    }
}
