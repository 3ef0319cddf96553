/*
 * Error handler for loading the current contact: it prints the stack trace and then runs the
 * CallbackRegistry gate.
 */
package app.passenger.contact

import io.reactivex.functions.Consumer
import monitor.CallbackRegistry

/**
 * 描　述：获取当前联系人异常响应处理器
 */
internal object ErrorConsumer2 : Consumer<Any> {

    /**
     * Logs the error, then reports or clears the callback.
     */
    override fun accept(o: Any?) {
        // A null value skips the trace but still reaches the gate; a non-Throwable value throws
        // ClassCastException.
        val err: Throwable? = o as Throwable?
        err?.printStackTrace()
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
    }

}
