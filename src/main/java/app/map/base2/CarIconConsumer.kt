/*
 * Turns a loaded car bitmap into the route's car icon. After the shared pending-request step it
 * shrinks the bitmap, sets it on the presenter's route options and reapplies the route style.
 */
package app.map.base2

import app.util2.getScreenDensity
import android.graphics.Bitmap
import app.util2.BitmapUtils
import app.util2.PassengerUtils
import com.amap.api.maps.model.BitmapDescriptorFactory
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

internal class CarIconConsumer(private val presenter: SctxMapFragment) : Consumer<Any> {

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
        // Width 100 at density 3.0 becomes 100 / 3 = 33 by integer division, then 33 times 3.0, so
        // 99 pixels.
        val scaled = BitmapUtils.scaleBitmap(
            bitmap,
            (bitmap.getWidth() / 3 * PassengerUtils.getScreenDensity()).toInt(),
            (bitmap.getHeight() / 3 * PassengerUtils.getScreenDensity()).toInt()
        )
        presenter.routeStyle.routeOptionBuilder.carIcon(BitmapDescriptorFactory.fromBitmap(scaled))
        // Must come after the carIcon call so the new icon is part of the applied style.
        presenter.applyRouteStyle()
    }
}
