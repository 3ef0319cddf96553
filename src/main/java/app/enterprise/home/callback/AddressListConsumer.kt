/*
 * Turns a list of common addresses from an RxJava stream into the departure and destination shown
 * on the enterprise home card. It first runs the shared PendingRequestHolder check, then picks one
 * address per type and passes both to the card, asking for a layout update only when the card
 * reports a change.
 */
package app.enterprise.home.callback

import guard.PendingRequestHolder
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

class AddressListConsumer(private val presenter: EnterprisePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // The unchecked cast accepts null, but any value that is not a List makes it throw.
        val list: List<AddressEntity?>? = t as List<AddressEntity?>?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        if (list != null) {
            var departure: AddressEntity? = null
            var destination: AddressEntity? = null
            // Null entries are skipped, other types are ignored, and a later entry replaces an
            // earlier one of the same type, so [A type 0, B type 1, C type 0] gives departure C
            // and destination B.
            for (entity in list) {
                if (entity == null) continue
                if (entity.type == 0) {
                    departure = entity
                }
                if (entity.type == 1) {
                    destination = entity
                }
            }
            // Nothing happens without a view or in the approve scene, and either address may still
            // be null when it is passed to the card.
            presenter.view?.let { fragment ->
                if (!fragment.isApproveScene && fragment.cardView!!.updateCommonAddresses(departure, destination)) {
                    fragment.scheduleLayoutUpdate(false)
                }
            }
        }
    }
}
