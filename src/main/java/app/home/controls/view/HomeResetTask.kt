package app.home.controls.view

import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState

/**
 * Runnable that opens the same order count dialog as HomeRefreshTask.
 */
class HomeResetTask(private val presenter: HomeControlsPresenter) : Runnable {
    override fun run() {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        (presenter.view as HomeControlsFragment).showOrderCountDialog()
    }
}
