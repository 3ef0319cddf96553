/*
 * Click handler for a home card's edit control that runs the login-state check through
 * ServiceRouter and then clears the card's guide state.
 */
package app.entrance.view.adapter

import android.view.View
import app.callback2.ServiceRouter
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.widget.HomeCardView

class HomeCardEditClick(private val homeCard: HomeCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        // A null argument is passed to the check, and clearGuideState runs as soon as this call
        // returns.
        ServiceRouter.checkLoginState(null)
        homeCard.clearGuideState()
    }
}
