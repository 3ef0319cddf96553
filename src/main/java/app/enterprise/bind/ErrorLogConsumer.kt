package app.enterprise.bind

import app.log.logDefault
import io.reactivex.functions.Consumer
import probe.Probe

/**
 * Error handler for the trip and time lookup; it logs the message and rethrows nothing.
 */
object ErrorLogConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The message may be null, in which case the log text ends with "null".
        logDefault("ApplyCarPresenterV2", "getTripAndTime exception: " + throwable.message)
    }
}
