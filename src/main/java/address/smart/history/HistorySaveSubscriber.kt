/*
 * Saves an address as a history record when an RxJava Observable built on it is subscribed. The
 * constructor keeps the address and whether it is an origin. subscribe clones the address, sets a
 * type on the clone and attaches the user's mobile. It then inserts the record through the history
 * DAO and emits the id returned by insert once before completing.
 */
package address.smart.history

import app.callback2.ServiceRouter
import guard.PendingRequestHolder
import app.address.storage.db.HistoryDaoProvider
import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import f.j.init.AppContext
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class HistorySaveSubscriber(address: AddressEntity, isOrigin: Boolean) : ObservableOnSubscribe<Long> {

    private val address: AddressEntity

    private val isOrigin: Boolean

    init {
        this.address = address
        this.isOrigin = isOrigin
    }

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        var historyTemp: Long? = null
        val historyEntity = HistoryEntity()
        val addressEntity = address.clone() as AddressEntity
        historyEntity.mAddressEntity = addressEntity
        // Origin addresses are stored with type 0 and all others with type 1, e.g. isOrigin=false
        // gives type 1.
        if (isOrigin) {
            addressEntity.setAddrtype(0)
        } else {
            addressEntity.setAddrtype(1)
        }
        historyEntity.mobile = ServiceRouter.getUserMobile()
        // The insert runs on the thread that executes subscribe, and its return value becomes the
        // single emitted item.
        historyTemp = HistoryDaoProvider.getHistoryDao(AppContext.getAppContext()).insert(historyEntity)
        // One value followed by completion makes each subscription a one-shot result.
        emitter.onNext(historyTemp!!)
        emitter.onComplete()
    }
}
