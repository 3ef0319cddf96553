/*
 * Clears the contact card's name field when its clear control is tapped. It first runs the shared
 * guard check, then empties the field, then passes the click to the analytics auto-tracker.
 */
package app.passenger.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

class ClearNameClickListener(private val contactCardView: PassengerContactCardView) : View.OnClickListener {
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
        // The non-null assertion means that if the card has no name field, this throws instead of
        // skipping the clear.
        contactCardView.getNameEdit()!!.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
