/*
 * Click handler that passes a tap straight to the adapter's item handling, with no rapid-click
 * filter. It reports the click to Sensors analytics afterwards. Unlike the fare-rule listeners,
 * the constructor takes adapter, position, fare.
 */
package app.valuation.fare.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import guard.GuardState

class CarFareRemoveListener(
    private val adapter: ConfirmCarTypeAdapter,
    private val position: Int,
    private val fare: CarDimensionFaresEntity
): View.OnClickListener {

    override fun onClick(view: View?) {
        // Known guard states notify the listener, any other state detaches it
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Arguments go in position-then-fare order, matching the constructor.
        adapter.handleItemClick(position, fare)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
