/*
 * Drives the countdown for sign-status polling, taking each emitted value as a Long tick count.
 * When presenter.polling is off, it only stops polling. From tick 10 on it gives up and replaces
 * any open sign dialog with a two-button "no result" dialog, whose buttons run
 * SignFailCancelListener and SignFailConfirmListener. Below 10 it shows the seconds left and
 * queries the status again.
 */
package pay.sign.callback

import f.j.init.AppContext
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.sign.PaymentSignPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class SignStatusConsumer(val presenter: PaymentSignPresenter) :
    Consumer<Any> {
    override fun accept(any: Any) {
        // The emitted value must be a Long; any other type makes this cast throw.
        val aLong = any as Long
        // Pass 1 to the guard callback while its mode is 0-4, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (!presenter.polling) {
            presenter.stopPolling()
            presenter.polling = false
        } else if (aLong >= 10) {
            // Ten ticks is the limit, so a tick of 10 or more stops polling and switches to the
            // failure dialog.
            presenter.stopPolling()
            logDefault("pay_end", "querySignStatusByChannel-showSignFail=")
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            presenter.dismissDialog()
            // Dismissing the old dialog before replacing signView keeps two dialogs from stacking.
            if (presenter.signView != null) {
                presenter.signView!!.dismiss()
            }
            if (presenter.signType == 4) {
                TrackDataAPI.instance().track("01", "0199.006.006.001")
            }
            presenter.signView = TwoButtonAlertDialog(
                presenter.activity!!,
                presenter.activity!!.getString(R.string.payment_not_result_title),
                presenter.activity!!.getString(R.string.payment_not_result_content),
                presenter.activity!!.getString(R.string.payment_not_result_btn_close),
                presenter.activity!!.getString(R.string.payment_not_result_btn_update)
            )
            presenter.signView!!.setUseNewAnim(true)
            presenter.signView!!.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, SignFailCancelListener(presenter))
            presenter.signView!!.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, SignFailConfirmListener(presenter))
            // The dialog can't be cancelled, so only its two buttons close it, and each runs its
            // listener.
            presenter.signView!!.setCancelable(false)
            presenter.signView!!.show()
            // With polling off, any tick that still arrives takes the stop branch.
            presenter.polling = false
        } else {
            // Seconds left come from the tick, so tick 0 shows 10 and tick 3 shows 7.
            val time = 10 - aLong.toInt()
            presenter.showDialog(AppContext.getContext().getString(R.string.payment_sign_signing, time.toString()), false)
            presenter.querySignStatus(false)
        }
    }
}
