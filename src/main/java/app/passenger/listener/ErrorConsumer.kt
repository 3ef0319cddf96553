package app.passenger.listener

import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Errors are swallowed here, so a subscriber using this never sees a failure beyond the guard
 * check.
 */
object ErrorConsumer : Consumer<Throwable> {

    override fun accept(res: Throwable) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

}
