/*
 * Click handler for the close control of a BubbleViewFlipper. It hides the flipper and, when a
 * closeClickListener is set, reaches the address card through that listener and asks the card's
 * listener for onPickTimeClick. It then records a tracking event, and resets the flipper after any
 * listener call.
 */
package app.entrance.view.adapter

import android.view.View
import app.address.card.binding.AddressCardSelectListener
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.entrance.widget.BubbleViewFlipper

class BubbleFlipperCloseClick(private val flipper: BubbleViewFlipper) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        flipper.setFlipperVisible(false)
        val closeListener = flipper.closeClickListener
        if (closeListener != null) {
            // closeClickListener is cast to AddressCardSelectListener; a listener of any other
            // type throws ClassCastException here.
            val addressCard = (closeListener as AddressCardSelectListener).cardView
            if (PendingRequestHolder.pendingRequest != null) {
                when (PendingRequestHolder.requestState) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
                }
            }
            addressCard.addressCardListener?.onPickTimeClick()
            // The tracking call runs even when the card has no addressCardListener.
            TrackDataAPI.instance().track("02", "0199.004.005.023")
        }
        // Reset runs whether or not a close listener was set.
        flipper.reset()
    }
}
