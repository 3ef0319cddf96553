package app.home.anim

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import com.briletia.componnetmaplib.R
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

/**
 * Runs the expand step of the title pin: hides the pin icons, shows the oval background, then
 * animates its corner radius, scale and text fade together.
 */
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
        // With no title text there is nothing to expand, so the in-progress flag is cleared and
        // the pins reset before returning; otherwise the flag would stay set.
        if (TextUtils.isEmpty(animations.mTitleText.text.toString())) {
            animations.mIsExpandAnimDoing = false
            animations.resetPinViews()
            animations.log("expandAnim2 return title is null")
            return
        }
        animations.log("expandAnim2 start")

        animations.mBodyIcon.clearAnimation()
        animations.mBodyIcon.visibility = View.INVISIBLE
        animations.mInnerCircleIcon.clearAnimation()
        animations.mInnerCircleIcon.visibility = View.GONE
        animations.mFlOvalBg.visibility = View.VISIBLE


        // Corner radius shrinks from 52dp to 20dp in 80 ms, turning the round badge into a rounded
        // rectangle as it scales.
        animations.mAnimator = ValueAnimator.ofFloat(
            animations.resources.getDimension(R.dimen.dp_52),
            animations.resources.getDimension(R.dimen.dp_20)
        )
        animations.mAnimator!!.addUpdateListener(ExpandCornerRadiusListener(animations))
        animations.mAnimator.duration = 80
        animations.mAnimator.start()

        animations.mFlOvalBg.clearAnimation()
        // The listener is set after startAnimation; a listener set during the same frame still
        // gets the start and end callbacks.
        animations.mFlOvalBg.startAnimation(animations.mExpandScaleAnim)
        animations.mExpandScaleAnim.setAnimationListener(
            GAnimationListener(animations)
        )

        // 3. font show
        animations.mOvalContentContainer.clearAnimation()
        // Fades in the title content at the same time as the background scale, not after it.
        animations.mOvalContentContainer.startAnimation(animations.mFontAlphaAnim)
    }


}
