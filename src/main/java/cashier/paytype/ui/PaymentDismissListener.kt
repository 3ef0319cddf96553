package cashier.paytype.ui

import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * "继续支付" of the mall cashier's leave dialog: only closes the dialog, the cashier stays.
 */
object PaymentDismissListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        dialog.dismissWithAnimation()
    }
}
