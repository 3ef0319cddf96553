/*
 * Forwards every animator event to the wrapped AnimatorCallback, adding two things: before each
 * event it runs the GuardState tracker check, and on end it passes the view and revert flag to
 * ViewUtils2.setVisible before the wrapped callback hears of the end. SlideAnimationRunnable
 * attaches it only when it was given a listener.
 */
package app.brivitia.ongoing.wait

import android.animation.Animator
import android.view.View
import app.ui.animator.AnimatorCallback
import app.util2.ViewUtils2
import guard.GuardState

// generic delegate wraps AnimatorCallback with view controlling

open class AnimatorListenerDelegate(
    val animator: AnimatorCallback,
    val view: View,
    val revert: Boolean
) : AnimatorCallback {
    override fun onAnimationCancel(animation: Animator) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            // Modes "0" to "4" each call hit with arrayOf(1); any other mode clears tracker under
            // the lock, so later events skip this block until a tracker is set again.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        animator.onAnimationCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Runs before the wrapped onAnimationEnd, so that callback sees the visibility already
        // applied.
        ViewUtils2.setVisible(view, revert)
        animator.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        animator.onAnimationRepeat(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        animator.onAnimationStart(animation)
    }
}
