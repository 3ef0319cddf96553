/*
 * Handles the cancel button of the booking-time sheet: after the GuardState check, it only closes
 * the sheet, leaving the destination unchanged, and reports the click.
 */
package app.address.card.binding

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entrance.view.AddressCardView
import guard.GuardState

class AddressCardDismissClickListener(private val addressCard: AddressCardView) : View.OnClickListener {

    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The card keeps the dismissed dialog, so the next qualifying destination click shows it
        // again without rebuilding it.
        addressCard.bottomSheetDialog!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
