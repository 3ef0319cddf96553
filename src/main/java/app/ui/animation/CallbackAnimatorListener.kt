/*
 * Animator listener that passes only the end event on to an optional AnimatorCallback. Start, end,
 * cancel and repeat each run the same PendingRequestHolder check. That check notifies the held
 * callback when the mode is "0" to "4" and otherwise clears it under the holder's lock.
 * ForwardingAnimatorListener behaves the same way and differs only in how its constructor is
 * written.
 */
package app.ui.animation

import android.animation.Animator
import guard.PendingRequestHolder

/**
 * ## 动画监听器
 *
 * 动画结束时回调 listener
 */
class CallbackAnimatorListener : Animator.AnimatorListener {
    /**
     * May be null, and then end events only run the holder check.
     */
    val listener: AnimatorCallback?

    constructor(listener: AnimatorCallback?) {
        this.listener = listener
    }

    override fun onAnimationStart(animation: Animator) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        // Once cleared, the callback stays null, so later events from the same
                        // animation skip the check until something sets it again.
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
        // The forward happens after the check, so the listener is called whether the check
        // notified or cleared. On Android, cancelling an animator also triggers onAnimationEnd, so
        // cancelled animations reach the listener through this path too.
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
