/*
 * On a failed city query, runs the GuardState check and then hides the loading indicator if the
 * presenter still has a view.
 */
package airport.transfer.fragment

import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * 查询城市失败
 */
class AirportErrorHandler(private val presenter: AirportTransferPresenter) : Consumer<Throwable> {

    override fun accept(`object`: Throwable?) {
        // This is the same guard as the other handlers: a mode from "0" to "4" dispatches 1, and
        // any other mode clears the callback.
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no view attached, the error has no further effect.
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }
}
