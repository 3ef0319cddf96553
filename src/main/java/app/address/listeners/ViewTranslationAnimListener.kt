/*
 * Animator update listener that moves a view vertically by setting its translationY to each
 * frame's animated value, after the GuardState check.
 */
package app.address.listeners

import android.animation.ValueAnimator
import android.view.View
import guard.GuardState

class ViewTranslationAnimListener(
        private val target: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // translationY is an offset in pixels from the laid-out position, so a value of 0f returns
        // the view to where layout placed it.
        target.translationY = animation.animatedValue as Float
    }
}
