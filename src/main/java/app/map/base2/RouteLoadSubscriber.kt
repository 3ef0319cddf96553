/*
 * The source for a Flowable<Int>. On each subscription it runs the GuardState check, deletes
 * expired entries through the presenter's car-icon repository cast to SpotCacheRepository, and
 * then emits one value and completes.
 */
package app.map.base2

import app.order.cache.SpotCacheRepository
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import guard.GuardState

class RouteLoadSubscriber(private val presenter: OrderMapFragment) : FlowableOnSubscribe<Int> {
    override fun subscribe(emitter: FlowableEmitter<Int>) {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        (presenter.getCarIconRepository() as SpotCacheRepository).deleteExpired()
        // Exactly one item is emitted after deleteExpired returns, followed by completion, so
        // subscribers get a single signal once cleanup is done.
        emitter.onNext(1)
        emitter.onComplete()
    }
}
