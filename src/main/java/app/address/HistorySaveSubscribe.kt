/*
 * Source for an Observable that writes one address to the history database. On subscribe it
 * converts the AddressEntity to a HistoryEntity, inserts it through the DAO from
 * HistoryDaoProvider, emits a single 0L and completes. The insert runs on whatever thread the
 * subscription runs on.
 */
package app.address

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import f.j.init.AppContext
import guard.GuardState
import app.address.storage.db.HistoryDaoProvider
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class HistorySaveSubscribe(private val entity: AddressEntity): ObservableOnSubscribe<Long?> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Long?>) {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // If the insert throws, subscribe throws before onNext, and an Observable created from
        // this source reports that as an error instead of emitting.
        HistoryDaoProvider.getHistoryDao(AppContext.getContext()).insert(HistoryEntity.getHistoryEntity(entity))
        // The 0L is a fixed marker, not a value returned by the insert.
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
