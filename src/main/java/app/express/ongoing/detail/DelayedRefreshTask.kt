/*
 * When run, this task runs the guard check and then asks the fragment's message banner to show the
 * upgrade banner for the fragment's current order detail.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

class DelayedRefreshTask(private val fragment: DalraVanGoingFragment) : Runnable {

    override fun run() {
        checkGuard()
        // If msgBannerView is null, the safe call makes the run a no-op.
        fragment.msgBannerView?.showUpgradeBanner(fragment.getOrderDetail())
    }
}
