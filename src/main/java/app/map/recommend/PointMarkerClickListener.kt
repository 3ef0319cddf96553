/*
 * Handles a marker tap for the personal spot manager. The tapped marker is wrapped once and
 * selected in the recommend layer, the personal layer's selection is cleared, and the adsorb
 * manager snaps to the marker.
 */
package app.map.recommend

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import app.map.marker.MapMarker
import guard.PendingRequestHolder

class PointMarkerClickListener(private val pointPresenter: PersonalSpotManager) :
    AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        val mapMarker = MapMarker(marker)
        pointPresenter.recommendLayer.selectMarker(mapMarker)
        pointPresenter.personalLayer.clearSelection()
        pointPresenter.adsorbManager.adsorbMarker(mapMarker)
        // Returning true consumes the tap, so AMap's default marker behavior is skipped.
        return true
    }
}
