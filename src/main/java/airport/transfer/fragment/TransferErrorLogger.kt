/*
 * Logs an Rx error under the presenter's tag, using the Throwable's message, or its string form
 * when the message is null. Both outcomes of notifyGuard log the same way.
 */
package airport.transfer.fragment

import app.log.logDefault
import io.reactivex.functions.Consumer

object TransferErrorLogger : Consumer<Any> {
    override fun accept(error: Any?) {
        val notified = notifyGuard()
        if (notified) {
            // Throws when the error is not a Throwable.
            logDefault("AirportTransferPresenter", (error as Throwable).message ?: error.toString())
        } else {
            logDefault("AirportTransferPresenter", (error as Throwable).message ?: error.toString())
        }
    }
}
