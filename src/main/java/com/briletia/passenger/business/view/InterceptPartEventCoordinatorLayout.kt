/*
 * A CoordinatorLayout that refuses a touch when it starts on the bare area of a registered view.
 * On ACTION_DOWN, it checks each registered view: if the touch falls inside that view's visible
 * rect but not on any of its direct children, dispatch returns false and no child gets the event.
 * All other events, and down events that miss, go through normal CoordinatorLayout dispatch. Any
 * exception thrown there is printed and treated as not handled.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import guard.GuardState

/**
 * The context must be non-null, because the !! throws before the superclass is built.
 */
open class InterceptPartEventCoordinatorLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    CoordinatorLayout(context!!, attrs, defStyleAttr) {
    /**
     * 指定要拦截触摸事件的 View
     */
    @JvmField
    var interceptableViews: MutableList<View?> = ArrayList()

    /**
     * The list accepts nulls and duplicates; dispatch skips null entries.
     */
    fun addInterceptableView(view: View?) {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        interceptableViews.add(view)
    }

    /**
     * 判断坐标是否在 View 内
     */
    fun isPointInView(view: View?, x: Int, y: Int): Boolean {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        if (view == null) {
            return false
        }
        val rect = Rect()
        // The call returns false when no part of the view is visible, and the point then counts as
        // outside.
        if (!view.getGlobalVisibleRect(rect)) {
            return false
        }
        // The rect includes its left and top edges but not its right and bottom edges; with rect
        // (0,0,100,50), the point (100,10) is outside.
        return rect.contains(x, y)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        // 只处理按下事件
        if (event.action == MotionEvent.ACTION_DOWN && interceptableViews.size > 0) {
            for (view in interceptableViews) {
                // 模式为 0~4 时上报，否则清空 handler
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                var inThisView = false
                if (view != null) {
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    if (isPointInView(view, x, y)) {
                        // 如果指定 View 在触摸点，需要判断指定 View 是否有子 View 在触摸点
                        inThisView = true
                        // Only direct children are tested; a touch on a button inside the
                        // registered group is dispatched normally, while a touch on the group's
                        // padding is refused.
                        if (view is ViewGroup) {
                            for (i in 0 until view.childCount) {
                                val innerChildView = view.getChildAt(i)
                                if (isPointInView(innerChildView, x, y)) {
                                    inThisView = false
                                    break
                                }
                            }
                        }
                    }
                }
                if (inThisView) {
                    // The first registered view that claims the touch ends the loop.
                    return false
                }
            }
        }
        // If dispatch throws, the stack trace is printed and the event is reported as not handled.
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * This replaces all registered views with just this one.
     */
    fun setDisallowInterceptView(view: View?) {
        interceptableViews.clear()
        interceptableViews.add(view)
    }
}
