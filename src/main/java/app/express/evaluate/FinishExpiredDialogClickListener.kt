/*
 * When the order-finish-expired dialog is dismissed, it closes with animation, the fragment opens
 * customer service contact, and the service-click event is tracked; a null dialog still lets the
 * last two steps run.
 */
package app.express.evaluate

import com.briletia.passenger.base.view.ExSweetAlertDialog

class FinishExpiredDialogClickListener(
    private val view: ExpressEvaluateFragment
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        hideHolder()
        dialog?.dismissWithAnimation()
        view.contactCustomerService()
        view.trackEvent("C_OrderFinishExpiredPopupServiceClick")
    }
}
