/*
 * Makes a view visible and starts the given translate animation on it, as a Runnable that can be
 * posted to run later.
 */
package app.pay.simplepay.async

import android.view.View
import android.view.animation.TranslateAnimation
import guard.PendingRequestHolder

/**
 * 显示带动画的 View 任务。
 */
class ShowViewAnimationTask(
    private val view: View,
    private val animation: TranslateAnimation
) : Runnable {

    override fun run() {
        // mode 为 "0"~"4" 时通知 callback，否则清空 callback
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.sample(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        // The view is made visible first, so it is shown while the animation plays rather than
        // only after it.
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
