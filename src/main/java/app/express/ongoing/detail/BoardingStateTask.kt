/*
 * A runnable that runs the shared guard check and then tells the fragment's map provider that the
 * passenger is on board.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider
import guard.AdbGuard

class BoardingStateTask(@JvmField val fragment: DalraVanGoingFragment) : Runnable {

    override fun run() {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // The !! throws a NullPointerException if the fragment has no map provider when the task
        // runs, so it must run only after that provider is set.
        fragment.sctxMapProvider!!.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_PASSENGERONBOARD)
    }

}
