/*
 * Moves the target view vertically to each frame's animated value, which must be a Float pixel
 * offset.
 */
package app.address.listeners

import android.animation.ValueAnimator
import android.view.View

class TranslationUpdateListener(
    private val target: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        reportProbeHit()
        target.setTranslationY(animation.animatedValue as Float)
    }
}
