/*
 * Handles an RxJava error by running the shared GuardState check first. It then puts the
 * presenter's icon resource for its current carType into the image view and adds the driver marker
 * for the given view and driver location.
 */
package app.map.base2

import android.view.View
import android.widget.ImageView
import com.briletia.passenger.base.entity.DriverLocationEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class DriverIconErrorConsumer(
    private val presenter: OrderMapFragment,
    private val icon: ImageView,
    private val view: View,
    private val driver: DriverLocationEntity
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // The icon is set before addDriverMarker is called with the view.
        icon.setImageResource(presenter.getCarIconRes(presenter.carType))
        presenter.addDriverMarker(view, driver)
    }
}
