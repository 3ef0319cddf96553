/*
 * Ends a dismiss animation by taking its view off the top activity's decor view and clearing the
 * helper's dismissing flag. ViewSwipeHelper.startDismissAnimation creates one for each dismissal
 * and passes it to createAnimatorSet, whose listener calls these methods. A finished run and a
 * cancelled run lead to the same cleanup.
 */
package app.push.jump

import android.view.View
import guard.GuardState

class RemoveAndResetCallback(
    @JvmField val swipeHelper: ViewSwipeHelper,
    @JvmField val view: View?
) : ViewSwipeHelper.AnimationCallback {
    override fun onAnimationEnd() {
        // If GuardState.callback is set, mode "0" to "4" passes 1 to supportAccountCross and any
        // other mode clears the callback under GuardState.lock. The view cleanup below runs in
        // either case.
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
        // The view is removed first, so dismissing stays true until the view has left the decor
        // view.
        swipeHelper.removeView(view)
        // Resetting to false marks that no dismissal is in progress. This step is the one thing
        // RemoveViewCallback does not do.
        ViewSwipeHelper.setDismissing(swipeHelper, false)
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
        // A cancelled set ends up here too, so an interrupted dismissal still detaches the view
        // and resets the flag.
        swipeHelper.removeView(view)
        ViewSwipeHelper.setDismissing(swipeHelper, false)
    }
}
