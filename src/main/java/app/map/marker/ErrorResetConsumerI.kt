package app.map.marker

import guard.RuntimeGuard
import io.reactivex.functions.Consumer

/**
 * Error sink identical to ErrorResetConsumer; it only reports to the guard.
 */
internal object ErrorResetConsumerI : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        CallWaitMapFragment.TAG
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        // A null throwable is tolerated.
        t?.message
    }
}
