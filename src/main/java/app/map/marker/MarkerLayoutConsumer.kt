/*
 * On each tick, finds the screen positions of the origin and destination markers, then asks the
 * fragment to replace any of them that sits far from the horizontal screen centre. It runs two
 * passes over the map's screen markers. The first records the projected points. The second
 * compares each marker's x against the centre and hands the LocationVO stored in its tag to
 * replaceOriginMarker or replaceDestMarker.
 */
package app.map.marker

import android.graphics.Point
import app.util2.PassengerUtils
import app.util2.getScreenSize
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.vo.LocationVO
import guard.RuntimeGuard
import io.reactivex.functions.Consumer

internal class MarkerLayoutConsumer(private val presenter: CallWaitMapFragment) : Consumer<Long> {
    override fun accept(tick: Long?) {
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        var originXY: Point? = null
        var destXY: Point? = null
        // Markers are matched by title substring; if either the origin or the destination marker
        // is absent, its point stays null and the second pass throws on its !! access.
        for (marker in presenter.map!!.mapScreenMarkers) {
            if (marker.marker.title == null) continue
            if (marker.marker.title.contains("起始点")) originXY = presenter.map!!.projection.toScreenLocation(T3LatLng.toT3LatLng(marker.marker.position))
            if (marker.marker.title.contains("终达点")) destXY = presenter.map!!.projection.toScreenLocation(T3LatLng.toT3LatLng(marker.marker.position))
        }
        for (marker in presenter.map!!.mapScreenMarkers) {
            if (marker.marker.title == null) continue
            // The band is 200 pixels either side of the centre: on a 1080-wide screen the centre
            // is 540, so an x below 340 or above 740 triggers a replacement and an x from 340 to
            // 740 leaves the marker alone.
            val centerX = (PassengerUtils.getScreenSize().x / 2).toLong()
            if (marker.marker.title.contains("起始点")) {
                val originX = originXY!!.x.toLong()
                val deltaY = originXY.y - destXY!!.y
                if (marker.tag() != null) {
                    // The tag must be a LocationVO, otherwise this cast throws.
                    val info = marker.tag() as LocationVO
                    if (originX < centerX - 200) {
                        // Taken together, the two range checks accept vertical gaps from -104 to
                        // 104 pixels.
                        if (deltaY in 0..104 || deltaY > -105 && deltaY <= 0) {
                            presenter.replaceOriginMarker(info, marker)
                        } else {
                            presenter.replaceOriginMarker(info, marker)
                        }
                    } else if (originX > centerX + 200) {
                        presenter.replaceOriginMarker(info, marker)
                    }
                }
            }
            if (marker.marker.title.contains("终达点")) {
                val destX = destXY!!.x.toLong()
                val deltaY = originXY!!.y - destXY.y
                if (marker.tag() != null) {
                    val info = marker.tag() as LocationVO
                    if (destX < centerX - 200) {
                        if (deltaY in 0..104 || deltaY > -105 && deltaY <= 0) {
                            presenter.replaceDestMarker(info, marker)
                        } else {
                            presenter.replaceDestMarker(info, marker)
                        }
                    } else if (destX > centerX + 200) {
                        presenter.replaceDestMarker(info, marker)
                    }
                }
            }
        }
    }
}
