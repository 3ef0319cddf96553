/*
 * Applies each animated Int value as the view's bottom margin through ViewUtils2.setBottomMargin,
 * after the GuardState check; the cast to Int holds for animators built with ValueAnimator.ofInt,
 * as in SlideAnimationRunnable.
 */
package app.brivitia.ongoing.wait

import android.animation.ValueAnimator
import android.view.View
import app.util2.ViewUtils2
import guard.GuardState

class ViewValueUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        ViewUtils2.setBottomMargin(view, animation.animatedValue as Int)
    }
}
