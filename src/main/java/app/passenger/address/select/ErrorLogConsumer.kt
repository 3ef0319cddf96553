package app.passenger.address.select

import android.util.Log
import io.reactivex.functions.Consumer
import trace.TraceState

/**
 * Shared error sink for these streams; it touches the hook state and logs the error without
 * rethrowing it.
 */
object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }
        Log.e("ErrorLogConsumer", error.message, error)
    }
}
