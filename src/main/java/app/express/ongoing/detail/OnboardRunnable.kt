package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider
import guard.GuardState

/**
 * Moves the map provider to the passenger-onboard state, then starts the realtime fare polling.
 */
class OnboardRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The map state is set before the onboard callback, so the callback runs with the map
        // already in the onboard state.
        fragment.sctxMapProvider!!.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_PASSENGERONBOARD)
        fragment.presenter.startFareTimer()
    }
}
