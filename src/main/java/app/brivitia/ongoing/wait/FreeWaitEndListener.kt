/*
 * Timer listener for the end of the free-wait countdown. Each tick only runs the guard check. On
 * finish it runs the check twice and then calls the task's handleInitChargesWait.
 */
package app.brivitia.ongoing.wait

import app.util2.TimerObserver
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import guard.GuardState

/**
 * 免费等候倒计时结束
 */
open class FreeWaitEndListener(
    @JvmField val task: OnGoingExpressTask
) : TimerObserver.TimerListener {
    override fun onFinish() {
        checkGuard()
        checkGuard()
        task.handleInitChargesWait()
    }

    override fun onTick(millisUntilFinished: Long) {
        checkGuard()
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    // With no callback registered nothing else happens, and the mode is read only after that.
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
