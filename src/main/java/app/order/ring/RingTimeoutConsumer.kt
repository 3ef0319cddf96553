/*
 * Timer consumer that OrderRingUtil.playRing schedules: when the 3 s timer emits, it stops, resets
 * and releases the shared ring player and clears the reference, so the next ring creates a new
 * player.
 */
package app.order.ring

import io.reactivex.functions.Consumer
import monitor.CallMonitor

/**
 * 3秒超时消费逻辑，停止铃声
 */
object RingTimeoutConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        try {
            // A null player skips the block; if stop, reset or release throws, the reference is
            // not cleared and the catch only logs.
            OrderRingUtil.ringPlayer?.apply {
                stop()
                reset()
                release()
                OrderRingUtil.ringPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
