/*
 * Moves and fades a header while a bottom sheet scrolls, acting as the CoordinatorLayout behavior
 * of the header view. layoutDependsOn ties the header to the view with id nestedScrollView. On the
 * first match it caches that view's T3BottomSheetBehavior, the parent height and the sheet's
 * expanded offset. Each time the sheet moves, onDependentViewChanged turns the sheet top into a
 * progress value, 1 at the first position seen and 0 when fully expanded. That value drives the
 * alpha of the right head and the menu items and the position of the left head, between end points
 * fixed in the init block.
 */
package com.briletia.passenger.home.menu.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.briletia.home.R
import guard.GuardState

/**
 * @desc : 滑动实现标题的位置和透明度的变化
 */
class HeadLayoutBehavior(context : Context, attr: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attr) {
    /**
     * Height of the CoordinatorLayout, captured in layoutDependsOn; it must be set before the
     * first onDependentViewChanged because initialTop is derived from it.
     */
    var parentHeight : Int = 0
    /**
     * Visible height of the sheet (parent height minus sheet top) at the first dependent change;
     * zero means not yet recorded.
     */
    var initialTop : Int = 0
    var headLeftView : View? = null
    var headRightView : View? = null
    var menuItemLayout : LinearLayout? = null
    var bottomSheetBehavior : T3BottomSheetBehavior<NestedScrollView>? = null
    var spacing : Float = 0f
    var startY : Float = 0f
    /**
     * Vertical travel from startY to baseY, added in full to startY when progress reaches 0.
     */
    var endY : Float = 0f
    var sheetOffset : Int = 0
    var startX : Float = 0f
    /**
     * Horizontal travel of the left head, startX minus spacing, added in full to spacing when
     * progress reaches 0.
     */
    var deltaX : Float = 0f
    var context : Context = context
    var baseY : Float = 0f


    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val isDependsOn = dependency.id == R.id.nestedScrollView
        // Only the first matching dependency is inspected; later calls keep the cached behavior
        // and sheet offset.
        if(isDependsOn && bottomSheetBehavior == null) {
            // Stays null when the dependency is not laid out by CoordinatorLayout or uses another
            // behavior, and sheetOffset then stays 0.
            bottomSheetBehavior = if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {
                val coordinatorLayoutParams: CoordinatorLayout.LayoutParams = dependency.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = coordinatorLayoutParams.behavior
                (when (behavior) {
                    is T3BottomSheetBehavior<*> ->  behavior as T3BottomSheetBehavior<NestedScrollView>
                    else -> null
                })
            } else {
                null
            }
            parentHeight = parent.height

            if (bottomSheetBehavior != null) {
                // sheetOffset holds the expanded offset so that dependency.top - sheetOffset is 0
                // when the sheet is fully expanded.
                sheetOffset = bottomSheetBehavior!!.expandedOffset
            }
        }
        return isDependsOn
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Recorded once, so the sheet's first reported position becomes the reference for progress
        // 1.
        if(initialTop == 0) {
            initialTop = parentHeight - dependency.top
        }
        val offsetY = dependency.top - sheetOffset
        // Because parentHeight - initialTop equals the first top, progress is (top - sheetOffset)
        // / (firstTop - sheetOffset); e.g. parentHeight 2000, first top 1400 and sheetOffset 200
        // give initialTop 600 and a divisor of 1200, so a top of 800 gives progress 0.5 and a top
        // of 200 gives 0.
        val progress = offsetY / (parentHeight - initialTop - sheetOffset).toFloat()
        // Child views are looked up once and then cached; the child must contain layoutHeadLeft
        // and layoutHeadRight, since both are dereferenced with !!.
        if(headLeftView == null) {
            headLeftView = child.findViewById(R.id.layoutHeadLeft)
        }
        if(headRightView == null) {
            headRightView = child.findViewById(R.id.layoutHeadRight)
        }
        if(menuItemLayout == null) {
            menuItemLayout = child.findViewById(R.id.layoutMenuItem)
        }
        headRightView!!.alpha = progress
        menuItemLayout?.apply {
            for(i in 0 until childCount) {
                val v = menuItemLayout?.getChildAt(i)
                var tempAlpha = progress
                // t -= (1 - t) * t simplifies to t = t * t, so three passes raise progress to the
                // eighth power and the menu items fade out well before the right head: 0.5 becomes
                // 0.25, 0.0625, then about 0.0039, while 0 and 1 stay unchanged.
                for(i in 0..2) {
                    tempAlpha -= (1 - tempAlpha) * tempAlpha
                }
                v?.alpha = tempAlpha
            }
        }
        // At progress 1 the left head sits at (spacing, startY); at 0 it reaches (startX, baseY),
        // moving linearly in between.
        headLeftView!!.x = spacing + deltaX * (1 - progress)
        headLeftView!!.y = startY + endY * (1 - progress)
        // Returning true tells CoordinatorLayout that the child's position or appearance changed.
        return true
    }

    init {
        // 探针有效时上报，否则清除探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Converts dimension resources to pixels: startX is half of dp_270 minus half of dp_60,
        // which centres a dp_60 item in a dp_270 span, and baseY does the same within dp_130.
        if(spacing == 0f) {
            spacing = context.resources.getDimension(R.dimen.dp_28)
            startX = context.resources.getDimension(R.dimen.dp_270) / 2 - context.resources.getDimension(R.dimen.dp_60) / 2
            deltaX = startX - spacing
            startY = context.resources.getDimension(R.dimen.dp_60)
            baseY = context.resources.getDimension(R.dimen.dp_130) / 2 - context.resources.getDimension(R.dimen.dp_60) / 2
            endY = baseY - startY
            context.resources.getDimension(R.dimen.dp_28)
            context.resources.getDimension(R.dimen.dp_60)
            context.resources.getDimension(R.dimen.dp_270)
            context.resources.getDimension(R.dimen.dp_60)
            context.resources.getDimension(R.dimen.dp_60)
        }
    }
}
