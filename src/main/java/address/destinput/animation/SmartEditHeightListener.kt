/*
 * Applies each animated Int value as the height of the host's recycler view. It reassigns the
 * layout params and requests layout, so the list resizes frame by frame.
 */
package address.destinput.animation

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import probe.ProbeRegistry

class SmartEditHeightListener(
    val host: AddPointAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        recordProbe()
        // 按动画值更新recyclerView高度并重新布局
        val rvLp = host.recyclerView.layoutParams as RelativeLayout.LayoutParams
        // The params cast requires the recycler view to sit in a RelativeLayout, and this cast
        // requires an Int-valued animator.
        rvLp.height = animation.animatedValue as Int
        host.recyclerView.layoutParams = rvLp
        host.recyclerView.requestLayout()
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
