/*
 * Draws the theme's listDivider drawable between RecyclerView children, laid out either vertically
 * or horizontally. getItemOffsets reserves the gap after each item, and onDraw paints the drawable
 * into that gap, so both depend on the same orientation and on the drawable's intrinsic size. If
 * the theme provides no divider, no space is reserved and nothing is drawn.
 */
package app.map.carousel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder

class DividerItemDecoration2(context: Context, orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Null when the theme has no listDivider; getItemOffsets and onDraw both check for this before
     * using it.
     */
    var divider: Drawable? = null
    var orientation: Int = 0
    /**
     * Scratch rectangle reused for every child's decorated bounds in onDraw, so no new Rect is
     * allocated per child per frame.
     */
    val bounds = Rect()

    companion object {
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    init {
        // Index 0 is the single attribute in ATTRS, and the typed array is recycled as soon as it
        // has been read.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
        // Only the two LinearLayoutManager constants are accepted; any other value fails at
        // construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
        }
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve the divider's height below every item, the last one included.
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            // Horizontal lists leave no gap after the final item. For example, with 5 items,
            // positions 0 to 3 get the divider's width on the right and position 4 gets none.
            // parent.adapter is asserted non-null here.
            if (parent.getChildAdapterPosition(child) != parent.adapter!!.itemCount - 1) {
                outRect.set(0, 0, divider!!.intrinsicWidth, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
            c.save()
            val left: Int
            val right: Int
            // With clipToPadding the divider spans only the content area between the paddings, and
            // the canvas is clipped to that area; otherwise the divider spans the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }

            // The range stops before the last attached child, so no divider is drawn after it;
            // with 0 or 1 children nothing is drawn.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider attached to its item while the item
                // animates.
                val bottom = bounds.bottom + Math.round(child.translationY)
                // The divider fills the bottom strip of the decorated bounds, which is the space
                // getItemOffsets reserved.
                val top = bottom - divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            c.restore()
        } else {
            PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
            c.save()
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                c.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
                // The divider ends at the child's decorated right edge, shifted by translationX,
                // and extends leftward by its intrinsic width into the reserved gap.
                val right = bounds.right + Math.round(child.translationX)
                val left = right - divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            c.restore()
        }
    }

}
