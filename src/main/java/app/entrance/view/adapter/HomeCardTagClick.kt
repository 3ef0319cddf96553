/*
 * Click handler that opens the deep link stored in the clicked view's tag, clearing the home
 * card's guide state first.
 */
package app.entrance.view.adapter

import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.widget.HomeCardView

class HomeCardTagClick(private val homeCard: HomeCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        val tagUrl = view.tag
        // Only a non-empty String tag acts; a null, empty or non-String tag opens nothing and
        // leaves the guide state untouched. The link is opened with the card's context, not the
        // clicked view's.
        if (tagUrl is String && tagUrl.isNotEmpty()) {
            homeCard.clearGuideState()
            AppCommonUtils.openDeepLink(homeCard.context, tagUrl)
        }
    }
}
