/*
 * Sets the driver marker's icon from a loaded bitmap and then adds the driver marker to the host
 * map. After the shared pending-request step it shrinks the bitmap, stores it in the host's cache
 * and shows it. It falls back to the host's car-type icon when scaling yields null or throws.
 */
package app.map.base2

import app.util2.getScreenDensity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.util2.BitmapUtils
import app.util2.PassengerUtils
import com.briletia.passenger.base.entity.DriverLocationEntity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

internal class DriverIconConsumer(
    private val host: OrderMapFragment,
    private val icon: ImageView,
    private val view: View,
    private val location: DriverLocationEntity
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
            // Stored even when null, so a null scale result replaces the cached bitmap, while a
            // throwing scale leaves the old value in place.
            host.cachedBitmap = scaled
            if (scaled == null) icon.setImageResource(host.getCarIconRes(host.carType))
            else icon.setImageBitmap(scaled)
            host.addDriverMarker(view, location)
        } catch (e: Exception) {
            icon.setImageResource(host.getCarIconRes(host.carType))
            // The marker is added on both paths, so a bad bitmap still yields a driver marker with
            // the default icon.
            host.addDriverMarker(view, location)
        }
    }
}
