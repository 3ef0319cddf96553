/*
 * Marker click listener whose only work is the shared pending-request step. It returns true, so
 * the map's default click handling never runs.
 */
package app.map.base2

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import guard.PendingRequestHolder

internal object NoOpMarkerClickListener : AMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        val richMapFragment = SelectRouteMapFragment.lastLatLng
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            // Mode "3" calls record(1), while a mode such as "9" drops the pending item under the
            // shared lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return true
    }
}
