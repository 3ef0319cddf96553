package app.hotcity.select

import io.reactivex.functions.Consumer
import guard.GuardState

object ThrowableMessageLogger : Consumer<Throwable> {

    /**
     * Reads the message but discards it; errors are swallowed here.
     */
    override fun accept(throwable: Throwable?) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        throwable?.message
    }
}
