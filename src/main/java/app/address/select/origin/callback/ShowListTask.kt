/*
 * Runnable that hands a prepared address list to the fragment as loaded history, after the
 * GuardState check. It does nothing once the presenter reports its view gone or has no view.
 */
package app.address.select.origin.callback

import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class ShowListTask(
    val callback: SelectOriginPresenter.UiTask,
    val results: List<AddressEntity>,
) : Runnable {

    override fun run() {
        // Notify the guard callback for known modes, otherwise clear it
        val gsLocal = GuardState.callback
        if (gsLocal != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gsLocal.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The null check must pass before the cast below, because casting a null view to the
        // non-null SelectOriginFragment type would throw.
        if (SelectOriginPresenter.isViewGone(callback.presenter) || callback.presenter.view == null) {
            return
        }
        val view = callback.presenter.view as SelectOriginFragment
        view.onHistoryLoaded(results)
    }
}
