/*
 * Runs one step of the market list animation. It finds the list item at the given position, and
 * the one before it, through the recycler view's layout manager. It hands their anim containers to
 * the market view's shake animation and then starts the supplied animator. Items that are not laid
 * out are skipped, and any exception during the lookup is printed instead of thrown.
 */
package app.passenger.listener

import android.animation.ValueAnimator
import android.view.View
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.view.MarketView
import guard.GuardState

class MarketItemScrollRunnable(private val marketView: MarketView,
                               private val position: Int,
                               private val animator: ValueAnimator) : Runnable {

    override fun run() {
        var lastAnimContainer: View? = null
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        try {
            // Position 0 has no earlier item, so only the current one can shake; for position 3,
            // the item at 2 is looked up as well.
            if (position > 0) {
                val lastHolder = marketView.recyclerView!!.layoutManager!!
                    .findViewByPosition(position - 1)
                // The earlier container is passed only when that item is on screen and
                // lastRewarded is false; otherwise startShakeAnimation receives null for it.
                if (lastHolder != null && !marketView.lastRewarded) {
                    lastAnimContainer = lastHolder.findViewById(R.id.anim_container)
                }
            }
            val holder = marketView.recyclerView!!.layoutManager!!
                .findViewByPosition(position)
            if (holder != null) {
                val animContainer = holder.findViewById<View>(R.id.anim_container)
                marketView.startShakeAnimation(animContainer, lastAnimContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Placed outside the try block, so the animator still starts when the recycler view,
        // layout manager or item view is missing.
        animator.start()
    }

}
