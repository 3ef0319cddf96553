/*
 * Rx error consumer, used by the ring timer in OrderRingUtil, that runs the CallMonitor check and
 * then prints the stack trace of the error it receives.
 */
package app.order.ring

import io.reactivex.functions.Consumer
import monitor.CallMonitor

/**
 * 错误消费者
 */
object ErrorLogConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        (t as Throwable).printStackTrace()
    }
}
