package cashier.paytype.ui

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.payment.shop.MallPaymentActivity

/**
 * "确认离开" of the mall cashier's leave dialog: closes the dialog and leaves the cashier unpaid.
 */
class PaymentExitDialogListener(private val activity: MallPaymentActivity) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        dialog.dismissWithAnimation()
        activity.finish()
    }
}
