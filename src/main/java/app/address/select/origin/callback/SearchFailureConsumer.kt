/*
 * Error consumer for an address search. After the GuardState check it answers the failed search
 * for keyword with an empty list. The fragment therefore gets the same call as for a search with
 * no hits, but only while the presenter still has a view.
 */
package app.address.select.origin.callback

import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class SearchFailureConsumer(
    val presenter: SelectOriginPresenter,
    val keyword: String?,
) : Consumer<Throwable?> {

    override fun accept(t: Throwable?) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (presenter.view != null) {
            val view = presenter.view as SelectOriginFragment
            // keyword must be non-null here, or the !! throws inside the error handler itself.
            view.onSearchResult(keyword!!, ArrayList<AddressEntity>())
        }
    }
}
