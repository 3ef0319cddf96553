/*
 * Flowable source that, on each subscription, runs the shared pending-request step and deletes
 * expired entries from the presenter's spot cache. It then emits a single 1 and completes.
 */
package app.map.base2

import app.order.cache.SpotCacheRepository
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import guard.PendingRequestHolder

internal class OnSubscribeEmitter(private val presenter: SctxMapFragment) : FlowableOnSubscribe<Any> {

    override fun subscribe(emitter: FlowableEmitter<Any>) {
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        (presenter.repository as SpotCacheRepository).deleteExpired()
        // The emitted 1 carries no data and only marks that the cleanup has run.
        emitter.onNext(1)
        emitter.onComplete()
    }
}
