/*
 * A Consumer that sets the activity's exitPending flag back to false whenever it receives a value;
 * the value itself is ignored.
 */
package app.home.location

import com.briletia.passenger.home.MainActivity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

class ResetFlagConsumer(
    private val activity: MainActivity
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Any emission, null included, resets the flag, and repeated calls leave it false.
        activity.exitPending = false
    }
}
