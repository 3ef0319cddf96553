/*
 * Starts or stops polling of an elderly-mode payment when an Rx event arrives. If the presenter is
 * enabled, it disposes through destroyDispose. Otherwise it stores in the presenter a new
 * subscription to a two-second interval, passed through IoThrottleTransformer. The ticks of that
 * interval go to ElderlyRouteStatusPoller for the same order, and errors are printed.
 */
package app.pay.elderly.callback

import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ElderlyPaymentPollStarter(
    val presenter: ElderlyPaymentPresenter,
    val orderUuid: String,
) : Consumer<Any> {

    override fun accept(value: Any) {
        // The cast throws ClassCastException if the event isn't a Long.
        val tick = value as Long
        checkGuard()
        if (presenter.enabled) {
            presenter.destroyDispose()
        } else {
            // With an initial delay of 0 the first tick, value 0, fires at once, then 1 at 2 s, 2
            // at 4 s, and so on.
            val observable = Observable.interval(0, 2, TimeUnit.SECONDS)
            RxTransformers.observableTransformer<Long>()
            presenter.disposable = observable
                .compose(IoThrottleTransformer)
                .subscribe(
                    ElderlyRouteStatusPoller(presenter, orderUuid),
                    Consumer<Throwable> { ex -> ex.printStackTrace() },
                )
        }
    }

    // Reports to the tracker for modes "0".."4"; otherwise clears the tracker.
    private fun checkGuard() {
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
