/*
 * Source body for an Observable: on each subscription it stores the captured address as a history
 * entry through the presenter's address store, then emits a single 0L followed by completion, so
 * subscribers learn that the insert finished.
 */
package app.address.callbacks

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class HistorySaveSubscriber(
    private val presenter: SelectMapAddressPresenter,
    private val address: AddressEntity
) : io.reactivex.ObservableOnSubscribe<Long> {
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Long>) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The insert runs synchronously on the subscribing thread; if it throws, RxJava's create
        // operator routes the exception to onError and nothing is emitted.
        presenter.addressStore.insert(HistoryEntity.getHistoryEntity(address))
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
