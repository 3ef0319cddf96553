/*
 * Handles a tap on a flight row. Through the FlightSelectCallback listener, it either rejects the
 * flight with a short message or stores it on the fragment's presenter. The dialog is dismissed
 * afterwards unless a cast or null check throws first.
 */
package app.home.flight

import android.view.View
import app.adapter.ItemClickListener
import app.util2.PassengerUtils
import app.util2.showShortText
import airport.transfer.fragment.FlightSelectCallback
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.module.entrance.R
import guard.GuardState

class FlightItemClickListener(val dialog: FlightSelectDialog) : ItemClickListener<FlightEntity> {

    override fun onItemClick(position: Int, v: View?, data: FlightEntity?) {
        data as FlightEntity?
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.listener?.let {
            val callback = it as FlightSelectCallback
            val fragment = callback.fragment
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The first matching branch wins. With dayOffset 0, threshold 1000 and
            // destDateTimeLong 900, the express_flight_land text is shown. Next, a flight whose
            // destination city is not open is rejected. Otherwise, the callback's flight number is
            // copied onto the entity before setFlight is called.
            when (true) {
                (callback.dayOffset == 0 && callback.threshold > data!!.destDateTimeLong) -> {
                    PassengerUtils.showShortText(fragment.getString(R.string.express_flight_land))
                }
                !data!!.destCityHasOpen ->
                    PassengerUtils.showShortText(fragment.getString(R.string.special_flight_noopen))
                else -> {
                    data!!.flightNo = callback.flightNo
                    fragment.presenter.setFlight(data)
                }
            }
        }
        dialog.dismiss()
    }
}
