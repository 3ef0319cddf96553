/*
 * Gives RecyclerView items spacing taken from a map keyed by adapter position. Key 0 holds the
 * head offset and key -1 the tail offset. Positions with no entry get zero on all sides. Both
 * setters return the decoration so they can be chained, and setTailOffset also turns on
 * excludeLast.
 */
package app.entrance.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import probe.ProbeRegistry

class BizTypeSpacing : RecyclerView.ItemDecoration() {
    /**
     * When true, getItemOffsets looks up the last position under key -1 instead of under its own
     * position.
     */
    var excludeLast = false
    /**
     * Entries put here under other keys also apply at those exact positions.
     */
    var offsets = HashMap<Int, Rect>()

    fun setHeadOffset(offset: Rect): BizTypeSpacing {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The Rect is stored rather than copied, so later changes to it show up at the next
        // layout.
        offsets[0] = offset
        return this
    }

    fun setTailOffset(offset: Rect): BizTypeSpacing {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        offsets[-1] = offset
        excludeLast = true
        return this
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // If the view has no position, RecyclerView.NO_POSITION (-1) comes back, and that matches
        // the tail key.
        var index = parent.getChildPosition(view)
        if (excludeLast) {
            // The !! throws if the RecyclerView has no adapter.
            val last = parent.adapter!!.itemCount - 1
            // last > 0 keeps a single-item list on the head offset. With itemCount 1, last is 0
            // and index stays 0. With itemCount 5, position 4 becomes -1.
            if (index == last && last > 0) {
                index = -1
            }
        }
        val offset = offsets[index]
        if (offset != null) {
            // Values are copied field by field into the Rect that RecyclerView passes in.
            outRect.left = offset.left
            outRect.top = offset.top
            outRect.right = offset.right
            outRect.bottom = offset.bottom
        } else {
            outRect.left = 0
            outRect.top = 0
            outRect.right = 0
            outRect.bottom = 0
        }
    }
}
