/*
 * Consumer that starts order-status polling. If the presenter is already requesting, it calls
 * `destroyDispose` and returns; otherwise it subscribes a `RouteStatusPoller` to a 2-second
 * interval and keeps the subscription in `presenter.disposable`.
 */
package app.payment.chartered.callback

import app.util2.RxTransformers
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import guard.GuardState
import java.util.concurrent.TimeUnit

class PollingStarter(
    private val presenter: CharteredPaymentPresenter,
    private val orderUuid: String?
) : Consumer<Any> {

    override fun accept(tick: Any) {
        // The cast throws if the tick is not a `Long`.
        val elapsed = tick as Long
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        if (presenter.requesting) {
            presenter.destroyDispose()
            return
        }
        // The first tick is emitted at once, then one every 2 seconds. `RouteStatusPoller` gives
        // up when the count exceeds 7, so at tick 8, about 16 seconds in.
        val ticker = Observable.interval(0, 2, TimeUnit.SECONDS)
        RxTransformers.observableTransformer<Long>()
        // Errors in the stream are printed, not rethrown.
        presenter.disposable = ticker.compose(RxTransformers.observableTransformer())

            .subscribe(RouteStatusPoller(presenter, orderUuid), Throwable::printStackTrace)
    }
}
