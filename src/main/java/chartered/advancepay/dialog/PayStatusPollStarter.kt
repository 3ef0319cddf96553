/*
 * Starts payment-status polling for a route plan unless the presenter is already submitting; in
 * that case it disposes the current poll instead. Polling uses Observable.interval with no initial
 * delay and a two-second period, passes through the app's RxTransformers, and hands each tick to
 * PayPollTimeoutConsumer. The subscription is stored in presenter.disposable, which that consumer
 * and this class use to cancel polling.
 */
package chartered.advancepay.dialog

import guard.PendingRequestHolder
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 2秒轮询支付状态启动器
 * 已标记停止时释放当前轮询，否则每 2 秒轮询一次，结果交给 PayPollTimeoutConsumer。
 */
class PayStatusPollStarter(
    val presenter: CharteredPrePayPresenter,
    val routePlanUuid: String?
) : Consumer<Long> {
    override fun accept(l: Long) {
        // 存在挂起请求时：状态为 0~4 则派发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (presenter.submitting) {
            presenter.disposable?.dispose()
        } else {
            // An initial delay of 0 means the first status check is sent right away, and later
            // checks follow every 2 s.
            val observable: Observable<Long> = Observable.interval(0, 2, TimeUnit.SECONDS)
            RxTransformers.observableTransformer<Long>()
            presenter.disposable = observable.compose(RxTransformers.observableTransformer<Long>())
                .subscribe(PayPollTimeoutConsumer(presenter, routePlanUuid), Throwable::printStackTrace)
        }
    }
}
