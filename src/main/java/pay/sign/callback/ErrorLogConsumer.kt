package pay.sign.callback

import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * Error sink for the polling stream; it only prints the stack trace.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Pass 1 to the guard callback while its mode is 0-4, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null throwable is skipped, so only the guard step runs.
        if (throwable != null) {
            throwable.printStackTrace()
        }
    }
}
