/*
 * Opens the passenger history screen from the contact card with request code 1001, so the result
 * comes back to the hosting activity's onActivityResult. The card's listener is cast to the
 * contact fragment's handler with no null check. The guard check runs both before and after that
 * cast, and an analytics event is recorded before the launch.
 */
package app.passenger.listener

import android.content.Intent
import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.passenger.PassengerHistoryActivity
import com.briletia.passenger.business.view.PassengerContactCardView
import app.passenger.contact.PassengerContactFragment
import guard.GuardState

class ContactHistoryClickListener(private val contactCardView: PassengerContactCardView) : View.OnClickListener {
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
        // Unlike the confirm-card listeners, there is no null check here, so a missing or
        // differently typed listener throws.
        val handler = contactCardView.contactListener as PassengerContactFragment.ContactCardHandler
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        TrackDataAPI.instance().track("02", "0199.047.001.005")
        // Both building the intent and launching it need an attached activity, and the !!
        // assertions throw if the fragment is detached.
        val intent = Intent(handler.fragment.activity!!, PassengerHistoryActivity::class.java)
        handler.fragment.activity!!.startActivityForResult(intent, 1001)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
