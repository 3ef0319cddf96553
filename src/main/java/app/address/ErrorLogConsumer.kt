package app.address

import io.reactivex.functions.Consumer
import probe.Probe

/**
 * Expects a Throwable; the message is only read, and nothing is shown to the user.
 */
object ErrorLogConsumer: Consumer<Any?> {
    override fun accept(t: Any?) {
        val th = t as Throwable
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        th.message
    }
}
