/*
 * Click handler for a bubble item that hides the flipper and picks the address matching the
 * currently shown child. It passes that address, with the anchor view, to the address card's
 * listener and then records a tracking event. The flipper is reset last, whichever path was taken.
 */
package app.entrance.view.adapter

import android.view.View
import app.address.card.binding.AddressCardCloseListener
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.entrance.widget.BubbleViewFlipper

class BubbleFlipperItemClick(
    private val flipper: BubbleViewFlipper,
    private val anchor: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        flipper.setFlipperVisible(false)
        val itemListener = flipper.itemClickListener
        if (itemListener != null) {
            val currentIndex = flipper.displayedChild
            val addresses = flipper.addresses
            // The displayed child index selects the address. Example: displayedChild 2 with three
            // addresses picks addresses[2], while index 3 or a null list skips both the callback
            // and the tracking call.
            if (addresses != null && currentIndex < addresses.size) {
                val entity = addresses[currentIndex]
                // itemClickListener must be an AddressCardCloseListener; a listener of any other
                // type throws ClassCastException.
                val addressCard = (itemListener as AddressCardCloseListener).cardView
                if (PendingRequestHolder.pendingRequest != null) {
                    when (PendingRequestHolder.requestState) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
                    }
                }
                // anchor is the view given at construction, not the clicked view passed to
                // onClick.
                addressCard.addressCardListener?.onLocalBubbleClick(anchor, entity)
                TrackDataAPI.instance().track("02", "0199.004.005.022")
            }
        }
        flipper.reset()
    }
}
