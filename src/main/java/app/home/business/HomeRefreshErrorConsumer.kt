/*
 * Reacts to a failed home refresh by clearing the card view's common addresses with nulls, then
 * re-adjusting the coordinator padding only when that update returns true.
 */
package app.home.business

import com.briletia.passenger.module.entrance.home.HomePresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class HomeRefreshErrorConsumer(private val presenter: HomePresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        GuardState.notifyOrReset(1)
        if (presenter.view != null) {
            val hms = presenter.view as HomeFragment
            if (hms.cardView!!.updateCommonAddresses(null, null)) hms.adjustCoordinatorPadding(false)
        }
    }
}
