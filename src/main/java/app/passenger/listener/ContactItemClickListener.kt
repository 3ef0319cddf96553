/*
 * Fills the contact card from a tapped entry in the contact list. It records an analytics event,
 * copies the entry's number and name into the mobile and name fields, and then clears the card's
 * focus.
 */
package app.passenger.listener

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.business.entity.PassengerContactEntity
import com.briletia.passenger.business.view.PassengerContactCardView
import app.adapter.ItemClickListener
import guard.GuardState

class ContactItemClickListener(private val cardView: PassengerContactCardView) : ItemClickListener<PassengerContactEntity> {
    override fun onItemClick(position: Int, itemView: View, data: PassengerContactEntity?) {
        // Known modes report to the guard callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.047.001.004")
        // The entry is asserted non-null here, and the smart cast lets the next line read its name
        // without another assertion.
        cardView.getMobileEdit()!!.setText(data!!.number)
        cardView.getNameEdit()!!.setText(data.name)
        // Focus is cleared only after both fields hold the picked values.
        cardView.clearFocus()
    }
}
