/*
 * Handles a marker tap for the pick-up spot manager. The raw AMap marker is wrapped once in a
 * MapMarker and reported to the spot helper as a click. The personal point manager is then
 * destroyed, and the area adsorb helper gets the same wrapper.
 */
package app.map.recommend

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import app.map.marker.MapMarker
import guard.PendingRequestHolder

class AreaMarkerClickListener(private val owner: GetOnSpotManager) : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        val mapMarker = MapMarker(marker)
        owner.amapSpotHelper.onSpotClick(mapMarker)
        owner.personalPointManager.destroy()
        owner.areaAdsorbHelper.onMarkerClick(mapMarker)
        // True consumes the tap, so the map's default marker handling does not run.
        return true
    }
}
