/*
 * Starts polling for the order's payment status. Unless the presenter is retrying, it subscribes a
 * RouteStatusConsumer to a 2-second interval. The subscription is stored on the presenter as its
 * disposable.
 */
package app.pay.crossaccount.callback

import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import guard.GuardState
import java.util.concurrent.TimeUnit

/**
 * 描述: 轮询行程支付结果
 */
class RouteStatusPoller(val presenter: CrossAccountPayPresenter, val orderUuid: String) : Consumer<Any> {
    override fun accept(value: Any?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (presenter.retrying) {
            presenter.destroyDispose()
        } else {
            // The first tick fires immediately with no delay, then one follows every 2 seconds.
            val observable = Observable.interval(0, 2, TimeUnit.SECONDS)
            RxTransformers.observableTransformer<Long>()
            // Errors are only printed, and an error ends the subscription, so polling stops.
            presenter.disposable = observable
                .compose(IoThrottleTransformer)
                .subscribe(RouteStatusConsumer(presenter, orderUuid), Throwable::printStackTrace)
        }
    }
}
