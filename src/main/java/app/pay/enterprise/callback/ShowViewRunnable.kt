/*
 * Makes a view visible and then starts the given translate animation on it, packaged as a Runnable
 * so it can be posted to run later.
 */
package app.pay.enterprise.callback

import android.view.View
import android.view.animation.TranslateAnimation
import guard.PendingRequestHolder

class ShowViewRunnable(val view: View, val animation: TranslateAnimation): Runnable {
    override fun run() {
        // 挂起请求：模式为0-4时分发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The view is made visible before the animation starts, so the animation plays on a view
        // that is shown.
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
