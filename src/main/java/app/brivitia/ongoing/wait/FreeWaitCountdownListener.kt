/*
 * Handles the free-waiting countdown of an OnGoingExpressTask: each tick moves map progress stage
 * 0 to the current count, and the finish picks one of three ways on. If waiting is still free,
 * progress is reset and the order refreshed; if privilege free-wait time remains, a second
 * countdown with FreeWaitTickListener replaces the timer; otherwise charged waiting resumes
 * through resumeChargesWait.
 */
package app.brivitia.ongoing.wait

import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import app.express.ongoing.detail.WaitingDialogListener
import app.log.logDefault
import app.util2.TimerObserver
import guard.GuardState
import java.util.concurrent.TimeUnit

open class FreeWaitCountdownListener(val express: OnGoingExpressTask) : TimerObserver.TimerListener {

    override fun onTick(count: Long) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Stage 0 passes -1.0 as the third argument, where the count-up stage passes waitDistance.
        express.mapProvider!!.updateProgress(0, count.toInt(), -1.0)
    }

    override fun onFinish() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        logDefault("applog_ongoing_OnGoingExpressTask", "handleFreeWait, countEnd...")
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Checked first, so a free wait ends here without starting any privilege countdown or
        // charging.
        if (express.isWaitFree()) {
            express.mapProvider!!.updateProgress(-1, -1, -1.0)
            // The arrived listener may be absent; when present, the cast assumes it is a
            // WaitingDialogListener.
            if (OnGoingExpressTask.getArrivedListener(express) != null) {
                (OnGoingExpressTask.getArrivedListener(express) as WaitingDialogListener).refreshOrder()
            }
            return
        }
        if (express.orderDetail!!.privilegeTotalFreeWaitTime > 0L) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            logDefault("applog_ongoing_OnGoingExpressTask", "handlePrivilegeFreeWait...")
            // release() runs before the new timer is stored in countdownTimer; the new countdown
            // lasts privilegeCountdownTime milliseconds in 1000 ms ticks.
            express.release()
            express.countdownTimer = TimerObserver.countdown(express.orderDetail!!.privilegeCountdownTime, 1000L, TimeUnit.MILLISECONDS, FreeWaitTickListener(express))
            return
        }
        // Reached only when waiting is not free and privilegeTotalFreeWaitTime is zero or
        // negative.
        OnGoingExpressTask.resumeChargesWait(express, false)
    }
}
