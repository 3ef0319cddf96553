/*
 * Draws a centered horizontal row of dot views, one per page, where the selected dot gets a
 * different drawable and layout params. The dot sizes come from styled attributes (4dp by default)
 * and are read once in the constructor into two LayoutParams objects. Every dot in the same state
 * shares one of those two objects. addIndicators builds the dots and selects the first one, and
 * setSelectedPage later moves the selection by zero-based index. addIndicators must run before
 * setSelectedPage, because setSelectedPage dereferences the list with !!.
 */
package com.briletia.passenger.business.view.page

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.common.ScreenUtils2
import com.briletia.componentbusiness.R
import guard.GuardState

class PageIndicatorView : LinearLayout {

    /**
     * Context used to create each dot view.
     */
    var internal: Context

    /**
     * Null until the first addIndicators call, so calling setSelectedPage before that throws a
     * NullPointerException.
     */
    var indicators: MutableList<View>? = null

    /**
     * Runs inside each constructor after the super call but before the constructor body, so
     * gravity and orientation are set before the attributes are read.
     */
    init {
        // 回调存在时：状态为 0~4 则上报事件，否则在锁内清除回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    /**
     * Placeholder values in raw pixels. The constructor always replaces them with the attribute
     * values or with 4dp converted to pixels.
     */
    var unselectHeight = 4
    var unselectWidth = 4
    var selectHeight = 4
    var selectWidth = 4

    /**
     * One shared instance per state. Changing either object would resize every dot that uses it.
     */
    lateinit var unselectedParams:LinearLayout.LayoutParams
    lateinit var selectedParams:LinearLayout.LayoutParams

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        internal = context

        val a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView_Layout)

        // getDimension returns float pixels and toInt truncates them, so 10.5 px becomes 10 px.
        selectHeight =
            a.getDimension(R.styleable.PageIndicatorView_Layout_indicator_select_height, ScreenUtils2.dpToPx(context, 4F).toFloat()).toInt()
        selectWidth =
            a.getDimension(
                R.styleable.PageIndicatorView_Layout_indicator_select_width,
                ScreenUtils2.dpToPx(context, 4F).toFloat()
            ).toInt()

        unselectHeight =
            a.getDimension(
                R.styleable.PageIndicatorView_Layout_indicator_unselect_height,
                ScreenUtils2.dpToPx(context, 4F).toFloat()
            ).toInt()

        unselectWidth =
            a.getDimension(R.styleable.PageIndicatorView_Layout_indicator_unselect_width, ScreenUtils2.dpToPx(context, 4F).toFloat()).toInt()

        // 分隔宽度读取后未使用
        a.getDimension(R.styleable.PageIndicatorView_Layout_indicator_divider_width, ScreenUtils2.dpToPx(context, 4F).toFloat())

        // The TypedArray must be recycled once every attribute has been read.
        a.recycle()


        selectedParams = LayoutParams(selectWidth,selectHeight)
        unselectedParams = LayoutParams(unselectWidth,unselectHeight)

    }

    /**
     * Rebuilds the dots from scratch, all of them unselected, then marks dot 0 as selected. A
     * count of 0 leaves an empty list and no views.
     */
    fun addIndicators(count: Int) {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val list = indicators
        if (list == null) {
            indicators = ArrayList()
        } else {
            // Clearing both the list and the child views keeps repeated calls from stacking old
            // dots next to new ones.
            list.clear()
            removeAllViews()
        }
        for (i in 0 until count) {
            val view = View(internal)
            view.setBackgroundResource(R.drawable.shape_circl_fff2f3f9_bg_4dp)
            addView(view, unselectedParams)
            indicators!!.add(view)
        }
        if (indicators!!.size > 0) {
            indicators!![0].setBackgroundResource(R.drawable.shape_rount_80c3c7c9_bg_4dp)
            indicators!![0].layoutParams = selectedParams
        }
    }

    /**
     * Resets every dot, selecting only the one whose index equals position. An index that is out
     * of range, negative included, leaves all dots unselected.
     */
    fun setSelectedPage(position: Int) {
        for (i in indicators!!.indices) {
            val view = indicators!![i]
            if (i == position) {
                view.setBackgroundResource(R.drawable.shape_rount_80c3c7c9_bg_4dp)
                view.layoutParams = selectedParams

            } else {
                view.setBackgroundResource(R.drawable.shape_circl_fff2f3f9_bg_4dp)
                view.layoutParams = unselectedParams
            }
        }
    }

}
