/*
 * Timer listener that refreshes the presenter on every tick, after the guard check. When the timer
 * finishes, it passes itself to CallbackHelper.bind.
 */
package app.express.ongoing.detail

import app.util2.CallbackHelper
import app.util2.TimerObserver
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class PresenterTickListener(private val presenter: DalraVanGoingPresenter) :
    TimerObserver.TimerListener {
    override fun onTick(millisUntilFinished: Long) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Unlike the driver-location listener, it refreshes whatever the presenter's apiLevel is.
        presenter.refresh()
    }

    override fun onFinish() {
        CallbackHelper.bind(this)
    }
}
