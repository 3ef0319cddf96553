/*
 * Consumer for a loaded address list: when the presenter still has a view, it reports page view 1
 * to the fragment and then passes the list, null included, to the history list view as shortcut
 * addresses.
 */
package app.address.callbacks

import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class ListResultConsumer(private val presenter: SelectMapAddressPresenter) :
    io.reactivex.functions.Consumer<MutableList<AddressEntity>?> {
    override fun accept(addresses: MutableList<AddressEntity>?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // The view is cast to SelectMapAddressFragment, so any other view type throws
        // ClassCastException, and historyListView must be non-null or !! throws.
        if (presenter.view != null) {
            (presenter.view as SelectMapAddressFragment).reportPageView(1)
            (presenter.view as SelectMapAddressFragment).historyListView!!
                .setShortcutAddresses(addresses)
        }
    }
}
