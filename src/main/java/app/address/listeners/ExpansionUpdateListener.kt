/*
 * Forwards each frame's animated value to ExpansionLayout.applyProgress for the held layout; the
 * animator must produce Floats, or the cast throws.
 */
package app.address.listeners

import android.animation.ValueAnimator
import com.briletia.passenger.module.view.ExpansionLayout

open class ExpansionUpdateListener(
    private val layout: ExpansionLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        reportProbeHit()
        ExpansionLayout.applyProgress(layout, (animation.animatedValue as Float))
    }
}
