/*
 * Click handler for a fare entry that forwards the tap to the adapter's item handling, but only
 * when the tap is not part of a rapid series. It reports every click to Sensors analytics,
 * including suppressed ones. The constructor takes adapter, position, fare.
 */
package app.valuation.fare.click

import android.view.View
import app.util2.PassengerUtils
import app.util2.isRapidClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import guard.GuardState

class CarFareDebouncedListener(
    private val adapter: ConfirmCarTypeAdapter,
    private val position: Int,
    private val fare: CarDimensionFaresEntity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Known guard states notify the listener, any other state detaches it
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // 防止用户快速连续点击
        if (!PassengerUtils.isRapidClick(240L)) {
            // The adapter is skipped when isRapidClick(240L) returns true.
            adapter.handleItemClick(position, fare)
        }
        // Tracking sits outside the check, so suppressed taps are still reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
