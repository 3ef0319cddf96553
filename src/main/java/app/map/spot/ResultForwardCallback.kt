package app.map.spot

import app.callback.ResultCallback
import app.location.LocationEvent
import guard.GuardState

/**
 * Passes the event through unchanged; a null callback drops it silently.
 */
class ResultForwardCallback(private val callback: ResultCallback<LocationEvent?>?) : ResultCallback<Any?> {
    override fun call(t: Any?) {
        // A non-LocationEvent argument throws ClassCastException before the guard step runs.
        val event = t as LocationEvent?
        // Report to the guard handler while its mode is valid, otherwise release it
        val handler = GuardState.handler
        if (handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        callback?.call(event)
    }
}
