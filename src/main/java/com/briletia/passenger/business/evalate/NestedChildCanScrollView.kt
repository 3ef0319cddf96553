package com.briletia.passenger.business.evalate

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import guard.GuardState

/**
 * Scroll container that leaves a move gesture to a descendant under the finger when that
 * descendant can still scroll in the drag's direction, and intercepts only when none can.
 */
open class NestedChildCanScrollView : NestedScrollView {

    @JvmField
    var lastTouchY: Int = 0

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )

    /**
     * Returns true if a descendant of view under the given point (or view itself when checkV is
     * set) can scroll vertically in the direction of vDelta. Passed in point should already be
     * in the reference frame of view.
     */
    fun scrollDescendant(
        view: View,
        checkV: Boolean,
        vDelta: Int,
        x: Int,
        y: Int
    ): Boolean {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (view is ViewGroup) {
            val vx = view.scrollX
            val vy = view.scrollY
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                // A child is tested only if the point, shifted by this group's scroll offset,
                // falls inside its bounds; the point is then made child-relative before recursing.
                if (x + vx in child.left until child.right && y + vy >= child.top && y + vy < child.bottom && scrollDescendant(
                        child,
                        true,
                        vDelta,
                        x + vx - child.left,
                        y + vy - child.top
                    )
                ) {
                    return true
                }
            }
        }
        // The root call passes checkV false so this view's own scrollability never counts; only
        // descendants decide.
        return checkV && view.canScrollVertically(vDelta)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = ev.y.toInt()
            MotionEvent.ACTION_MOVE -> {

                //获取触摸位置坐标
                val y = ev.y.toInt()
                val x = ev.x.toInt()

                //Y轴偏移量
                val dy = y - lastTouchY

                // Finger moving down (dy > 0) means content would scroll up, hence -dy. If a child
                // can take it, the gesture is not intercepted and lastTouchY is left unchanged.
                if (scrollDescendant(this, false, -dy, x, y)) {
                    return false
                }
                // Updated only when no child claims the move, so dy spans from the last move this
                // view handled.
                lastTouchY = y
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
