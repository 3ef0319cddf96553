package app.express.detail

import guard.GuardState
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer2 : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        checkGuard()
        // A null throwable throws here. The error is printed with its stack trace.
        throwable!!.printStackTrace()
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
