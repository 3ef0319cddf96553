package app.address.select.origin.callback

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Deletes one history address of the signed-in rider (by its title), then emits a single 0 and completes.
 */
class DeleteHistoryOnSubscribe(
    val presenter: SelectOriginPresenter,
    val entity: AddressEntity,
) : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        val history = HistoryEntity.getHistoryEntity(entity)
        presenter.historyRepository.deleteHistory(history.mobile, entity.addressTitle)
        emitter.onNext(0L)
        emitter.onComplete()
    }
}
