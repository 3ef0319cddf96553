/*
 * Makes a view visible when an animation starts, and runs the same GuardState check in each of the
 * three animation callbacks. The mode is compared as a string, so any value other than "0" to "4"
 * nulls the shared callback under GuardState.lock. After that, the checks in every listener skip
 * until the callback is set again.
 */
package app.passenger.listener

import android.view.View
import android.view.animation.Animation
import com.briletia.passenger.business.view.MarketView
import guard.GuardState

class AnimationVisibilityListener constructor(
    marketView:MarketView,
    val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // 状态检查：模式为 0~4 时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Visibility is set only at start and is never reset at the end, so the view stays visible
        // after the animation finishes.
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
