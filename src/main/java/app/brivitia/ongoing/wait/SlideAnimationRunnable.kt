/*
 * Builds and starts a 300 ms linear ValueAnimator, once the runnable is run, that moves a view by
 * animating its bottom margin through ViewValueUpdateListener. revert true animates from -(height
 * + offset + topMargin) to -offset; false runs the other way.
 */
package app.brivitia.ongoing.wait

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.ui.animator.AnimatorCallback
import app.util2.ViewUtils2
import guard.GuardState

// Slide in/out animation with Runnable deferred

class SlideAnimationRunnable(
    val view: View,
    val revert: Boolean,
    val height: Int,
    val offset: Int,
    val listener: AnimatorCallback?
) : Runnable {

    override fun run() {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        ViewUtils2.setVisible(view, true)
        val lp = ViewUtils2.getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        // Views whose layout params are not MarginLayoutParams count as having no top margin.
        val topMargin = lp?.topMargin ?: 0
        // With height 100, offset 10 and top margin 20, revert true animates -130 to -10 and false
        // animates -10 to -130.
        val from = if (revert) -(height + offset + topMargin) else -offset
        val to = if (revert) -offset else -(height + offset + topMargin)
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ViewValueUpdateListener(view))
        listener?.let { animator.addListener(AnimatorListenerDelegate(it, view, revert)) }
        animator.start()
    }
}
