/*
 * Animator listener with the same behaviour as CallbackAnimatorListener, taking its optional
 * AnimatorCallback through a primary constructor. Each of the four lifecycle events runs the
 * PendingRequestHolder check, which notifies for modes "0" to "4" and otherwise clears the
 * callback under the lock. Only onAnimationEnd forwards the animator to the callback.
 */
package app.ui.animation

import android.animation.Animator
import guard.PendingRequestHolder

class ForwardingAnimatorListener(
    val listener: AnimatorCallback?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        // The callback is cleared while holding PendingRequestHolder.lock, so any
                        // other code that also locks it sees either the old callback or null.
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // When listener is null, the end event does nothing beyond the holder check.
        listener?.onAnimationEvent(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }

    /**
     * With an infinite repeat count this runs on every cycle. In modes "0" to "4" that notifies
     * once per cycle.
     */
    override fun onAnimationRepeat(animation: Animator) {
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }
}
