package app.address.select.origin.callback

import android.util.Log
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Error consumer that logs the error; in a known guard mode it returns straight after the
 * trigger, without the log.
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
                // This early return skips the final log.
                return
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        Log.e("LogErrorConsumer", t.message, t)
    }
}
