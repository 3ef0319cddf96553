/*
 * Handles a Throwable delivered through RxJava's Consumer interface by running the shared
 * pending-request check and then returning without rethrowing, so the error ends here.
 */
package address.smart.history

import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

/**
 * Being an object, one shared instance can serve as the error handler for any subscription.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        t.message
    }
}
