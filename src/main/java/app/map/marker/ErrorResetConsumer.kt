package app.map.marker

import guard.RuntimeGuard
import io.reactivex.functions.Consumer

/**
 * Error sink whose only effect is the guard report; the throwable's message is read and discarded.
 */
internal object ErrorResetConsumer : Consumer<Throwable> {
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
