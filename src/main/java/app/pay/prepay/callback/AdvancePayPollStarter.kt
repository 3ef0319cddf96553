/*
 * Starts payment-status polling for the advance-payment presenter. Unless payBlocked is set, it
 * subscribes an interval that fires at once and then every 2 seconds, runs it through
 * IoThrottleTransformer, and hands each tick to an AdvancePayPollTick with the same payType and
 * orderId. The subscription is stored in presenter.disposable, which this class and the tick both
 * dispose when polling must stop.
 */
package app.pay.prepay.callback

import guard.GuardState
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class AdvancePayPollStarter(val presenter: ElderlyAdvancePaymentPresenter, val payType: Int, val orderId: String): Consumer<Long> {
    override fun accept(t: Long?) {

        // Report to the guard callback for known modes, otherwise drop it
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
            }
        }
        // A blocked presenter cancels any running poll instead of starting a new one.
        if (presenter.payBlocked) {
            presenter.disposable?.dispose()
            return
        }
        // Poll every 2 seconds
        val rxTransformer = Observable.interval(0, 2, TimeUnit.SECONDS)
        RxTransformers.observableTransformer<Long>()
        // The casts let the untyped transformer be applied and the stream read as Long ticks
        // again; errors are only printed.
        @Suppress("UNCHECKED_CAST")
        presenter.disposable = ((rxTransformer as Observable<Any>).compose(IoThrottleTransformer) as Observable<Long>).subscribe(
            AdvancePayPollTick(
                presenter,
                payType,
                orderId
            ), Throwable::printStackTrace)
    }
}
