/*
 * Runs the expand step of the pin animation. If the title is empty, it clears isExpandAnimDoing,
 * resets the pin views and stops. Otherwise it swaps the icons for the oval background and runs
 * three animations together. The first is an 80 ms corner-radius animator kept in
 * animations.animator. The second is expandScaleAnim on flOvalBg with a
 * SecondaryAnimationListener. The third is fontAlphaAnim on the content container.
 */
package app.home.anim

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import com.briletia.componnetmaplib.R
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class ExpandTitleRunnable(private val animations: HomeMapAnimations) : Runnable {
    override fun run() {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // An empty title means no expanded card is drawn. The flag and pin views are reset first
        // so the pin returns to its plain state.
        if (TextUtils.isEmpty(animations.titleText.text.toString())) {
            animations.isExpandAnimDoing = false
            animations.resetPinViews()
            animations.log("expandAnim2 return title is null")
            return
        }
        animations.log("expandAnim2 start")

        animations.bodyIcon.clearAnimation()
        // bodyIcon stays INVISIBLE and keeps its layout space, while innerCircleIcon goes GONE and
        // gives its space up.
        animations.bodyIcon.visibility = View.INVISIBLE
        animations.innerCircleIcon.clearAnimation()
        animations.innerCircleIcon.visibility = View.GONE
        animations.flOvalBg.visibility = View.VISIBLE


        // getDimension returns pixels as a Float, which matches the Float cast in
        // ExpandCornerRadiusListener. The radius moves from the dp_52 size to the dp_20 size.
        animations.animator = ValueAnimator.ofFloat(
            animations.resources.getDimension(R.dimen.dp_52),
            animations.resources.getDimension(R.dimen.dp_20)
        )
        animations.animator!!.addUpdateListener(ExpandCornerRadiusListener(animations))
        // 80 ms, so the radius reaches dp_20 well inside the scale animation.
        animations.animator!!.duration = 80
        animations.animator!!.start()

        animations.flOvalBg.clearAnimation()
        animations.flOvalBg.startAnimation(animations.expandScaleAnim)
        // The listener is set just after startAnimation, before the next frame draws the
        // animation.
        animations.expandScaleAnim.setAnimationListener(
            SecondaryAnimationListener(animations)
        )

        // 3. font show
        animations.ovalContentContainer.clearAnimation()
        // Started in the same call as the scale, so the content fades while the oval grows.
        animations.ovalContentContainer.startAnimation(animations.fontAlphaAnim)
    }


}
