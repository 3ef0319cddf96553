/*
 * Applies a position that DelayedLocationConsumer stored while the activity was not resumed. It
 * moves the current map fragment there and then clears lastLocation, so the next call finds
 * nothing to apply.
 */
package app.home.location

import app.home.anim.HomeMapFragment
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.home.MainActivity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

class PendingLocationConsumer(
    private val activity: MainActivity
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // With nothing stored, the call does nothing.
        val pendingLocation = activity.lastLocation ?: return
        val latLng = T3LatLng(
            pendingLocation.lat,
            pendingLocation.lng
        )
        (activity.currentMapFragment as HomeMapFragment).moveToLocation(latLng)
        // The field is cleared only after the move, so an exception from the cast or the move
        // leaves the stored position in place.
        activity.lastLocation = null
    }
}
