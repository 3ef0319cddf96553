/*
 * Handles one poll tick, where t counts ticks from 0. Ticks 0 through 10 ask the presenter to
 * check the route plan. The first tick above 10 stops polling, clears submitted, hides the loading
 * indicator and resets the pay button. With 2-second spacing, that happens about 22 seconds after
 * polling starts.
 */
package app.pay.prepay.callback

import guard.GuardState
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import io.reactivex.functions.Consumer

class AdvancePayPollTick(val presenter: ElderlyAdvancePaymentPresenter, val payType: Int, val orderId: String) : Consumer<Long> {
    override fun accept(t: Long?) {

        // Report to the guard callback for known modes, otherwise drop it
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
            }
        }
        // payBlocked is checked before the tick count, so a blocked presenter only cancels
        // polling.
        if (presenter.payBlocked) {
            presenter.disposable?.dispose()
        } else if (t!! > 10) {
            // Gave up after more than 10 polls
            presenter.submitted = false
            // Disposing here stops further ticks before the view is reset.
            presenter.disposable?.dispose()
            presenter.view?.let {
                GuardState.callback?.let { g ->
                    if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    } else {
                        g.report(1)
                    }
                }
                it.dismissLoading()
                it.paymentAdvanceView?.resetPayButton()
            }
        } else {
            // payType 1 or 3 uses checkRoutePlan and 2 uses checkRoutePlanForEdit, each with the
            // tick index and false. Any other type ends the tick without a check.
            if (payType == 1 || payType == 3) {
                presenter.checkRoutePlan(orderId, t, false)
            }
            if (payType == 2) {
                presenter.checkRoutePlanForEdit(orderId, t, false)
            }
        }
    }
}
