/*
 * Receives an address from an RxJava stream and either asks the presenter for a price estimate or,
 * when the address cannot be used, puts the view into its load-error state.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class AddressResultConsumer(
    presenter: ExpressCallPresenter,
) : Consumer<AddressEntity> {
    val presenter: ExpressCallPresenter = presenter

    override fun accept(entity: AddressEntity?) {
        // If a guard callback is set, modes "0" through "4" call it with [1]; any other mode
        // clears it under GuardState.lock, so later checks skip it.
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        // A non-null entity whose adCode is null goes down the error path too, so requestEstimate
        // only receives addresses that carry an adCode.
        if (entity != null && entity.adCode != null) {
            presenter.requestEstimate(entity)
        } else {
            // No usable address: show the estimate load-error state
            presenter.view?.showLoadError(0, "")
        }
    }
}
