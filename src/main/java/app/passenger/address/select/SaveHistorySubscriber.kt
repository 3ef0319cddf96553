/*
 * Saves one address as a history row when subscribed. After the hook check, it converts the entity
 * with HistoryEntity.getHistoryEntity and inserts it through the given DAO. It then emits a single
 * 0 and completes.
 */
package app.passenger.address.select

import app.database.SmartHistoryDao
import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import trace.TraceState

class SaveHistorySubscriber(
    val historyStore: SmartHistoryDao,
    val addressEntity: AddressEntity,
) : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }
        val entity = HistoryEntity.getHistoryEntity(addressEntity)
        // If insert throws, nothing is emitted, and RxJava's create turns the exception into
        // onError.
        historyStore.insert(entity)
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
