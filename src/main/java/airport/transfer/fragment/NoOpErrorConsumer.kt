package airport.transfer.fragment

import io.reactivex.functions.Consumer
import probe.Probe

/**
 * Error consumer that swallows the throwable after the probe check, so the stream's error is not
 * treated as unhandled.
 */
internal object NoOpErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // report to the probe while its mode is active, otherwise release it
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(1)
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
        throwable?.message
    }
}
