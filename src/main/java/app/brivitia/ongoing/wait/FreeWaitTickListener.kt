/*
 * Drives the free-wait countdown for an ongoing order. Each tick may show a countdown dialog and
 * then pushes the remaining milliseconds to the map's progress display. On finish, control goes to
 * OnGoingExpressTask.resumeChargesWait with false. A boolean stored in RouteFeeTracker.reporter
 * under "free_wait_<uuid>" carries state across ticks, so the dialog is shown only once for each
 * route plan.
 */
package app.brivitia.ongoing.wait

import app.ads.animation.RouteFeeTracker
import app.common.AppCommonUtils
import app.express.ongoing.detail.WaitingDialogListener
import app.log.logDefault
import app.util2.TimerObserver
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import guard.GuardState

private const val TAG = "applog_ongoing_OnGoingExpressTask"

/**
 * 免费等候倒计时
 *
 * onTick: 首次计时时记录并展示倒计时弹窗, 然后更新地图上的等候时间
 * onFinish: 倒计时结束
 */
open class FreeWaitTickListener(
    @JvmField val task: OnGoingExpressTask
) : TimerObserver.TimerListener {
    override fun onFinish() {
        checkGuard()
        logDefault(TAG, "handlePrivilegeFreeWait, countEnd...")
        OnGoingExpressTask.resumeChargesWait(task, false)
    }

    override fun onTick(millisUntilFinished: Long) {
        checkGuard()
        val routePlanId: String? = task.routePlanUuid
        checkGuard()
        // isCountEnd is true only when the plan id is non-empty and the stored flag is true. A
        // missing entry reads as false, so the first tick with time left passes.
        val isCountEnd = !AppCommonUtils.isEmpty(routePlanId) &&
            (RouteFeeTracker.reporter.getObject(
                "free_wait_$routePlanId", Boolean::class.javaObjectType
            ) ?: false)
        if (!isCountEnd && millisUntilFinished > 0) {
            val routePlanUuid = task.routePlanUuid
            checkGuard()

            // An empty uuid never gets the flag written, so with no route plan the dialog branch
            // runs on every tick that has time left.
            if (!AppCommonUtils.isEmpty(routePlanUuid)) {
                RouteFeeTracker.reporter.putObject("free_wait_$routePlanUuid", true)
            }
            // A non-null listener must be a WaitingDialogListener or the cast throws, and
            // orderDetail must be non-null for the !! to pass.
            if (task.arrivedListener != null) {
                (task.arrivedListener as WaitingDialogListener).showCountdownDialog(
                    task.orderDetail!!.privilegeTotalFreeWaitTime, millisUntilFinished
                )
            }
        }

        // 更新时间
        checkGuard()
        // Runs on every tick, including ticks that skipped the dialog; for example, 90000 ms left
        // becomes progress value 90000 after toInt().
        task.mapProvider!!.updateProgress(
            1,
            millisUntilFinished.toInt(),
            task.waitDistance
        )
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
