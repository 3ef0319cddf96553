/*
 * Fades the fragment's header, cover, title bar, card and to-top views as the bottom sheet moves.
 * onSlide stores each offset and sets alphas from it relative to anchorOffset. onStateChanged
 * copies the stored offset into anchorOffset when the sheet reaches state 6 and sets fixed alphas
 * for states 6 and 3, so the anchor is whatever onSlide saw last.
 */
package app.enterprise.home.callback

import android.view.View
import app.util.CommonHelper
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import kotlin.math.pow
import probe.Probe

/**
 * 描述：
 * 底部面板滑动及状态变化时调整各视图的透明度与可见性
 */
class SheetCallback(
    private val fragment: EnterpriseFragment,
) : BottomSheetBehaviorExtend.BottomSheetCallback() {

    /**
     * Starts at 1, so before state 6 is first reached the pull-up branch needs an offset above 1.
     */
    private var anchorOffset = 1f

    private var slideOffset = 1f

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        this.slideOffset = slideOffset
        // While the sheet is in state 6 the offset is treated as 0. That keeps the header and card
        // opaque, hides the cover and title bar, and makes the to-top view invisible.
        val offset: Float =
            if (fragment.bottomSheetBehavior!!.state == 6) {
                0f
            } else {
                slideOffset
            }
        if (offset > anchorOffset) { //上拉
            val dx = offset - anchorOffset
            // Example: anchor 0.4 and offset 0.6 give dx 0.2, header alpha 0.8^8 ≈ 0.17 and cover
            // alpha 0.2.
            val headerAlpha = (1 - dx).pow(8f)
            fragment.headerLayout!!.alpha = headerAlpha
            fragment.coverView!!.alpha = dx
        } else { //下拉
            fragment.headerLayout!!.alpha = 1f
            fragment.coverView!!.alpha = 0f
        }
        if (offset >= 1) {
            fragment.titleBar!!.alpha = 1f
        } else {
            fragment.titleBar!!.alpha = 0f
        }
        if (offset > 0.5) { //全景视图显隐
            fragment.toTopView!!.visibility = View.VISIBLE
            // Example: offset 0.8 gives floatStar 0.8^4 ≈ 0.41, so the to-top alpha is ≈ 0.59 and
            // the card alpha is ≈ 0.41.
            val floatStar = (1.6f - offset).pow(4f)
            if (offset >= 1) {
                fragment.toTopView!!.alpha = 1f
            } else {
                fragment.toTopView!!.alpha = 1 - floatStar
            }
            fragment.cardView!!.alpha = floatStar
        } else {
            fragment.cardView!!.alpha = 1f
            fragment.toTopView!!.visibility = View.INVISIBLE
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (newState == 6) {
            anchorOffset = slideOffset
            val top = bottomSheet.top
            fragment.titleBar!!.alpha = 0f
            fragment.coverView!!.alpha = 0f
            fragment.toTopView!!.alpha = 0f
            fragment.headerLayout!!.alpha = 1f
            fragment.cardView!!.alpha = 1f
        }
        if (newState == 3) {
            fragment.titleBar!!.alpha = 1f
            fragment.toTopView!!.visibility = View.VISIBLE
            fragment.toTopView!!.alpha = 1f
            fragment.coverView!!.alpha = 1f
        }
        CommonHelper.logConcat("initView->onStateChanged->newState:", newState, "EnterpriseFragment")
    }

}
