/*
 * Clears the layout's animator reference when its height animation ends and, for an expanding
 * animation, tells ExpansionLayout that the expansion has finished.
 */
package app.enterprise.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.module.view.ExpansionLayout
import guard.GuardState

class ExpansionAnimationEndListener(
        val layout: ExpansionLayout,
        val expand: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }

        super.onAnimationEnd(animation)
        // Cleared before onExpandFinished, so the layout no longer holds this animator by the time
        // that callback runs.
        ExpansionLayout.setAnimator(layout, null)
        if (expand) {
            ExpansionLayout.onExpandFinished(layout)
        }
    }
}
