/*
 * Animation listener that detaches a finished view animation from view. Each of its three
 * callbacks first runs the PendingRequestHolder check: with a callback set, modes "0" to "4"
 * report arrayOf(1), and any other mode clears the callback under PendingRequestHolder.lock.
 */
package address.destinput.animation

import android.view.View
import android.view.animation.Animation
import guard.PendingRequestHolder

class ClearAnimationListener(animator: AddPointAnimator, val view: View?) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        // Only the end callback touches the view. A null view is skipped; otherwise clearAnimation
        // removes the finished Animation from it.
        view?.clearAnimation()
    }

    /**
     * Repeat and start do nothing beyond the holder check.
     */
    override fun onAnimationRepeat(animation: Animation?) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }
}
