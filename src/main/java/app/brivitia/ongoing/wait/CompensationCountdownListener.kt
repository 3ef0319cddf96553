/*
 * Drives the compensation display from a TimerObserver countdown: each tick shows the pending
 * compensationContent with the remaining count, and the finish shows compensatedContent with -1
 * and true in place of a count.
 */
package app.brivitia.ongoing.wait

import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import app.log.logDefault
import app.util2.TimerObserver
import guard.GuardState

open class CompensationCountdownListener(val task: CompensationTask, val compensation: CompensationItemInfo) : TimerObserver.TimerListener {

    override fun onTick(count: Long) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // false marks the compensation as still pending; compensatedEquity is passed unchanged on
        // every tick and on finish.
        task.displayCompensation(count, compensation.compensationContent, compensation.compensatedEquity, false)
    }

    override fun onFinish() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        logDefault("CompensationTask", "handleCountTimeCompensation, onCompleted, show compensated.")
        // -1L is passed as the count once the timer has finished, paired with true.
        task.displayCompensation(-1L, compensation.compensatedContent, compensation.compensatedEquity, true)
    }
}
