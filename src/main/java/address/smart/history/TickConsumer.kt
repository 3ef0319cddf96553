/*
 * Accepts any value from an RxJava stream and ignores it apart from running the shared
 * pending-request check, so every emitted item triggers that check once.
 */
package address.smart.history

import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

object TickConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
    }
}
