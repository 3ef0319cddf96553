/*
 * On each animation frame, copies a ValueAnimator's float value into the corner radius of
 * flOvalBg's GradientDrawable, redrawing the oval's rounding.
 */
package app.home.anim

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class CornerRadiusListener constructor(private val animations: HomeMapAnimations) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The cast requires a float animator such as one from ofFloat. An int animator throws
        // ClassCastException.
        val value = animation.animatedValue as Float
        // flOvalBg's background must be a GradientDrawable. Its radius, in pixels, is changed in
        // place.
        val mCornerRadiusDrawable = animations.flOvalBg.background as GradientDrawable
        mCornerRadiusDrawable.cornerRadius = value
    }
}
