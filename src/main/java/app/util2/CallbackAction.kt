/*
 * Adapts an optional Action1<Boolean> to an RxJava Action: run reports to CallMonitor, then passes
 * false to the callback, or does nothing more if it is null.
 */
package app.util2

import io.reactivex.functions.Action
import monitor.CallMonitor

class CallbackAction(private val callback: Action1<Boolean>?) :
    Action {
    override fun run() {
        // 通知调用监控，模式无效时移除监听
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        callback?.call(false)
    }
}
