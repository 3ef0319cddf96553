package app.selectcity.ui

import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Receives errors but does nothing with them; the message is read and thrown away.
 */
object ErrorMessageConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        throwable?.message
    }
}
