/*
 * Shows a horizontal grid split into pages, with swipes that snap from page to page. The
 * constructor installs an AutoGridLayoutManager whose span count is columns, and PageAdapter pads
 * the data to whole pages of columns×rows cells. onScrolled keeps a running horizontal offset in
 * scrollX. onTouchEvent turns a swipe longer than one ninth of the width into a page change and
 * scrolls by the gap between scrollX and that page's start. setIndicator must be called before
 * setAdapter or any swipe, because both paths use the indicator with !!. currentPage counts from
 * 1, while the indicator index counts from 0.
 */
package com.briletia.passenger.business.view.page

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CommonListAdapter
import app.home.negative.binding.NegativeScreenClickListener
import guard.GuardState
import kotlin.math.abs

class PageRecyclerView : RecyclerView {

    /**
     * Marker type for the adapter's binder. Binding actually goes through
     * NegativeScreenClickListener.
     */
    interface ItemBinder {

    }

    private var context: Context

    var downX = 0f
    var deltaX = 0f
    private var scrollX = 0f
    /**
     * Swipe threshold in pixels, set on every measure pass.
     */
    private var pageWidthUnit: Int = 0
    private var adapter: PageAdapter<*>? = null
    /**
     * Serves as the span count in this horizontal grid, so it is the number of items stacked in
     * each vertical strip. It is read into the layout manager only once, in the constructor, while
     * it still holds 1.
     */
    var columns = 1
    /**
     * The number of vertical strips across one page. Item width is the view width divided by this
     * value.
     */
    var rows = 3
    /**
     * Starts at 0, so the first setAdapter call with items always builds the indicator.
     */
    private var pageCount = 0
    var currentPage = 1

    private var pageMarginRight = 0
    private var pageMarginLeft = 0


    private var indicator: PageIndicatorView? = null

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 回调存在时：状态为 0~4 则上报事件，否则在锁内清除回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onMeasure(widthSpec, heightSpec)
        // Example: a measured width of 1080 px gives a swipe threshold of 120 px.
        pageWidthUnit = measuredWidth / 9
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            // Recording the down position here means onTouchEvent has a starting point even when a
            // child consumes the ACTION_DOWN itself.
            downX = e.x
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Running total of horizontal scroll, used as the current offset in pixels from the first
        // page.
        scrollX += dx
        super.onScrolled(dx, dy)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        val action = e.action

