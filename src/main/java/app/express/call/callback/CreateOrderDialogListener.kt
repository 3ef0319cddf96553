/*
 * Dismiss listener that saves an order through the presenter, using the parameters and the Boolean
 * callback captured at construction. The dialog is closed only after the save call has been made.
 * As in the other callbacks of this package, the guard handshake runs first.
 */
package app.express.call.callback

import guard.PendingRequestHolder
import app.util2.Action1
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter

class CreateOrderDialogListener(
    private val presenter: ExpressCallPresenter,
    private val orderParam: ExpressCreateOrderParamEntity,
    private val callback: Action1<Boolean>
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        val presenter = presenter
        val orderParam = orderParam
        val callback = callback
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The callback is handed to the presenter rather than called here, and the true flag is
        // passed through unchanged.
        presenter.saveOrder(orderParam, callback, true)
        dialog.dismissWithAnimation()
    }
}
