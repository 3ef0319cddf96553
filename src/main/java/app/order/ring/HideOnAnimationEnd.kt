/*
 * End listener for a DynamicAnimation that runs the CallMonitor check and then hides the view it
 * was built with.
 */
package app.order.ring

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import monitor.CallMonitor

/**
 * 动画结束时隐藏View
 */
class HideOnAnimationEnd(private val view: View) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // Runs whether the animation finished or was canceled, since canceled is never checked;
        // GONE also takes the view out of layout.
        view.visibility = View.GONE
    }
}
