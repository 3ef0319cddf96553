package app.address.select.origin.callback

import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Error consumer; in a known guard mode it returns straight after the trigger.
 */
object LogErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
                t.message
                // This early return skips the final read of the message, which has no effect
                // either way.
                return
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        t.message
    }
}
