/*
 * Singleton error consumer that only runs the GuardState check. It accepts a null Throwable and
 * does not log, rethrow or forward the error, so the failure ends here.
 */
package app.address.select.origin.callback

import io.reactivex.functions.Consumer
import guard.GuardState

object ReportErrorConsumer : Consumer<Throwable?> {

    override fun accept(t: Throwable?) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        t?.message
    }
}
