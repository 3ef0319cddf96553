/*
 * On each animation frame, copies a ValueAnimator's float value into the corner radius of
 * flOvalBg's GradientDrawable. ExpandTitleRunnable attaches it to an animator that runs from dp_52
 * down to dp_20.
 */
package app.home.anim

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class ExpandCornerRadiusListener constructor(private val animations: HomeMapAnimations) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The cast requires a float animator. ExpandTitleRunnable builds one with ofFloat from
        // getDimension values.
        val value = animation.animatedValue as Float
        // flOvalBg's background must be a GradientDrawable. Its radius, in pixels, is changed in
        // place on every frame.
        val mCornerRadiusDrawable = animations.flOvalBg.background as GradientDrawable
        mCornerRadiusDrawable.cornerRadius = value
    }
}
