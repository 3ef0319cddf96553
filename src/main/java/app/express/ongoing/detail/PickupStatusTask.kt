/*
 * Runnable that moves the fragment's map provider into the pick-up-passenger order state.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider
import guard.GuardState

class PickupStatusTask(private val fragment: DalraVanGoingFragment):Runnable {
    override fun run() {
        checkGuard()
        // Because of the !!, run throws NullPointerException if sctxMapProvider is null when the
        // task executes.
        fragment.sctxMapProvider!!.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_PICKUPPASSENGER)
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }
}
