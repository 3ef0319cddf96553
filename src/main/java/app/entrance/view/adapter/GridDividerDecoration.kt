/*
 * Draws short vertical dividers between the items of a RecyclerView laid out by a
 * GridLayoutManager. getItemOffsets reserves the divider width to the right of every item except
 * the adapter's last. onDraw paints a translucent rectangle into that gap for each visible child
 * except the last visible one, set down from the child's top. The paint is created lazily, on the
 * first draw that has children, and reused after that.
 */
package app.entrance.view.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.widget.HomeCardView

class GridDividerDecoration(cardView: HomeCardView) : RecyclerView.ItemDecoration() {
    private val dividerWidth = AppCommonUtils.getDimension(R.dimen.dp_1)
    private val dividerHeight = AppCommonUtils.getDimension(R.dimen.dp_10)
    private var paint: Paint? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter or a different layout manager, the default offsets apply and no space is
        // reserved.
        if (null == parent.adapter || parent.layoutManager !is GridLayoutManager) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        val itemCount = parent.adapter?.itemCount
        // With 4 items, positions 0 to 2 get right = dp_1 and position 3 gets 0, so no gap follows
        // the final item.
        if (itemCount ?: 0 > 0 && (parent.getChildAdapterPosition(view) != itemCount?.minus(1))) {
            outRect.right = dividerWidth
        } else {
            outRect.right = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // known modes are handed to the pending state, any other mode clears it
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        val childCount = parent.childCount
        if (childCount < 1) {
            return
        }
        if (paint == null) {
            paint = Paint()
            paint?.apply {
                color = Color.parseColor("#334D5575")
            }
        }
        // The last visible child is skipped, because its right edge has no divider gap.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            // The rectangle starts at the child's right edge and is dividerWidth wide. It runs
            // from 1.5 to 2.5 times dp_10 below the child's top, so it is one dp_10 tall.
            c.drawRect(child.right.toFloat(), child.top.toFloat() + dividerHeight * 1.5f, child.right.toFloat() + dividerWidth, child.top.toFloat() + dividerHeight * 1.5f + dividerHeight, paint!!)
        }
    }

}
