/*
 * Rx error consumer that casts the value it receives to Throwable, logs it as an error under
 * ChoosePassengerActivity.TAG, and then runs the GuardState check.
 */
package app.passenger.contact

import com.briletia.passenger.business.passenger.ChoosePassengerActivity
import guard.GuardState
import android.util.Log
import io.reactivex.functions.Consumer

object ErrorConsumer: Consumer<Any> {
    override fun accept(t: Any) {
        // A value that is not a Throwable throws ClassCastException here, before anything is
        // logged.
        val throwable = t as Throwable
        // The throwable is logged under the tag, then the GuardState step below runs.
        val tag = ChoosePassengerActivity.TAG
        Log.e(tag, "Passenger request failed", throwable)
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
    }
}
