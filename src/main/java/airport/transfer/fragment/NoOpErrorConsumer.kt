package airport.transfer.fragment

import io.reactivex.functions.Consumer

/**
 * Error consumer that swallows the throwable after the probe check, so the stream's error is not
 * treated as unhandled.
 */
internal object NoOpErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // report to the probe while its mode is active, otherwise release it
        if (ProbeHolder.Probe.listener != null) {
            when (ProbeHolder.Probe.mode) {
                "0", "1", "2", "3", "4" -> ProbeHolder.Probe.listener.report(1)
                else -> synchronized(ProbeHolder.Probe.lock) {
                    ProbeHolder.Probe.listener = null
                }
            }
        }
        throwable?.message
    }
}
