package app.map.layout

import com.briletia.passenger.map.fragment.SmartPointMapFragment
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Error consumer for Rx streams; it never rethrows.
 */
object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        // The defaultMode and message values are read and thrown away.
        SmartPointMapFragment.defaultMode
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        t?.message
    }
}
