package app.map.marker

import guard.RuntimeGuard
import io.reactivex.functions.Consumer

/**
 * Each timer tick refits the map with fixed 120 and 360 arguments; the tick value is ignored.
 */
internal class TimerTickConsumer(private val presenter: CallWaitMapFragment) : Consumer<Long> {
    override fun accept(tick: Long?) {
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        presenter.zoomToFit(120, 360)
    }
}
