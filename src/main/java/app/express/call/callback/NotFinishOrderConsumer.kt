/*
 * Receives an untyped result, treats it as a list of unfinished orders, and shows a two-button
 * alert when the list is non-empty. A single order gets the unpaid-order message and a pay button
 * whose listener is given that order and the presenter. Two or more orders get the multi-order
 * message and a button to check ongoing orders. A null or empty list shows nothing. The context
 * and every string come from presenter.view, which must be non-null when this runs.
 */
package app.express.call.callback

import android.view.View
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import app.common.listener.TwoButtonAlertDialog
import io.reactivex.functions.Consumer
import com.briletia.passenger.base.R as BaseR

internal class NotFinishOrderConsumer(
    private val presenter: ExpressCallPresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        val orders = it as List<*>?
        if (orders != null && orders.size >= 1) {
            if (orders.size == 1) {
                // Only the first element is cast, and the confirm listener needs it non-null,
                // which order!! below enforces.
                val order = orders[0] as NotFinishOrderEntity?
                val alertDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                    presenter.view!!.requireContext(),
                    presenter.view!!.getString(R.string.no_pay_order_msg),
                    "",
                    presenter.view!!.getString(R.string.no_pay_dialog_left),
                    presenter.view!!.getString(R.string.no_pay_dialog_right_pay)
                )
                // The third argument is an empty string, and the content view is hidden in both
                // branches.
                alertDialog.setVisibility(BaseR.id.dialog_content, View.GONE)
                alertDialog.setUseNewAnim(true)
                    .setCancelClickListener(CancelDialogListener())
                    .setConfirmClickListener(UnfinishedOrderDialogListener(presenter, order!!))
                    .show()
            } else {
                val alertDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                    presenter.view!!.requireContext(),
                    presenter.view!!.getString(R.string.no_pay_multi_order_msg),
                    "",
                    presenter.view!!.getString(R.string.no_pay_dialog_left),
                    presenter.view!!.getString(R.string.go_to_check_onging_order)
                )
                alertDialog.setVisibility(BaseR.id.dialog_content, View.GONE)
                alertDialog.setUseNewAnim(true)
                    .setCancelClickListener(ConfirmDialogListener())
                    .setConfirmClickListener(TrackedDialogCancelListener(presenter))
                    .show()
            }
        }
        return
   }
}
