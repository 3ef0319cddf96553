/*
 * Handles an error from the around lookup. It logs the error, sets homeManager.isAroundLoading
 * back to false and, when the presenter has a view, tells it to show a null origin address.
 */
package airport.transfer.fragment

import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import app.log.logDefault
import hook.HookState
import io.reactivex.functions.Consumer

class AroundErrorConsumer2(
    private val presenter: AirportTransferPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        logDefault("AirportTransferPresenter", "ExpressHomePresenter-->getAround--->onError")
        // Without this reset, the loading flag would stay true after a failed lookup.
        presenter.homeManager.isAroundLoading = false
        if (presenter.view != null) {
            presenter.view?.showOriginAddress(null)
        }
    }
}
