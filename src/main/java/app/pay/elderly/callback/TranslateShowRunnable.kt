/*
 * Runs checkGuard, then makes the target view visible and starts the given translate animation on
 * it.
 */
package app.pay.elderly.callback

import android.view.View
import android.view.animation.TranslateAnimation
import guard.GuardState

class TranslateShowRunnable(
    val target: View,
    val animation: TranslateAnimation,
) : Runnable {

    override fun run() {
        checkGuard()
        // Visibility is set before the animation starts, so a hidden view is shown from the
        // animation's first frame.
        target.setVisibility(View.VISIBLE)
        target.startAnimation(animation)
    }

    // Reports to the tracker for modes "0".."4"; otherwise clears the tracker.
    private fun checkGuard() {
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
