/*
 * Click handler for a fare entry. It runs the guard check, then asks the adapter to open the fare
 * rule for the fare and position given at construction. Finally it reports the click to Sensors
 * analytics. The constructor takes adapter, fare, position.
 */
package app.valuation.fare.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import guard.GuardState

class CarFareConfirmListener(
    private val adapter: ConfirmCarTypeAdapter,
    private val fare: CarDimensionFaresEntity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Known guard states notify the listener, any other state detaches it
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // The position is passed unchanged, so it must still match the item when the click
        // arrives.
        adapter.openFareRule(fare, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
