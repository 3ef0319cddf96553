/*
 * Drives a TaskCenterCountdownView from an Android CountDownTimer. Each tick passes the remaining
 * milliseconds to TaskCenterCountdownView.refreshCountdown, and finishing passes zero so the
 * display ends with no time left. Before either update, the shared PendingRequestHolder guard is
 * signalled or cleared.
 */
package app.business.cache

import guard.GuardState
import android.os.CountDownTimer
import com.briletia.passenger.business.task.TaskCenterCountdownView
import guard.PendingRequestHolder

/**
 * 任务中心更新计时器
 */
class TaskCountdownTimer : CountDownTimer  {

    private val mTaskCenterCountdownView: TaskCenterCountdownView

    constructor(countdownView: TaskCenterCountdownView, millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {
        mTaskCenterCountdownView = countdownView
    }

    override fun onTick(millisUntilFinished: Long) {
        if (currentGuard() != null){
            applyGuard()
        }
        TaskCenterCountdownView.refreshCountdown(mTaskCenterCountdownView, millisUntilFinished)
    }

    override fun onFinish() {
        if (currentGuard() != null){
            applyGuard()
        }
        // onFinish receives no remaining time from the timer, so zero is passed here to show the
        // countdown as done.
        TaskCenterCountdownView.refreshCountdown(mTaskCenterCountdownView, 0)
    }
}

private fun currentGuard(): GuardState? = PendingRequestHolder.state

// Signals the shared guard for the known modes, otherwise clears it.
private fun applyGuard() {
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.signal(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
