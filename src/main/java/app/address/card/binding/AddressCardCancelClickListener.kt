/*
 * Handles the update button of the booking-time sheet: after the GuardState check, it closes the
 * sheet, opens destination editing through the card's listener and reports the click.
 */
package app.address.card.binding

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entrance.view.AddressCardView
import guard.GuardState

class AddressCardCancelClickListener(private val addressCard: AddressCardView) : View.OnClickListener {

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
        // The sheet is stored on the card before it is shown, so it is set whenever this button
        // can be clicked.
        addressCard.bottomSheetDialog!!.dismiss()
        addressCard.addressCardListener?.onDestAddressClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
