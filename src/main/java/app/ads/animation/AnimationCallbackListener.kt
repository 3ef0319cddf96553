/*
 * Forwards animation lifecycle events to an optional AnimationCallback, and runs a shared
 * RuntimeGuard check on every event first. Each of the four callbacks reads the global
 * RuntimeGuard.callback and mode. Only the end event is passed on to the wrapped listener, and a
 * null listener is simply skipped.
 */
package app.ads.animation

import android.animation.Animator
import guard.RuntimeGuard

open class AnimationCallbackListener(val listener: AnimationCallback?) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            // If a callback is set, a mode from "0" to "4" calls report with a one-element array
            // holding 1. Any other mode, say "7", drops the callback under RuntimeGuard.lock, so
            // later events see null and skip the check.
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // The end of the animation is delivered to the wrapped listener as onAnimationEnd, so
        // the listener is told "end" when the animation actually finishes.
        listener?.onAnimationEnd()
    }

    /**
     * Cancel runs only the guard and does not notify the listener here. The platform Animator
     * still calls onAnimationEnd after a cancel, so the listener hears the end once.
     */
    override fun onAnimationCancel(animator: Animator) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
    }
}
