/*
 * Click handler that, after the guard check, asks the adapter to open the fare rule for the fare
 * and position it holds. It then reports the click to Sensors analytics. The constructor order is
 * adapter, fare, position.
 */
package app.valuation.fare.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import guard.GuardState

class CarFareDetailListener(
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
        // Both values are fixed at construction, so a recycled row needs a new listener.
        adapter.openFareRule(fare, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
