/*
 * RxJava error consumer for the express-call presenter that runs the pending-guard handshake and
 * leaves presenter state unchanged.
 */
package app.express.call.callback

import guard.PendingRequestHolder
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import io.reactivex.functions.Consumer

class CallErrorConsumer(private val presenter: ExpressCallPresenter) : Consumer<Any> {
    override fun accept(o: Any) {
        val presenter = presenter
        // The nullable cast lets a null error pass without throwing.
        val e = o as Throwable?
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        e?.message
    }
}
