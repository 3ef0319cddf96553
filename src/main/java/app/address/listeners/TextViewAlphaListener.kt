/*
 * Animator update listener that copies each animated value onto a TextView's alpha, after the
 * GuardState check.
 */
package app.address.listeners

import android.animation.ValueAnimator
import android.widget.TextView
import guard.GuardState

class TextViewAlphaListener(
        private val textView: TextView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // animatedValue must be a Float, so the animator has to be built with ofFloat; any other
        // value type throws ClassCastException here.
        textView.alpha = animator.animatedValue as Float
    }
}
