/*
 * Gives an attached view a prepared Animation when it joins a window, running the GuardState check
 * on both attach and detach.
 */
package app.passenger.listener

import android.view.View
import android.view.animation.Animation
import com.briletia.passenger.business.view.MarketView
import guard.GuardState

class AttachAnimationListener(marketView:MarketView, val animation: Animation) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // 状态检查：模式为 0~4 时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The animation is assigned only when the view has none, so an existing animation is kept
        // and repeated attaches do not replace it. Detaching leaves the animation on the view.
        if (v.animation == null) {
            v.animation = animation
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
