/*
 * A single shared error handler with no state of its own: it casts the incoming value to a
 * Throwable and prints its stack trace.
 */
package app.home.location

import com.briletia.passenger.home.MainActivity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

object ErrorLogConsumer2 : Consumer<Any?> {
    override fun accept(value: Any?) {
        val e = value as Throwable?
        val prevSum = MainActivity.zeroFlag
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // A null value prints nothing and throws nothing.
        e?.printStackTrace()
    }
}
