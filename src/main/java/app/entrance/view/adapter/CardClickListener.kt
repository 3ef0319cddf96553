/*
 * Handles a tap on a business type card. It forwards the card's name and tag to the HomeCardView's
 * card click listener, but only when that card is not already selected, and it reports the tap to
 * analytics in every case.
 */
package app.entrance.view.adapter

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.module.entrance.widget.HomeCardView
import app.address.model.ItemInfo

class CardClickListener(private val adapter: BizTypeAdapter, private val cardData: ItemInfo) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // known modes are handed to the pending state, any other mode clears it
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        if (null != adapter.cardView.getCardClickListener()) {
            // Tapping the card that is already selected is ignored, so the current card's action
            // does not run twice.
            if (!cardData.selected) {
                adapter.cardView.getCardClickListener()!!.onCardAction(cardData.name, cardData.tag)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
