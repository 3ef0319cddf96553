/*
 * Error consumer that turns a failed search into an empty result list shown under the same tag, so
 * the fragment gets the same showSearchResult call as it does for a successful search.
 */
package app.address.callbacks

import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import guard.GuardState

class EmptyResultConsumer(
    private val presenter: SelectMapAddressPresenter,
    private val tag: String?
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // This is skipped when the presenter has no view attached, and the error itself is never
        // inspected.
        if (presenter.view != null) {
            (presenter.view as SelectMapAddressFragment).showSearchResult(tag, mutableListOf())
        }
    }
}
