/*
 * Reacts to the navigation end point changing by placing a pass-point dot there. After the shared
 * pending-request step, a non-null point gets a non-bubble marker with the pass-dot icon. That
 * marker goes into the presenter's marker list, which MarkerClearRunnable later empties.
 */
package app.map.base2

import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import app.map.marker.BubbleMarkerOptions
import app.map.passenger.PassengerNavi
import app.map.recommend.MarkerFactory
import guard.PendingRequestHolder

internal class PassPointCallback(private val presenter: SctxMapFragment) : PassengerNavi.EndPointListener {

    override fun onEndPointChanged(point: T3LatLng?) {
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // A null point only runs the pending-request step, and no marker is added.
        if (point != null) {
            // 创建圆点marker
            val builder = BubbleMarkerOptions.BubbleMarkerOptionsBuilder(point.lng, point.lat)
            builder.icon = R.drawable.icon_pass_dot
            builder.bubble = false
            builder.centerX = 0.5f
            builder.centerY = 1.0f
            val options = builder.build()
            // Throws if the marker list or map is null, since both are forced with !!.
            presenter.mapMarkers!!.add(
                MarkerFactory.instance2!!.addMarker(presenter.map!!, options)
            )
        }
    }
}
