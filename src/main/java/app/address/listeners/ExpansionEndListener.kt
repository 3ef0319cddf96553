/*
 * At animation end, clears the layout's animator and, for a collapse only, completes the
 * transition, exactly as ExpansionCollapseEndListener does.
 */
package app.address.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.module.view.ExpansionLayout

open class ExpansionEndListener(
    private val layout: ExpansionLayout,
    private val collapsing: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        reportProbeHit()
        super.onAnimationEnd(animation)
        // The animator is cleared before completeTransition runs, and on expansions too.
        ExpansionLayout.setAnimator(layout, null)
        if (collapsing) {
            ExpansionLayout.completeTransition(layout)
        }
    }
}
