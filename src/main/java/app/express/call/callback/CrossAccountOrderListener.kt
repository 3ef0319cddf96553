/*
 * Closes the dialog with animation, flags the presenter to refresh, then routes to the
 * cross-account order list page when that dialog is dismissed.
 */
package app.express.call.callback

import app.util.CommonHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter

internal class CrossAccountOrderListener(
    private val presenter: ExpressCallPresenter
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation()
        presenter.needRefresh = true
        CommonHelper.navigateTo("/cross_account_order_list/home")
        return
   }
}
