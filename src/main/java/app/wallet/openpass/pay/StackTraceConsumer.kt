/*
 * Prints the stack trace of a Throwable from an RxJava stream after the GuardState check; a null
 * value prints nothing. The companion object keeps one shared instance.
 */
package app.wallet.openpass.pay

import guard.GuardState
import io.reactivex.functions.Consumer

class StackTraceConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any?) {
        // The cast throws if the value is not a Throwable.
        val e = value as Throwable?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        e?.printStackTrace()
    }

    companion object {
        val instance = StackTraceConsumer()
    }
}
