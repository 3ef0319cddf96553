/*
 * Source for an RxJava Observable. On each subscription it runs the GuardState check, writes the
 * given address into the presenter's history repository as a HistoryEntity, then emits a single 0L
 * followed by completion, all on the subscribing thread.
 */
package app.address.select.origin.callback

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import guard.GuardState

class HistoryInsertSubscriber(
    val presenter: SelectOriginPresenter,
    val entity: AddressEntity,
) : ObservableOnSubscribe<Long> {

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // Notify the guard callback for known modes, otherwise clear it
        val gsLocal = GuardState.callback
        if (gsLocal != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gsLocal.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // If insert throws, onNext and onComplete are skipped, and Observable.create delivers the
        // exception to the subscriber as onError.
        presenter.historyRepository.insert(HistoryEntity.getHistoryEntity(entity))
        // The emitted 0L is a fixed value, not taken from the insert.
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
