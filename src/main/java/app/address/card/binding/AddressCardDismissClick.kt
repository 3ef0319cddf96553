/*
 * Click handler that dismisses the address card's bottom sheet dialog and resets the card's
 * booking time. It restores the time label to its select-title string, stores 0 on the card and
 * then passes 0 to the card's listener. PendingRequestHolder is consulted both before and after
 * the dismiss, so either check may clear its pending request.
 */
package app.address.card.binding

import android.view.View
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.view.AddressCardView

class AddressCardDismissClick(private val addressCard: AddressCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        // bottomSheetDialog is asserted non-null, so a click when no dialog exists throws before
        // the label and booking time are reset.
        addressCard.bottomSheetDialog!!.dismiss()
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        addressCard.mPickTimeText.text = addressCard.context.getString(R.string.dialog_time_select_title)
        // The label is restored first, then 0 goes to the view and then to the listener, in that
        // order; a null listener skips only the last step.
        AddressCardView.updateBookingTime(addressCard, 0)
        addressCard.addressCardListener?.onBookingTimeSelected(0)
    }
}
