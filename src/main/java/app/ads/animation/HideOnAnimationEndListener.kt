/*
 * Hides a view when its animation finishes, then tells the passenger camera helper that the
 * animation is over. Every animator event runs the same RuntimeGuard check against the shared
 * callback and mode. Only onAnimationEnd goes on to change the view and notify the helper.
 */
package app.ads.animation

import android.animation.Animator
import android.view.View
import app.util2.PassengerUtils
import app.util2.getCameraHelper
import guard.RuntimeGuard

open class HideOnAnimationEndListener(val view: View): Animator.AnimatorListener{

    override fun onAnimationEnd(animation: Animator) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // GONE also frees the view's layout space. The view is hidden before the helper is
        // notified, so the helper already sees it hidden.
        view.visibility = View.GONE
        if (PassengerUtils.getCameraHelper() != null) {
            // The helper is fetched again rather than kept from the null check. When
            // getCameraHelper returns null, nothing is notified.
            PassengerUtils.getCameraHelper()!!.onAnimationEnd();
        }
    }

    /**
     * Cancel only runs the guard. The platform Animator still calls onAnimationEnd after a cancel,
     * so the view is hidden in either case.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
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
