/*
 * Success consumer of a removal stream. It drops the entity from the presenter's in-memory address
 * list. When something was removed and a view is attached, it pushes the list to that view.
 */
package app.address.select.origin.callback

import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class RemoveAddressConsumer(
    val presenter: SelectOriginPresenter,
    val index: Int,
    val entity: AddressEntity,
) : Consumer<Long> {

    @Throws(Exception::class)
    override fun accept(id: Long) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        entity.addressTitle
        val list = presenter.addressList
        // Remove matches by equals. If the list is null or no longer holds the entity, no refresh
        // happens, so a repeated removal event leaves the view as it is.
        if (list != null && list.remove(entity)) {
            // Skips the refresh when the view is no longer attached.
            val view = presenter.view
            view?.onHistoryLoaded(presenter.addressList)
        }
    }
}
