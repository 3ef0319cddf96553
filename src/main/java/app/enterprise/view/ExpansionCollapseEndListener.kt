/*
 * Handles the end of an expand or collapse animation: it drops the layout's animator and, only
 * when expand is true, signals that the expansion finished.
 */
package app.enterprise.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.module.view.ExpansionLayout
import guard.GuardState

class ExpansionCollapseEndListener(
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

        ExpansionLayout.setAnimator(layout, null)

        // A collapse ends with the animator cleared and no finish callback sent.
        if (expand) {
            ExpansionLayout.onExpandFinished(layout)
        }
    }

}
