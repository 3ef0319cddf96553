/*
 * Copies a content view's measured height into the peek height of the BottomSheetBehavior on the
 * view's parent, so the sheet opens showing the whole content, and makes the parent transparent.
 * It must run after measurement, because before that measuredHeight is 0 and the sheet would peek
 * at zero height. The casts throw ClassCastException unless the parent sits in a CoordinatorLayout
 * and carries a BottomSheetBehavior.
 */
package app.core.instance

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.PendingRequestHolder

class BottomSheetPeekTask(@JvmField val view: View) : Runnable {
    // Sets the sheet's peek height to the measured content height and clears its background.
    override fun run() {
        val content = view
        val flag = EvaluateDialogFragment.startupFlag
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) {
            when (PendingRequestHolder.GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    // This branch does the same work as the code after the when; the guard only
                    // adds a dispatch, or a clear of the callback.
                    p.dispatch(arrayOf<Int>(1))
                    val parent = content.parent as View
                    val behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    (behavior as BottomSheetBehavior<*>).peekHeight = content.measuredHeight
                    // Colour 0 is fully transparent ARGB.
                    parent.setBackgroundColor(0)
                    return
                }
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        val parent = content.parent as View
        val behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior
        (behavior as BottomSheetBehavior<*>).peekHeight = content.measuredHeight
        parent.setBackgroundColor(0)
    }
}
