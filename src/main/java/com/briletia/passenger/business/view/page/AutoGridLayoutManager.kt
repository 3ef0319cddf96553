/*
 * Sizes a grid from its first item instead of from all of its children. On the first measure pass
 * that has items, it measures position 0, takes the width from the incoming width spec and sets
 * the height to that child's height times spanCount. It caches both values and reports them on
 * every later pass. With no items it falls back to the normal GridLayoutManager measuring. The
 * cached size is only recomputed while the height is still zero or less.
 */
package com.briletia.passenger.business.view.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guard.GuardState

/**
 * Desc:  动态   计算item 的尺寸
 *
 */
class AutoGridLayoutManager : GridLayoutManager {

    /**
     * Cached width taken from the width spec. It is only read back once the first item has been
     * measured.
     */
    private var measuredWidth = 0
    /**
     * Acts as the "already computed" flag: a first item that measures 0 px tall keeps this at 0,
     * so the calculation runs again on the next pass.
     */
    private var measuredHeight = 0

    constructor(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        // 回调存在时：状态为 0~4 则上报事件，否则在锁内清除回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // With zero items the cache is left untouched and the superclass measures normally.
        if (state.itemCount > 0) {
            //在初始化的时候，第一次调用onMeasure时执行计算
            if (measuredHeight <= 0) {
                //获取第一个View测量
                val view = recycler.getViewForPosition(0)
                if (view != null) {
                    // Passing 0 for both used-space arguments measures the child as if nothing
                    // else took up room in the grid.
                    measureChild(view, 0, 0)
                    // Uses the spec size whatever its mode, so an UNSPECIFIED spec can yield 0
                    // here.
                    measuredWidth = View.MeasureSpec.getSize(widthSpec)
                    // Example: a 120 px tall first item with spanCount 3 gives a 360 px tall view.
                    val measuredHeightChild = view.measuredHeight
                    //可见内容高度 = 子项高度*spanCount
                    measuredHeight = measuredHeightChild * spanCount
                }
            }
            //指定视图大小
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
