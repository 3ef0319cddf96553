/*
 * Computes the home bottom sheet's geometry from the measured heights of the fragment's header,
 * card and business views. It writes the results to the bottom sheet behavior, to the coordinator
 * layout's top margin and to the home view's animation. Run it after layout, because it reads view
 * heights. It returns early once the fragment is detached or destroyed. Most values are written
 * only when they differ from the current ones.
 */
package app.home.business

import android.widget.RelativeLayout
import app.common.ScreenUtils2
import guard.GuardState

class ExpandSheetTask(val fragment: HomeFragment, val scrollToTop: Boolean) :
    Runnable {
    override fun run() {
        // A registered GuardState listener gets dispatch(arrayOf(1)) when the mode is "0" through
        // "4". For any other mode the listener is cleared under GuardState.lock, so later runs
        // skip this step.
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        if (fragment.isDetachedOrDestroyed()) {
            return
        }
        val headerHeight = fragment.headerView!!.height
        val cardHeight = fragment.cardView!!.height
        //peek height：header + card + topOffset
        val sheetPeekHeight = headerHeight + cardHeight + fragment.topOffset
        // Example: header 200, card 300, topOffset 10 and screenWidth 1080 give a peek of 510 and
        // a separator of 510 - 60 - 1080 = -630, so the top margin set below becomes 630.
        var separatorHeight = sheetPeekHeight - fragment.topOffset * 6 - fragment.screenWidth

        //动画展开总高度
        var expandHeight = fragment.topOffset * 6 + fragment.businessView!!.height + sheetPeekHeight
        if (fragment.negativeScreenAdapter!!.taskCenterEntity != null) {
            expandHeight += fragment.topOffset * 10
        }
        // This is positive when the expanded content is shorter than the screen: screen 2000 and
        // expandHeight 1500 give 500.
        var curOffset = ScreenUtils2.getScreenHeight() - expandHeight

        //负一屏的个数为0，视为无负一屏token
        val emptyToken = fragment.negativeScreenAdapter!!.itemCount == 0
        // With no items the offset moves down by five topOffsets and the separator becomes 0, so
        // the top margin ends up 0.
        if (emptyToken) {
            curOffset += fragment.topOffset * 5
            separatorHeight = 0
        }

        // An automatic peek is mapped to -1, so it always differs from the computed height and
        // gets replaced.
        val curPeekHeight = if (fragment.bottomSheetBehavior!!.peekHeightAuto) {
            -1
        } else {
            fragment.bottomSheetBehavior!!.peekHeight
        }
        if (sheetPeekHeight != curPeekHeight) {
            fragment.bottomSheetBehavior!!.setPeekHeight(sheetPeekHeight)
        }

        val coordinateParams =
            fragment.coordinatorLayout!!.layoutParams as RelativeLayout.LayoutParams
        val newTopMargin = -separatorHeight
        if (newTopMargin != coordinateParams.topMargin) {
            coordinateParams.topMargin = newTopMargin
            fragment.coordinatorLayout!!.layoutParams = coordinateParams
        }

        // Only the empty case with a positive offset uses curOffset; otherwise the sheet expands
        // to offset 0.
        fragment.bottomSheetBehavior!!.setExpandedOffset(if (emptyToken && curOffset > 0) curOffset else 0)
        fragment.bottomSheetBehavior!!.targetState = if (emptyToken) 6 else 3

        val toBottomOffset = fragment.topOffset * 8 + curOffset / 2 + fragment.screenWidth
        val centerX = ScreenUtils2.getScreenWidth() / 2
        fragment.presenter.homeView?.let {
            it.updateAnimationHeight(centerX, toBottomOffset)
        }

        if (expandHeight != fragment.bottomSheetBehavior!!.maxExpandHeight) {
            fragment.bottomSheetBehavior!!.maxExpandHeight = expandHeight
            fragment.bottomSheetBehavior!!.updateMaxExpandHeight(
                expandHeight,
                fragment.bottomSheetBehavior!!.expandMode
            )
        }

        if (scrollToTop) {
            fragment.dualRecyclerView!!.scrollToPosition(0)
            fragment.bottomSheetBehavior!!.setState(6)
        }
        // -1 marks a skeleton not yet shown; setting it to 0 first stops later runs from showing
        // it again.
        if (fragment.businessSkeletonState == -1) {
            fragment.businessSkeletonState = 0
            fragment.showBusinessSkeleton()
        }
    }

}
