/*
 * Keeps the sheet behavior in line with the system gesture area. On each insets dispatch it reads
 * the bottom of the mandatory system gesture insets, stores it in the behavior's
 * gestureInsetBottom and then calls updatePeekHeight. The view and initialPadding arguments are
 * not used, and the same insets object is returned.
 */
package enterprise.main.sheet

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import com.briletia.passenger.module.enterprise.main.behavior.EnterpriseBottomSheetBehaviorExtend
import guard.GuardState

class SheetInsetsListener(private val behavior: EnterpriseBottomSheetBehaviorExtend) : ViewUtils.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?, initialPadding: ViewUtils.RelativePadding?): WindowInsetsCompat {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            // Between the steps below the guard check runs again; once any check has cleared the
            // callback, the rest do nothing.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null insets argument throws here.
        val bottom = insets!!.mandatorySystemGestureInsets.bottom
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Assigned before updatePeekHeight is called, so any use of gestureInsetBottom in that
        // call sees the new value.
        behavior.gestureInsetBottom = bottom
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        behavior.updatePeekHeight(false)
        // The insets are returned as they came in, with nothing consumed.
        return insets
    }
}
