/*
 * Error consumer that only runs the shared PendingRequestHolder check: modes "0" to "4" signal the
 * pending callback with 1, and any other mode clears the callback under the lock.
 */
package app.enterprise.home.callback

import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        val th: Throwable? = t as Throwable?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        th?.message
    }
}
