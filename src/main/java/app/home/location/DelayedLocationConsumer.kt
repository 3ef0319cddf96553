/*
 * Runs when the delay timer fires and applies the chosen address to the home map. If the activity
 * is resumed it moves the current map fragment to the address's coordinates; otherwise it stores
 * them in lastLocation for PendingLocationConsumer to apply later.
 */
package app.home.location

import app.home.anim.HomeMapFragment
import app.log.logDefault as logD
import app.util2.JsonUtils2
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

class DelayedLocationConsumer(
    private val activity: MainActivity,
    private val entity: AddressEntity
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
        // Without a map fragment nothing is logged or stored, so this position is not kept.
        if (activity.currentMapFragment == null) return

        val latLng = entity.latlng
        logD("t3log_location", "获取权限后发起定位: ${JsonUtils2.toJson(latLng)}")
        if (activity.resumed) {
            (activity.currentMapFragment as HomeMapFragment).moveToLocation(latLng)
        } else {
            activity.lastLocation = latLng
        }
    }
}
