/*
 * Passes each frame of a ValueAnimator to ExpansionLayout as the layout's current animated height.
 */
package app.enterprise.view

import android.animation.ValueAnimator
import com.briletia.passenger.module.view.ExpansionLayout
import guard.GuardState

class ExpansionAnimationUpdateListener(
    val layout: ExpansionLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }

        // The animator must produce Float values, for example one built with
        // ValueAnimator.ofFloat. Any other animatedValue type throws ClassCastException here.
        ExpansionLayout.setAnimatedHeight(layout, (animation.animatedValue as Float))
    }
}
