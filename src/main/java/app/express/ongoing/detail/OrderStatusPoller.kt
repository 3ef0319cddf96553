/*
 * Timer listener that starts a separate order-status request on every tick. Each request is an
 * observable built from OrderStatusSource for the fixed orderId, composed with
 * IoThrottleTransformer and subscribed by an OrderStatusObserver bound to the presenter. When the
 * timer finishes, the poller passes itself to CallbackHelper.bind.
 */
package app.express.ongoing.detail

import app.util2.CallbackHelper
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.util2.TimerObserver.TimerListener
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import io.reactivex.Observable
import guard.GuardState

class OrderStatusPoller(private val presenter: DalraVanGoingPresenter,private val orderId:String):TimerListener {
    override fun onTick(millisFromStart: Long) {
        checkGuard()
        // A new source is built on each tick, and the subscription returned by subscribe is not
        // kept.
        val observable = Observable.create(OrderStatusSource(orderId))
        RxTransformers.observableTransformer<Any>()
        observable.compose(IoThrottleTransformer)
                .subscribe(OrderStatusObserver(presenter))
    }

    override fun onFinish() {
        CallbackHelper.bind(this)
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

}
