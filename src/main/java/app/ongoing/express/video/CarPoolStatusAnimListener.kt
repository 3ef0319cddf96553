/*
 * Animator update listener that copies the animated fraction into a CarPoolStatusView, fades the
 * border paint over the second half of the animation, then redraws the view.
 */
package app.ongoing.express.video

import android.animation.ValueAnimator
import com.briletia.passenger.module.brivitia.detail.ongoing.view.CarPoolStatusView
import guard.GuardState

class CarPoolStatusAnimListener(@JvmField val statusView: CarPoolStatusView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        checkGuard()
        // Assumes the animator produces Float values; any other type makes the cast throw.
        statusView.animationFraction = animation.animatedValue as Float
        if (statusView.animationFraction < 0.5f) {
            statusView.borderPaint.alpha = 255
        } else {
            // Alpha falls linearly from 255 at fraction 0.5 to 0 at 1.0; fraction 0.75 gives
            // (0.25*255*2).toInt() = 127.
            var alphaFraction = ((1 - statusView.animationFraction) * 255 * 2).toInt()
            // Values below 10 snap to 0; fraction 0.99 gives 5, which becomes 0.
            alphaFraction = if (alphaFraction >= 10) alphaFraction else 0
            statusView.borderPaint.alpha = alphaFraction
        }

        statusView.invalidate()
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
