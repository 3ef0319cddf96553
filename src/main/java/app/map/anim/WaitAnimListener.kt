/*
 * Clears a MapWaitAnimView by hiding both of its first two children whenever its animation ends or
 * is cancelled, so both outcomes leave the view in the same state. The start callback does nothing
 * with the view. Each callback runs the GuardState check before calling the adapter's method.
 */
package app.map.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.map.view.MapWaitAnimView
import guard.GuardState

/**
 * The listener keeps its view for as long as the listener lives. getChildAt returns null for an
 * index the view does not have, and that null is passed straight to hideView.
 */
class WaitAnimListener(private val view: MapWaitAnimView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Report to the guard handler while its mode is valid, otherwise release it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationEnd(animation)
        view.hideView(view.getChildAt(0))
        // The same two hides run in onAnimationCancel, so the view ends up the same whichever way
        // the animation stops.
        view.hideView(view.getChildAt(1))
    }

    override fun onAnimationCancel(animation: Animator) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationCancel(animation)
        view.hideView(view.getChildAt(0))
        view.hideView(view.getChildAt(1))
    }
}
