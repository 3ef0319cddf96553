/*
 * Applies each frame of an integer ValueAnimator as the horizontal scroll offset of a
 * TSwipeMenuLayout, after the guard step. Its behavior matches SwipeMenuAnimatorListener.
 */
package app.common.listener

import android.animation.ValueAnimator
import com.briletia.passenger.base.view.TSwipeMenuLayout
import guard.GuardState

class SwipeMenuUpdateListener(private val layout: TSwipeMenuLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The cast needs Int frames. For example, a frame value of -120 scrolls the layout to x =
        // -120 and y = 0.
        layout.scrollTo(animation.animatedValue as Int, 0)
    }
}
