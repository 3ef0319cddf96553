/*
 * Runs on each emission of a polling stream and decides whether to keep polling a payment's status
 * or give up. The emitted value is read as an elapsed count and compared with timeout. Within the
 * limit it asks the presenter to query again. Past the limit the presenter's subscription is
 * disposed, and then either a repay panel opens in the cashier layout or, when repay is true, the
 * fragment receives a timeout error. A disposal request on the presenter takes precedence over
 * both paths.
 */
package app.pay.express.callback

import app.log.logDefault
import app.pay.ui.widget.PayClickListener
import app.pay.ui.widget.ResetClickListener
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class PayTimeoutConsumer(
    val presenter: CommonPaymentPresenter,
    val timeout: Int,
    val orderUuid: String,
    val repay: Boolean
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // The item must be a Long; a null item throws at the !! below.
        val sucessTime = t as Long?
        // Report to the guard session for the known modes; otherwise drop the session.
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        // Checked before the timeout, so an emission that arrives after disposal was requested
        // stops the stream without querying or showing anything.
        if (presenter.isDisposeRequested) {
            presenter.destroyDispose()
            return
        }

        // The comparison is strict: with timeout 30, an emission of 30 queries again and 31 ends
        // polling.
        if (sucessTime!! > timeout) {
            presenter.destroyDispose()
            logDefault("pay_end", "getOrderDetail 支付超时，请重新支付 orderUuid=$orderUuid")
            if (!repay) {
                presenter.paymentHandled = false
                if (GuardState.session != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.session = null
                        }
                    }
                }
                // If the fragment has no cashier layout, this path ends with nothing shown.
                presenter.paymentFragment.cashierLayout?.run {
                    if (GuardState.session != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.session = null
                            }
                        }
                    }
                    // The cashier is shown, the repay view is set to querying and the pay button
                    // is reset before listeners are attached. Both listeners receive this cashier
                    // layout.
                    updateCashierVisibility(true)
                    repayView.showQuerying()
                    resetPayButton()

                    TrackDataAPI.instance().track("01", "0199.023.002.008")
                    TrackDataAPI.instance().track("01", "0199.023.002.007")

                    repayView.setRepayClickListener(ResetClickListener(this))
                    repayView.setFinishpayClickListener(PayClickListener(this))
                }
            } else {
                // When repay is true, the timeout is reported to the fragment as an error instead
                // of offering the repay panel.
                presenter.paymentFragment.onPayError(Throwable("支付超时，请重新支付"))
            }
        } else {
            // Below the limit the status is queried again, and the stream's next emission repeats
            // this check.
            presenter.queryPayStatus(orderUuid, false)
        }
    }
}
