/*
 * Runs a cache cleanup when a subscriber arrives: after the guard check it casts the presenter's
 * mapHelper to SpotCacheRepository and deletes expired entries, then emits a single 1 and
 * completes, so downstream only learns that the cleanup finished.
 */
package app.express.detail

import app.order.cache.SpotCacheRepository
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

internal class DalraVanSubscriber(private val presenter: DalraVanPresenter) :
    FlowableOnSubscribe<Int?> {
    override fun subscribe(e: FlowableEmitter<Int?>) {
        checkGuard()
        (presenter.mapHelper as SpotCacheRepository).deleteExpired()
        e.onNext(1)
        e.onComplete()
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
