/*
 * Handles the cancel button of the "no result" sign dialog. It stops polling, closes the dialog
 * with animation, and tracks an event when signType is 4.
 */
package pay.sign.callback

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.sign.PaymentSignPresenter
import guard.GuardState

class SignFailCancelListener(val presenter: PaymentSignPresenter) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // Pass 1 to the guard callback while its mode is 0-4, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.stopPolling()
        sweetAlertDialog.dismissWithAnimation()
        if (presenter.signType == 4) {
            TrackDataAPI.instance().track("02", "0199.006.006.002")
        }
        // With a null sign callback nothing is reported; otherwise it gets the pay channel with 0.
        val callback = presenter.getSignCallback()
        callback?.onRangeChanged(presenter.getPayOrderChannel(), 0)
    }
}
