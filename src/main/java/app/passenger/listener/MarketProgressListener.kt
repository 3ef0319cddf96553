/*
 * Copies each frame of a ValueAnimator into the market view's progress bar, so the bar moves along
 * with the animation.
 */
package app.passenger.listener

import android.animation.ValueAnimator
import com.briletia.passenger.business.view.MarketView
import guard.GuardState

class MarketProgressListener(private val marketView: MarketView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The cast requires an animator that produces Int values, such as ValueAnimator.ofInt; a
        // float animator throws ClassCastException here.
        marketView.progressBar!!.progress = animation.animatedValue as Int
    }

}
