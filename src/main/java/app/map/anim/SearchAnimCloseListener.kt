/*
 * Handles the closing animation of a MapSearchAnimView, so that a cancelled or finished close
 * hides the view's second child. A normal end also tells the view's progress listener to finish,
 * while the start callback does no view work. Each callback first runs the shared GuardState check
 * and then calls the adapter's own method.
 */
package app.map.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.map.view.MapSearchAnimView
import guard.GuardState

class SearchAnimCloseListener(private val view: MapSearchAnimView) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        // Report to the guard handler while its mode is valid, otherwise release it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationCancel(animation)
        // Index 1 is the child this listener clears. SearchAnimListener hides index 0, so each
        // listener clears only its own child.
        view.hideView(view.getChildAt(1))
    }

    override fun onAnimationEnd(animation: Animator) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationEnd(animation)
        view.hideView(view.getChildAt(1))
        // Only a normal end calls end(), and a cancel leaves the progress listener alone. The ?.
        // call does nothing when the view has no progress listener set.
        view.progressListener?.end()
    }

    override fun onAnimationStart(animation: Animator) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationStart(animation)
    }
}
