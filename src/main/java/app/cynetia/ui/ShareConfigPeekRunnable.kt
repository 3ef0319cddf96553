/*
 * Runnable that fits a bottom sheet to its content by setting the measured height of the wrapped
 * view as the peek height of the parent's BottomSheetBehavior, then making the sheet background
 * transparent.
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
class ShareConfigPeekRunnable(private val view: View) : Runnable {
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
        // The view's direct parent must be the sheet inside a CoordinatorLayout with a
        // BottomSheetBehavior, or one of these casts throws ClassCastException.
        val bottomSheet = view.parent as View
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>
        behavior.peekHeight = view.measuredHeight
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }
}
