/*
 * Per-frame listener for the stroke animator built in CarChooseAlphaUpdater. It stores the current
 * fraction as the view's pathLength and requests a redraw, so each frame repaints with the new
 * value.
 */
package app.ui.decoration

import android.animation.ValueAnimator
import guard.GuardState
import com.briletia.passenger.baselib.view.CarChooseCheckableView

class CarChooseInvalidateListener(
    val view: CarChooseCheckableView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The stroke animator is created with ofFloat, so the cast holds for it. Reusing this
        // listener on a non-Float animator would throw.
        this.view.pathLength = (animation.getAnimatedValue() as Float)
        this.view.invalidate()
    }
}
