/*
 * Handles a click on the address card's destination area. When a booking time is set and both
 * pick-time flags are true, it shows a bottom sheet for the booked time; otherwise it goes
 * straight to the listener's destination editing. The sheet is built once, stored on the card and
 * reused on later clicks.
 */
package app.address.card.binding

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.view.AddressCardView
import guard.GuardState

class AddressCardBookTimeClickListener(private val addressCard: AddressCardView) : View.OnClickListener {

    // 目的地编辑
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
        // All three conditions must hold. For example, a bookingTime of 0 skips the sheet even
        // when both flags are true.
        if (addressCard.bookingTime > 0 && addressCard.confirmPickTimeUpdate && addressCard.nowPickTimeSet) {
            // The same GuardState check runs again on this path, so a callback kept by the first
            // check dispatches a second time.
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
            if (addressCard.bottomSheetDialog == null) {
                // The dialog is built only on first use; later clicks reuse the stored dialog
                // along with its button listeners.
                addressCard.bottomSheetDialog = T3BottomSheetDialog(addressCard.context).apply {
                    setContentView(R.layout.dialog_booktime)
                }.also {
                    val bottomSheet = it.window!!.findViewById<View>(R.id.design_bottom_sheet)
                    // Clears the background of the design_bottom_sheet container, so only the
                    // dialog layout's own background shows.
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                    it.findViewById<View>(R.id.dialog_cancel)!!.setOnClickListener(AddressCardDismissClickListener(addressCard))
                    it.findViewById<View>(R.id.dialog_book_cancel)!!.setOnClickListener(AddressCardDismissClick(addressCard))
                    // dialog_book_update closes the sheet and then opens destination editing,
                    // while dialog_cancel only closes it.
                    it.findViewById<View>(R.id.dialog_book_update)!!.setOnClickListener(AddressCardCancelClickListener(addressCard))
                }
            }
            addressCard.bottomSheetDialog!!.show()
        } else {
            addressCard.addressCardListener?.onDestAddressClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
