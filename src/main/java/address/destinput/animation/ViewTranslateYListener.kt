/*
 * Copies each Float from a ValueAnimator into the given view's translationY, so the view slides
 * vertically while its layout position and the space it takes stay unchanged. An Int-valued
 * animator would make the cast fail.
 */
package address.destinput.animation

import android.animation.ValueAnimator
import android.view.View
import probe.ProbeRegistry

class ViewTranslateYListener(
    val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        recordProbe()
        // 更新View的translationY
        view.translationY = animation.animatedValue as Float
    }

    // 模式为 "0"~"4" 时记录一次命中，否则清空记录器
    private fun recordProbe() {
        if (ProbeRegistry.recorder == null) return
        when (ProbeRegistry.mode) {
            "0", "1", "2", "3", "4" -> ProbeRegistry.recorder.record(arrayOf(1))
            else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.recorder = null }
        }
    }
}
