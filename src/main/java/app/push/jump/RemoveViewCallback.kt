/*
 * Takes a view off the top activity's decor view when an animator set built by
 * ViewSwipeHelper.createAnimatorSet finishes or is cancelled. Unlike RemoveAndResetCallback, it
 * leaves the helper's dismissing flag as it was.
 */
package app.push.jump

import android.view.View
import guard.GuardState

class RemoveViewCallback(
    @JvmField val swipeHelper: ViewSwipeHelper,
    @JvmField val view: View?
) : ViewSwipeHelper.AnimationCallback {
    override fun onAnimationEnd() {
        // For mode "0" to "4", GuardState.callback gets 1 through supportAccountCross. Any other
        // mode clears it under GuardState.lock before the removal.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(
                        *arrayOf(
                            1
                        )
                    )
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // removeView does nothing when view is null or the top activity is missing, finishing or
        // without a window.
        swipeHelper.removeView(view)
    }

    override fun onAnimationCancel() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(
                        *arrayOf(
                            1
                        )
                    )
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Cancel takes the same path, so an interrupted animation detaches the view just as a
        // finished one does.
        swipeHelper.removeView(view)
    }
}
