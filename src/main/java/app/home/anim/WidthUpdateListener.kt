/*
 * On each animation frame, sets pickupTimeView's width from an int ValueAnimator and asks for a
 * new layout, animating the view's width.
 */
package app.home.anim

import android.animation.ValueAnimator
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class WidthUpdateListener constructor(private val animations: HomeMapAnimations) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The cast requires an int animator, such as one from ofInt. The value is a width in
        // pixels.
        val value = animation.animatedValue as Int
        animations.pickupTimeView.layoutParams.width = value
        // Changing a field of layoutParams does not remeasure the view by itself, so requestLayout
        // is needed for the new width to apply.
        animations.pickupTimeView.requestLayout()
    }

}
