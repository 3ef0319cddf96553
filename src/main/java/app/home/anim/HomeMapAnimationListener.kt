/*
 * Chains the pin animations. When the watched animation ends, the inner circle icon switches to
 * the white-circle alpha animation, and when that animation starts, an ExpandTitleRunnable is
 * posted on the shared handler after 150 ms. Every callback, including those in the nested
 * listener, first settles any pending guard in PendingRequestHolder: modes "0" to "4" call
 * signal(arrayOf(1)) on it, and any other mode clears it under the lock. The views, the animations
 * and the handler all come from the HomeMapAnimations passed in.
 */
package app.home.anim

import android.os.Handler
import android.view.animation.Animation
import guard.PendingRequestHolder
import com.briletia.passenger.module.home.HomeMapAnimations

/**
 * 大头针动画监听器
 *
 * 动画结束时清除内圆图标的动画并启动白色圆圈的透明度动画；该透明度动画开始时延迟 150 毫秒执行 ExpandTitleRunnable。
 *
 * @param animations 地图动画管理器
 */
open class HomeMapAnimationListener(
    private val animations: HomeMapAnimations
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        // This cancels whatever animation the icon is running before the alpha animation takes
        // over the same view.
        animations.innerCircleIcon.clearAnimation()
        animations.innerCircleIcon.startAnimation(animations.whiteCircleAlphaAnim)
        // The listener is attached after startAnimation, but a view animation reports its start on
        // its first drawn frame, so this listener still receives onAnimationStart. Each end of the
        // outer animation installs a new listener object, which replaces the previous one on the
        // shared whiteCircleAlphaAnim.
        animations.whiteCircleAlphaAnim.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                if (PendingRequestHolder.pendingGuard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                    }
                }
                if (PendingRequestHolder.pendingGuard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                    }
                }
                val handler: Handler = animations.handler
                // A new runnable is posted each time the alpha animation starts. Repeats call
                // onAnimationRepeat, not onAnimationStart, so a repeating alpha animation posts
                // the runnable once per start.
                handler.postDelayed(ExpandTitleRunnable(animations), 150)
            }

            override fun onAnimationEnd(animation: Animation) {
                if (PendingRequestHolder.pendingGuard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                if (PendingRequestHolder.pendingGuard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                    }
                }
            }
        })
    }

    /**
     * The outer animation's start and repeat callbacks do nothing beyond the guard step.
     */
    override fun onAnimationStart(animation: Animation?) {
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
    }
}
