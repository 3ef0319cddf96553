/*
 * Lays out the enterprise home bottom sheet from the measured header and card heights. It runs the
 * PendingRequestHolder check twice and returns early if the activity or fragment is going away. It
 * then derives the peek height, the container top margin, the expanded offset, the preferred
 * state, the map centre and the sheet offset from those heights, dp8Px and the screen height.
 * Whether the negative-screen list is empty picks between two layouts, and scrolling to the top
 * only happens when asked.
 */
package app.enterprise.home.callback

import android.widget.RelativeLayout
import app.common.ScreenUtils2
import app.home.anim.HomeMapFragment
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend

/**
 * 根据页面各区域高度调整底部面板的 peek 高度、展开偏移与内容容器顶部外边距，并更新地图中心点。
 *
 * 参数含义：
 * - [scrollToTop]：是否将列表滚动到顶部并重新设置面板状态。
 */
class ExpandSheetRunnable(
    private val owner: EnterpriseFragment,
    private val scrollToTop: Boolean
) : Runnable {

    override fun run() {
        var cb = PendingRequestHolder.callback
        val dt = 1
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(dt))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // This second check only finds a callback if the first one left it in place, which only
        // happens in modes "0" to "4", so those modes signal twice.
        cb = PendingRequestHolder.callback
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(dt))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        // Returning here keeps the !! view lookups below from running on a finishing or destroyed
        // activity or a detached or removing fragment.
        val activity = owner.activity
        if (activity == null || activity.isDestroyed || activity.isFinishing
            || owner.isDetached || owner.isRemoving
        ) return

        // 各区域高度
        val headerH = owner.headerLayout!!.height
        val cardH = owner.cardView!!.height
        // With header 300 and card 600, desired is 900, and with dp8Px 24 and screenHeight 60 the
        // raw margin is 900 - 120 - 60 = 720.
        val desired = headerH + cardH

        // 内容容器的上移量
        val topMarginRaw = desired - owner.dp8Px * 5 - owner.screenHeight

        // 地图“延伸区域”的基准高度
        val mapExtDelta = owner.dp8Px * 6
        // With the same numbers this is 900 + 144 = 1044.
        val mapExtendBase = desired + mapExtDelta

        val usableScreenH = ScreenUtils2.getScreenHeight()

        // 列表为空时，可展开距离额外增加，内容容器不再上移
        val isListEmpty = (owner.negativeScreenAdapter!!.itemCount == 0)
        val extraTopMove = if (isListEmpty) owner.dp8Px * 5 else 0
        // 屏幕剩余的可展开距离
        val maxExtra = usableScreenH - mapExtendBase + extraTopMove

        // A non-empty list gives the container a top margin of -720 in the example, while an empty
        // list keeps the margin at 0.
        val extendTopForSheet = if (isListEmpty) 0 else topMarginRaw
        // Example with an empty list: usable height 2000, mapExtendBase 900 and dp8Px 24 (adding 120)
        // give maxExtra 1220, which becomes the expanded offset. With items the offset is always
        // 0.
        val expandedOffsetVal = if (isListEmpty && maxExtra > 0) maxExtra else 0

        // peek：peekHeight 为 auto 时按 -1 比较，否则使用 peekHeight
        val bottomSheet: BottomSheetBehaviorExtend<*> = owner.bottomSheetBehavior!!
        // While the peek height is auto, the comparison is against -1, so any desired height other
        // than -1 sets the peek height.
        val shouldSetPeek = if (bottomSheet.isPeekHeightAuto) desired != -1 else (desired != bottomSheet.peekHeight)
        if (shouldSetPeek) bottomSheet.setPeekHeight(desired)

        // 内容容器的 topMargin 调整
        val lp = owner.coordinatorLayout!!.layoutParams as RelativeLayout.LayoutParams
        val negTop = -extendTopForSheet
        // The layout params are only reassigned when the margin actually changes.
        if (negTop != lp.topMargin) {
            lp.topMargin = negTop
            owner.coordinatorLayout!!.layoutParams = lp
        }

        // 仅列表为空且仍有剩余距离时才有展开偏移
        bottomSheet.expandedOffset = expandedOffsetVal

        bottomSheet.preferredState = if (isListEmpty) 6 else 3

        // 更新地图中心点
        val centerY = owner.dp8Px * 8 + maxExtra / 2 + owner.screenHeight
        // The map centre is half of ScreenUtils2.getScreenWidth() across. Its Y is eight dp8 units plus half of
        // maxExtra plus screenHeight.
        val centerX = ScreenUtils2.getScreenWidth() / 2
        // With an empty list, maxExtra is 2000 - 1044 + 120 = 1076, so centerY is 192 + 538 + 60 =
        // 790. The map view must be a HomeMapFragment or the cast throws.
        owner.presenter.homeMapView?.let { (it as HomeMapFragment).updateAnimationHeight(centerX, centerY) }

        // 仅当 offset 变化时更新
        if (mapExtendBase != bottomSheet.currentOffset) {
            // currentOffset is stored before applyOffset runs, and the animation flag comes from
            // the behaviour itself.
            bottomSheet.currentOffset = mapExtendBase
            bottomSheet.applyOffset(mapExtendBase, bottomSheet.animateOffset)
        }

        if (scrollToTop) {
            owner.recyclerView!!.scrollToPosition(0)
            owner.bottomSheetBehavior!!.state = 6
        }
    }
}
