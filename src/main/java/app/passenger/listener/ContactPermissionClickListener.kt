/*
 * Starts a contact permission request from the contact card. After the guard checks and an
 * analytics event, it builds a request on the hosting activity and registers the two tip strings
 * for the contact permission type. It then sends the request with a ContactCardPermissionCallback
 * built from the contact fragment's handler. Handling the user's answer is left to that callback;
 * this listener only starts the request and reports the click to the auto-tracker.
 */
package app.passenger.listener

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.view.PassengerContactCardView
import app.permission.PermissionManager
import app.passenger.contact.ContactCardPermissionCallback
import app.passenger.contact.PassengerContactFragment
import guard.GuardState

class ContactPermissionClickListener(private val contactCardView: PassengerContactCardView) : View.OnClickListener {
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
        // This cast has no null check, so a card whose listener is not the contact fragment's
        // handler throws here.
        val handler = contactCardView.contactListener as PassengerContactFragment.ContactCardHandler
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        TrackDataAPI.instance().track("02", "0199.047.001.002")
        // createRequest needs an attached activity, and the !! assertion throws if the fragment is
        // detached.
        PermissionManager.createRequest(handler.fragment.activity!!).apply {
            // Within the same apply block, the tips for CONTACT are registered before request is
            // called for that same type.
            setTips(
                PermissionType.CONTACT,
                handler.fragment.getString(R.string.permission_contact),
                handler.fragment.getString(R.string.permission_contact_guide)
            )
            request(PermissionType.CONTACT, ContactCardPermissionCallback(handler))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
