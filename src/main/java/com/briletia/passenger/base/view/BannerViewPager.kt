/*
 * ViewPager whose paging can be switched off with setScrollable. While scrollable is false, both
 * touch hooks return false without consulting ViewPager, so it never intercepts or consumes a
 * gesture and touches pass on as if the pager ignored them.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import guard.GuardState

@Keep
class BannerViewPager : ViewPager {
    // 是否可以滚动
    private var scrollable = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // The short-circuit means super is not called at all when scrolling is disabled, so
        // ViewPager never starts tracking a drag.
        return scrollable && super.onInterceptTouchEvent(event)
    }

    // 设置是否可以滚动
    fun setScrollable(scrollable: Boolean) {
        // The new value takes effect from the next touch event and does not change the current
        // page.
        this.scrollable = scrollable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        return scrollable && super.onTouchEvent(event)
    }
}
