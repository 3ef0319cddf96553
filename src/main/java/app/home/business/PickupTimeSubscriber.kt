/*
 * Adapts a location result into a pickup-time dispatch. A non-null LocationEvent forwards its
 * duration with source true. Null forwards source false with time 0, which yields 0 minutes if the
 * address is still current.
 */
package app.home.business

import app.callback.ResultCallback
import app.location.LocationEvent
import guard.GuardState

class PickupTimeSubscriber(
    val callback: AddressHolder.AddressCallback
) : ResultCallback<Any?> {

    override fun call(value: Any?) {
        val event = value as LocationEvent?
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        if (event != null) {
            // The duration is converted with toLong(). The callback must be a PickupTimeCallback,
            // or the cast throws.
            val seconds = event.duration.toLong()
            (callback as PickupTimeCallback).dispatchPickupTime(true, seconds)
        } else {
            (callback as PickupTimeCallback).dispatchPickupTime(false, 0L)
        }
    }
}
