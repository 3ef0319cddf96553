/*
 * Takes the loaded shortcut-address list from an RxJava stream and runs the GuardState check
 * first. Then, only while the presenter still has a view, it hands the list to the fragment's
 * history list view and reports initial data with argument 1.
 */
package app.address.select.origin.callback

import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class AddressListConsumer(val presenter: SelectOriginPresenter) : Consumer<MutableList<AddressEntity>?> {

    override fun accept(result: MutableList<AddressEntity>?) {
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
            // The cast assumes the presenter's view is a SelectOriginFragment. A null result list
            // is passed on unchanged to setShortcutAddresses.
            val view = presenter.view as SelectOriginFragment
            view.historyListView.setShortcutAddresses(result)
            view.tryReportInitialData(1)
        }
    }
}
