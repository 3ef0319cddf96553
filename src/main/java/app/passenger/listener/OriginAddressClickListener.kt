/*
 * Opens the address picker for the trip origin from the confirm card. When the card has a contact
 * listener, it is cast to the confirm fragment's handler, an analytics event is recorded, and the
 * picker is launched on that handler's fragment with the ORIGIN type. With no listener, only the
 * guard check and the auto-tracker call run.
 */
package app.passenger.listener

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.view.PassengerConfirmCardView
import com.briletia.passenger.service.entity.AddressType
import app.passenger.contact.PassengerConfirmFragment
import guard.GuardState

class OriginAddressClickListener(private val cardView: PassengerConfirmCardView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Known modes report to the guard callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val listener = cardView.getContactListener()
        // A null listener skips the picker, but the click is still reported to the auto-tracker
        // below.
        if (listener != null) {
            val handler = listener as PassengerConfirmFragment.ConfirmCardHandler
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }

            TrackDataAPI.instance().track("02", "0199.047.002.003")
            // The fragment is passed rather than its activity, so this listener makes no
            // attached-activity assertion.
            PassengerConfirmFragment.launchAddressPicker(handler.fragment, AddressType.ORIGIN)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
