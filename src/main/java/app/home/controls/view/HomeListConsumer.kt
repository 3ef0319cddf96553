/*
 * Receives each emitted list of unfinished orders, runs the guard check, and forwards the list to
 * the presenter's handleOrderList.
 */
package app.home.controls.view

import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class HomeListConsumer(
    private val presenter: HomeControlsPresenter,
    private val listEntity: ListEntity<NotFinishOrderEntity>,
    private val refresh: Boolean
) : Consumer<List<NotFinishOrderEntity>> {
    override fun accept(t: List<NotFinishOrderEntity>) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Every emission handled by this instance reuses the listEntity and refresh flag it was
        // constructed with. Only the list itself changes from call to call.
        presenter.handleOrderList(listEntity, t, refresh)
    }
}
