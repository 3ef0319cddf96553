package app.business.passenger.common.tips

import android.view.View

/**
 * Removes the push tip once its animations have ended.
 */
class TipsDismissRunnable(private val animator: PushTipsAnimator, private val tipView: View) : Runnable {
    override fun run() {
        animator.dismiss(tipView)
    }
}
