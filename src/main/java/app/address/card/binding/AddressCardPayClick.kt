/*
 * Click handler that passes the card's homeAddress to the listener's onCommonAddressClick after
 * the PendingRequestHolder check.
 */
package app.address.card.binding

import android.view.View
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.view.AddressCardView

class AddressCardPayClick(private val addressCard: AddressCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        // homeAddress is asserted non-null, so a click before it is set throws; a null
        // addressCardListener skips the call silently.
        addressCard.addressCardListener?.onCommonAddressClick(addressCard.homeAddress!!)
    }
}
