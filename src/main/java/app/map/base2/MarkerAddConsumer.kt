/*
 * Adds a plain, non-bubble marker at a fixed point using a loaded bitmap, after the shared
 * pending-request step. The bitmap is shrunk the same way as the car icons and built into marker
 * options. The marker is then added to the host map and kept in the host's marker list.
 */
package app.map.base2

import app.util2.getScreenDensity
import android.graphics.Bitmap
import app.util2.BitmapUtils
import app.util2.PassengerUtils
import app.map.recommend.MarkerFactory
import app.map.marker.BubbleMarkerOptions
import com.t3.common.map.entity.T3LatLng
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

internal class MarkerAddConsumer(
    private val host: OrderMapFragment,
    private val point: T3LatLng
) : Consumer<Any> {

    override fun accept(resource: Any?) {
        val bitmap = resource as Bitmap
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        try {
            val scaled = BitmapUtils.scaleBitmap(
                bitmap,
                (bitmap.getWidth() / 3 * PassengerUtils.getScreenDensity()).toInt(),
                (bitmap.getHeight() / 3 * PassengerUtils.getScreenDensity()).toInt()
            )
            // 创建气泡marker
            val builder = BubbleMarkerOptions.BubbleMarkerOptionsBuilder(point.lng, point.lat)
            builder.bitmap = scaled
            builder.bubble = false
            // These are the same centre values the pass-point dots use, so both kinds of marker
            // sit on their point alike.
            builder.centerX = 0.5f
            builder.centerY = 1.0f
            val options = builder.build()
            val marker = MarkerFactory.instance2!!.addMarker(host.map!!, options)
            marker.setFlat(false)
            // If the list is null, the marker stays on the map but is not tracked.
            host.markers?.add(marker)
        } catch (e: Exception) {
            // Any failure, including a null factory or map hit by !!, is only printed, and no
            // marker is recorded.
            e.printStackTrace()
        }
    }
}
