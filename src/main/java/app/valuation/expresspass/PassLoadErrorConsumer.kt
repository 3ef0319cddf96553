package app.valuation.expresspass

import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

/**
 * A stateless singleton error consumer; its only effect is on the pending state, and the error
 * value is ignored.
 */
internal object PassLoadErrorConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }
}
