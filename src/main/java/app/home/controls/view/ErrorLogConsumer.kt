package app.home.controls.view

import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * Error consumer for Rx streams; it accepts a null throwable.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The error and its stack trace are written to the error stream here.
        throwable?.printStackTrace()
    }
}
