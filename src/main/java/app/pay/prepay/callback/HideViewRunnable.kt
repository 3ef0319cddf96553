/*
 * Hides a view by setting it to GONE and then starting the given TranslateAnimation on it, after
 * the GuardState check reports 1 for modes "0" to "4" or clears the callback under its lock.
 */
package app.pay.prepay.callback

import android.view.View
import android.view.animation.TranslateAnimation
import guard.GuardState

class HideViewRunnable(val view: View, val animation: TranslateAnimation): Runnable {
    override fun run() {
        ElderlyAdvancePaymentFragment.DEFAULT_TYPE

        // Report to the guard callback for known modes, otherwise drop it
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
                view.visibility = View.GONE
                view.startAnimation(animation)
                return
            }
        }
        // This runs the same hide as the guard branch does, so it happens exactly once.
        view.visibility = View.GONE
        view.startAnimation(animation)
    }
}
