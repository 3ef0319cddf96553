/*
 * A singleton AMap marker-click listener that runs the GuardState check and returns true. Under
 * AMap's listener contract, this marks every click as consumed, so the default marker click
 * handling is skipped.
 */
package app.map.base2

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import guard.GuardState

object MarkerClickHandler : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        return true
    }
}
