/*
 * Handles the first wait-fee load before charged waiting starts: a loaded fee seeds waitDistance
 * and waitStage and starts handleChargesWait(true), while a null fee schedules FreeWaitEndListener
 * after 8 seconds instead.
 */
package app.brivitia.ongoing.wait

import com.briletia.passenger.base.entity.vo.PassengerWaitFeeEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import app.util2.TimerObserver
import guard.GuardState
import java.util.concurrent.TimeUnit

class WaitFeeLoadCallback(val express: OnGoingExpressTask) : OnGoingExpressTask.PassengerWaitFeeCallback {

    override fun onFeeLoaded(fee: PassengerWaitFeeEntity?) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (fee == null) {
            express.countdownTimer = TimerObserver.delayed(8, TimeUnit.SECONDS, FreeWaitEndListener(express))
            return
        }
        express.waitDistance = fee.waitFare
        // waitStage is added to each count-up tick before it reaches updateProgress, so
        // countdownTimePassPay offsets the displayed progress.
        express.waitStage = fee.countdownTimePassPay
        express.handleChargesWait(true)
    }
}
