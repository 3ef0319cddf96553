/*
 * Draws a divider drawable, taken from the theme's listDivider attribute, between RecyclerView
 * items, either vertically or horizontally. getItemOffsets reserves room for the divider beside
 * each item, and onDraw paints it into that room, using the shared tempRect for each child's
 * bounds. In vertical lists the divider is drawn below each visible child except the last,
 * shortened at both ends by the dp_12 inset. In horizontal lists it is drawn to the right of each
 * visible child except the last. With no divider in the theme, no space is reserved and nothing is
 * drawn.
 */
package app.cynetia.ui.contact

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentusercenter.R
import guard.GuardState

/**
 * 分割线
 */
class ContactDividerDecoration(context: Context, orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Null when the theme defines no listDivider; both callbacks then do nothing.
     */
    var divider: Drawable? = null
    /**
     * Reused for every child in onDraw, so drawing allocates no new Rect per child.
     */
    val tempRect = Rect()
    /**
     * 当前列表排列的方向
     */
    val orientation: Int
    /**
     * Pixel gap removed from each end of vertical dividers; horizontal dividers ignore it.
     */
    val inset: Int

    init {
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()

        // Any value other than RecyclerView.HORIZONTAL or VERTICAL is rejected here.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
        }
        this.orientation = orientation
        inset = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Every item, the last included, gets space below it equal to the divider's intrinsic
            // height.
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            // The last adapter item gets no right offset, and adapter!! throws if the RecyclerView
            // has no adapter yet.
            if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1) {
                outRect.set(0, 0, divider!!.intrinsicWidth, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            canvas.save()
            val left: Int
            val right: Int
            // With clipToPadding, dividers span only the area inside the padding, and clipRect
            // keeps them from drawing over it; otherwise they span the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }
            // For example, a width of 1080 with no padding and an inset of 36 draws the divider
            // from 36 to 1044.
            val dLeft = left + inset
            val dRight = right - inset

            val childCount = parent.childCount
            // The range stops at childCount - 2, so the last attached child gets no divider. With
            // five children, dividers go under children 0 to 3; with one child, none are drawn.
            for (i in 0..childCount - 1 - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, tempRect)
                // Adding translationY keeps the divider with a child that an animation is moving.
                // The divider fills the bottom intrinsicHeight pixels of the decorated bounds,
                // which is the space getItemOffsets reserved.
                val bottom = tempRect.bottom + Math.round(child.translationY)
                val top = bottom - divider!!.intrinsicHeight
                divider!!.setBounds(dLeft, top, dRight, bottom)
                divider!!.draw(canvas)
            }
            canvas.restore()
        } else {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            canvas.save()
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            val childCount = parent.childCount
            for (i in 0..childCount - 1 - 1) {
                val child = parent.getChildAt(i)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, tempRect)
                // The divider fills the rightmost intrinsicWidth pixels of the decorated bounds
                // and follows translationX, just as the vertical case follows translationY.
                val right = tempRect.right + Math.round(child.translationX)
                val left = right - divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(canvas)
            }
            canvas.restore()
        }
    }

    companion object {
        /**
         * android默认主题分割线属性
         */
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
