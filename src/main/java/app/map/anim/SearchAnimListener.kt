/*
 * Drives the start, end and cancel phases of a MapSearchAnimView animation. Start resets the
 * view's repeat counter and starts its progress listener, end hides the first child, and cancel
 * hides that child and resets the progress listener. Every callback runs the GuardState check
 * before its own work, and onAnimationStart runs it twice: once before and once after calling the
 * adapter.
 */
package app.map.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.map.view.MapSearchAnimView
import guard.GuardState

class SearchAnimListener(private val view: MapSearchAnimView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Report to the guard handler while its mode is valid, otherwise release it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationStart(animation)
        val initialCount = MapSearchAnimView.INITIAL_COUNT
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The counter goes back to 0 at each start, so a restarted animation counts its repeats
        // from zero and does not continue from an earlier run.
        view.repeatCount = 0
        view.progressListener?.start()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onAnimationEnd(animation)
        // A normal end only hides child 0 and leaves the progress listener in its started state.
        view.hideView(view.getChildAt(0))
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
        // A cancel calls reset() rather than end(), so a cancelled search run is reported
        // differently from a finished one.
        view.progressListener?.reset()
    }
}
