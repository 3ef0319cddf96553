/*
 * Saves one address as a history entry in the presenter's address repository when an RxJava
 * Observable built from this source is subscribed. It then emits a single 0L and completes, and
 * that value only signals that the insert returned.
 */
package app.elderly.origin

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.PendingRequestHolder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class HistorySaver(
    private val presenter: SelectOriginElderlyPresenter,
    private val address: AddressEntity
) : ObservableOnSubscribe<Long> {

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // Release the pending guard request for known states, otherwise clear it
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // The insert runs on the subscribing thread. If it throws, neither onNext nor onComplete
        // is reached and the exception leaves subscribe.
        presenter.addressRepository.insert(HistoryEntity.getHistoryEntity(address))
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
