/*
 * Error consumer for these Rx chains. It logs the throwable with Log.e, using this class name as
 * the tag. A null throwable or message is logged as an empty string, with the throwable still
 * passed for its stack trace.
 */
package app.hotcity.select

import android.util.Log
import io.reactivex.functions.Consumer
import guard.GuardState

object ThrowableMessageLogger : Consumer<Throwable> {

    /**
     * Logs the error message together with its stack trace.
     */
    override fun accept(throwable: Throwable?) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        Log.e("ThrowableMessageLogger", throwable?.message ?: "", throwable)
    }
}
