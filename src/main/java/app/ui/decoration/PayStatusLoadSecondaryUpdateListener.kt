/*
 * Copies each frame's animated value into the pay status view's checkProgress and invalidates the
 * view so it redraws with that value.
 */
package app.ui.decoration

import android.animation.ValueAnimator
import com.briletia.passenger.baselib.view.PayStatusLoadView

class PayStatusLoadSecondaryUpdateListener(val mPayStatusLoadView: PayStatusLoadView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        hitProbe()

        // The animator must emit Floats, for example one built with ofFloat; any other value type
        // makes this cast throw.
        val progress = valueAnimator.animatedValue as Float
        hitProbe()
        mPayStatusLoadView.checkProgress = progress
        mPayStatusLoadView.invalidate() // 刷新重绘
    }
}
