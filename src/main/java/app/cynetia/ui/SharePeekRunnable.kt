/*
 * Runnable that sets the wrapped view's measured height as the peek height of its parent bottom
 * sheet and clears the sheet background to transparent, after the usual GuardState report-or-clear
 * step.
 */
package app.cynetia.ui

import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.GuardState

/**
 * 计算自适应高度的Runnable,用于修改BottomSheet的高度
 */
class SharePeekRunnable(private val view: View) : Runnable {
    override fun run() {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        val bottomSheet = view.parent as View
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>
        // measuredHeight is 0 until the view has been measured, so running this before layout
        // would make the sheet peek at 0 pixels.
        var peekHeight = view.measuredHeight
        behavior.peekHeight = peekHeight
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }
}
