/*
 * Makes a RecyclerView act as a paged carousel. A PagerSnapHelper settles the list on one item,
 * and applyScale shrinks the centred item and enlarges its neighbours according to how far
 * scrollOffset has moved from the page of currentPosition. The public fields are shared state that
 * SnapScrollTask reads and writes. That task copies lastOffset into pageSize, scrolls to
 * currentPosition and resets the scales.
 */
package app.map.carousel

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

class CarouselSnapper {

    var snapHelper: PagerSnapHelper = PagerSnapHelper()
    var recyclerView: RecyclerView? = null
    /**
     * SnapScrollTask copies this into pageSize; nothing in this class writes it.
     */
    var lastOffset: Int = 0
    /**
     * Length of one page in scroll units; applyScale divides by it.
     */
    var pageSize: Int = 0
    var currentPosition: Int = 0
    var scrollOffset: Int = 0
    /**
     * Scale of an item that is a full page away from the centre; the centred item rests at 1.
     */
    var minScale: Float = 0.9f

    /**
     * Snaps pages of the list one at a time and scales the neighbours while it scrolls; the list
     * first scrolls to currentPosition.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SelectorScrollListener(this))
        // Posted, so the first scroll and scaling run on a later main-thread pass rather than
        // inside this call.
        recyclerView.post(SnapScrollTask(this))
    }

    /**
     * Moves the carousel back to the given page, e.g. after its data was replaced.
     */
    fun reset(position: Int) {
        currentPosition = position
        recyclerView?.post(SnapScrollTask(this))
    }

    fun dispatchScale(dx: Int) {
        // Reduces dx to its sign: dx = 37 gives 1, dx = -5 gives -1, and 0 stays 0.
        applyScale(if (dx > 0) 1 else if (dx < 0) -1 else 0)
    }

    /**
     * Returns the layout position of the child the snap helper would settle on; with no list
     * attached or no snap view, it falls back to currentPosition.
     */
    fun findSnapPosition(): Int {
        val helper = snapHelper
        val recyclerView = recyclerView
        if (recyclerView != null) {
            val snapView = helper.findSnapView(recyclerView.layoutManager)
            if (snapView != null) {
                return recyclerView.getChildLayoutPosition(snapView)
            }
        }
        return currentPosition
    }

    /**
     * @param dirEffect -1:左翻 | 0:松手后 | 1:右翻
     */
    fun applyScale(dirEffect: Int) {
        val scaleFactor = 1f
        var scale = scaleFactor
        // Fraction of a page moved away from the current page, with a floor of 1e-4: pageSize
        // 1000, currentPosition 2 and scrollOffset 2250 give 250/1000 = 0.25.
        val percent = max(abs(scrollOffset - currentPosition * pageSize) * 1.0 / pageSize, 1e-4).toFloat()
        // A neighbour is null at either end of the list or when its view is not laid out.
        val left = if (currentPosition > 0) recyclerView!!.layoutManager!!.findViewByPosition(currentPosition - 1) else null
        var mid = recyclerView!!.layoutManager!!.findViewByPosition(currentPosition)
        val right = if (currentPosition < recyclerView!!.adapter!!.itemCount - 1) recyclerView!!.layoutManager!!.findViewByPosition(currentPosition + 1) else null

        if (dirEffect <= 0) {
            //左边
            if (left != null) {
                // Neighbours grow from minScale towards 1 as percent rises, while the middle item
                // shrinks from 1; with minScale 0.9 and percent 0.25, the left item gets 0.925 and
                // the middle item 0.975.
                scale = minScale + (scaleFactor - minScale) * percent
                left.scaleY = scale
                left.scaleX = scale
            }
            //中间
            if (mid != null) {
                scale = scaleFactor + (minScale - scaleFactor) * percent
                mid.scaleY = scale
                mid.scaleX = scale
            }

            //右边
            if (right != null && right.scaleX > (minScale + 0.01f)) {
                scale = minScale + (scaleFactor - minScale) * percent
                right.scaleY = scale
                right.scaleX = scale
            }
        }

        // This is the mirror case for a right move: the left neighbour is rescaled only while it
        // is still above its resting scale.
        if (dirEffect >= 0) {
            //左边
            if (left != null && left.scaleX > (minScale + 0.01f)) {
                scale = minScale + (scaleFactor - minScale) * percent
                left.scaleY = scale
                left.scaleX = scale
            }
            //中间
            if (mid != null) {
                scale = scaleFactor + (minScale - scaleFactor) * percent
                mid.scaleY = scale
                mid.scaleX = scale
            }

            //右边
            if (right != null) {
                scale = minScale + (scaleFactor - minScale) * percent
                right.scaleY = scale
                right.scaleX = scale
            }
        }
    }
}
