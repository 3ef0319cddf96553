/*
 * Runnable that makes the view visible and then starts the given translate animation on it, so the
 * animation plays on a shown view.
 */
package app.payment.chartered.callback

import android.view.View
import android.view.animation.TranslateAnimation
import guard.GuardState

class ShowViewTask(private val view: View, private val animation: TranslateAnimation) : Runnable {

    override fun run() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