        when (action) {
            MotionEvent.ACTION_DOWN -> downX = e.x
            MotionEvent.ACTION_MOVE -> {
                // On the last page, a leftward drag is consumed without reaching super, which
                // blocks scrolling past the end.
                if (currentPage == pageCount && downX - e.x >0) {
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                deltaX = e.x - downX
                // A right swipe (positive deltaX) goes back one page and a left swipe goes forward
                // one, clamped to the range 1..pageCount. Shorter swipes keep the current page.
                if (abs(deltaX) > pageWidthUnit) {
                    if (deltaX > 0) {
                        currentPage = if (currentPage == 1) 1 else --currentPage
                    } else {
                        currentPage = if (currentPage == pageCount) pageCount else ++currentPage
                    }
                    indicator!!.setSelectedPage(currentPage - 1)
                }


                // Snaps to the start of the current page. Example: width 1080, currentPage 2,
                // scrollX 900 gives a scroll of 180 px. The same step pulls a short swipe back.
                this.smoothScrollBy(((currentPage - 1) * width - scrollX).toInt(), 0)
                return true
            }
        }
        return super.onTouchEvent(e)
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        this.context = context
        layoutManager = AutoGridLayoutManager(this.context, columns, RecyclerView.HORIZONTAL, false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Any adapter that is not a PageAdapter throws a ClassCastException here, after super has
        // already installed it. A null adapter is accepted.
        this.adapter = adapter as PageAdapter<*>?
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        val adapterTotalCount = this.adapter?.itemCount ?: 0
        // The adapter's count is already padded to whole pages, so the division is exact. Example:
        // 9 padded cells in pages of 3 give 3 pages.
        val targetPageCount: Int =
            Math.ceil(adapterTotalCount.toDouble() / (columns * rows)).toInt()

        if (targetPageCount != pageCount) {
            indicator!!.addIndicators(targetPageCount)
            // When pages shrink below the current page, move back to the new last page so the view
            // stays on valid content.
            if (targetPageCount < pageCount && currentPage > targetPageCount) {
                // Example: width 1080 and a drop from page 4 to 2 pages scrolls by -2160 px and
                // sets currentPage to 2.
                smoothScrollBy(-(currentPage - targetPageCount) * width, 0)
                currentPage = targetPageCount
            }
            indicator!!.setSelectedPage(currentPage - 1)
            pageCount = targetPageCount
        }

        // The indicator is hidden when there are zero pages or one page.
        if (pageCount > 1) {
            indicator!!.visibility = View.VISIBLE
        } else {
            indicator!!.visibility = View.GONE
        }

    }

    fun setIndicator(indicator: PageIndicatorView) {
        this.indicator = indicator
    }


    /**
     * Inner class, so it reads rows, columns and the page margins straight from the enclosing
     * view. It must be created through a PageRecyclerView instance.
     */
    inner class PageAdapter<T> : CommonListAdapter<T> {

        /**
         * onBindViewHolder casts this to NegativeScreenClickListener, so the binder must implement
         * that type.
         */
        var binder: ItemBinder? = null

        /**
         * Computed once from the first parent width above 0 and then reused for every holder.
         */
        private var itemWidth = 0

        constructor(context: Context, layoutId: Int, dataSource: List<T>, binder: ItemBinder) : super(context, layoutId, dataSource) {
            this.binder = binder
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return createItemHolder(parent, viewType)
        }

        override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // Example: parent width 1080, left and right margins of 30 each, rows 3 gives (1080 -
            // 60) / 3 = 340 px. If the result is 0 or less, it is recomputed on the next creation.
            if (itemWidth <= 0) {
                // 首次创建时按父布局宽度计算 item 宽度，边距在绑定时通过 padding 补齐
                itemWidth =
                    (parent.width - pageMarginLeft - pageMarginRight) / rows
            }
            val holder = super.createItemHolder(parent, viewType)
            // Measuring with two zero (UNSPECIFIED) specs gives the item its natural height, which
            // is then fixed into its layout params.
            holder.itemView.measure(0, 0)
            holder.itemView.layoutParams.width = itemWidth
            holder.itemView.layoutParams.height = holder.itemView.measuredHeight
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val itemHolder = holder as ItemHolder
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (rows == 1) {
                // A page one strip wide gets both margins as padding, so the content area stays
                // itemWidth.
                itemHolder.itemView.layoutParams.width = itemWidth + pageMarginLeft + pageMarginRight
                itemHolder.itemView.setPadding(pageMarginLeft, 0, pageMarginRight, 0)
            } else {
                // col is the cell's index within its page, and the first columns indices form the
                // left strip. Example: with columns 1 and rows 3, col 0 gets the left margin, col
                // 2 the right margin, and col 1 neither.
                val col = position % (rows * columns)
                if (col < columns) {
                    itemHolder.itemView.layoutParams.width = itemWidth + pageMarginLeft
                    itemHolder.itemView.setPadding(pageMarginLeft, 0, 0, 0)
                } else if (col >= columns * rows - columns) {
                    itemHolder.itemView.layoutParams.width = itemWidth + pageMarginRight
                    itemHolder.itemView.setPadding(0, 0, pageMarginRight, 0)
                } else {
                    itemHolder.itemView.layoutParams.width = itemWidth
                    itemHolder.itemView.setPadding(0, 0, 0, 0)
                }
            }
            // Padding cells past the real data are INVISIBLE rather than GONE, so they still take
            // up space and keep the page shape.
            if (position < items.size) {
                itemHolder.itemView.visibility = View.VISIBLE
                (binder as NegativeScreenClickListener).onBind(
                    items[position],
                    itemHolder,
                    position
                )
            } else {
                itemHolder.itemView.visibility = View.INVISIBLE
            }
        }

        override fun getItemCount(): Int {
            // Rounds the data up to whole pages. Example: 7 items with 3 cells per page gives 9,
            // and 0 items gives 0.
            return Math.ceil(items.size.toDouble() / (columns * rows)).toInt() * columns * rows
        }
    }


    /**
     * Margins are read when the first holder computes itemWidth and on every bind, so set them
     * before the adapter creates holders.
     */
    fun setPageMarginLeft(l: Int) {
        pageMarginLeft = l
    }

    fun setPageMarginRight(k: Int) {
        pageMarginRight = k
    }
}
