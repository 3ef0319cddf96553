/*
 * Logs errors from an RxJava stream: as a Consumer it runs the shared pending-state step, then
 * writes each emitted Throwable to the error log.
 */
package app.valuation.expresspass

import android.util.Log
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

/**
 * A singleton object, so one instance serves every stream that uses it.
 */
internal object PassErrorLogConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        (t as Throwable?)?.let {
            // A null value skips logging. A value that is not a Throwable fails the cast with
            // ClassCastException.
            Log.e("PassErrorLogConsumer", it.message, it)
        }
    }
}
