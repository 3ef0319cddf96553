package app.brivitia.ongoing.wait

import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import app.util2.CallbackHelper
import app.util2.TimerObserver
import guard.GuardState

/**
 * With continueCharging true, the tick at zero does not trigger a fee refresh.
 */
class CountUpTickListener(val express: OnGoingExpressTask, val continueCharging: Boolean) : TimerObserver.TimerListener {

    override fun onTick(count: Long) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The displayed count is offset by waitStage, so the timer resumes from the stage the
        // server reported.
        express.mapProvider!!.updateProgress(2, (count + express.waitStage).toInt(), express.waitDistance)
        // Refreshes the fee whenever the count is a multiple of 8000.
        if ((if (continueCharging) count > 0L else count >= 0L) && count % 8000L == 0L) {
            express.fetchPassengerLateFee(WaitFareUpdateCallback(express))
        }
    }

    override fun onFinish() {
        CallbackHelper.bind(this)
    }
}
