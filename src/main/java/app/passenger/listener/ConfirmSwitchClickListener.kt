/*
 * Handles a tap on the confirm card's switch control. When the card has a contact listener, it is
 * treated as the confirm fragment's handler, an analytics event is recorded, and the hosting
 * activity is asked to show fragment index 0. The guard check runs before the listener lookup and
 * again once a listener is found. Every click reaches the analytics auto-tracker, whether or not a
 * listener exists.
 */
package app.passenger.listener

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.passenger.PassengerActivity
import com.briletia.passenger.business.view.PassengerConfirmCardView
import app.passenger.contact.PassengerConfirmFragment
import guard.GuardState

class ConfirmSwitchClickListener(private val cardView: PassengerConfirmCardView) : View.OnClickListener {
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
        if (listener != null) {
            // This cast is unchecked, so a listener of any other type throws ClassCastException
            // here.
            val handler = listener as PassengerConfirmFragment.ConfirmCardHandler
            // GuardState is read again here, so if the first block cleared the callback, this
            // block does nothing.
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }

            TrackDataAPI.instance().track("02", "0199.047.002.001")

            val activity = handler.fragment.activity
            // If the hosting activity is not a PassengerActivity, or the fragment is detached and
            // activity is null, the switch is skipped silently.
            if (activity is PassengerActivity) {
                activity.switchFragment(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
