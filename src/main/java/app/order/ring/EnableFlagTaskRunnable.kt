/*
 * Does the same work as EnableFlagRunnable: it runs the CallMonitor check and then sets
 * BeepCompletionListener.DialogResizer.enable to true.
 */
package app.order.ring

import app.order.voice.BeepCompletionListener
import monitor.CallMonitor

/**
 * 启用标记位
 */
object EnableFlagTaskRunnable : Runnable {
    override fun run() {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        BeepCompletionListener.DialogResizer.enable = true
    }
}
