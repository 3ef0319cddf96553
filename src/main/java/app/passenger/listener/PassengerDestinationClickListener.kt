/*
 * When the confirm card's destination control is clicked, logs a track event and opens the address
 * picker for the destination. The picker is opened through the fragment held by the card's contact
 * listener. If no listener is set, nothing opens, but the click is still reported to Sensors
 * Analytics.
 */
package app.passenger.listener

import android.view.View
import app.passenger.contact.PassengerConfirmFragment
import app.passenger.contact.PassengerConfirmFragment.ConfirmCardHandler
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.view.PassengerConfirmCardView
import com.briletia.passenger.service.entity.AddressType
import guard.GuardState

class PassengerDestinationClickListener(private val cardView: PassengerConfirmCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val listener = cardView.getContactListener()
        if (listener != null) {
            // The cast assumes the listener is a ConfirmCardHandler; any other type throws
            // ClassCastException before the picker opens.
            val handler = listener as ConfirmCardHandler
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            TrackDataAPI.instance().track("02", "0199.047.002.004")
            // AddressType.DESTINATION tells the picker which address the chosen place fills.
            PassengerConfirmFragment.launchAddressPicker(handler.fragment, AddressType.DESTINATION)
        }
        // Runs whether or not a listener was found, so each click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
