/*
 * Bridges bottom-sheet state changes to the dialog it was built for. When the sheet reaches
 * STATE_HIDDEN, it clears the dialog's mIsInAnimation flag and dismisses the dialog through
 * dismissBase. Both callbacks first run the same guard check on PendingRequestHolder.GuardState.
 */
package app.common.listener

import android.view.View
import guard.PendingRequestHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.briletia.passenger.base.view.T3BottomSheetDialog

class BottomSheetStateListener(
    val dialog: T3BottomSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(v: View, newState: Int) {
        // If a guard callback is registered and the shared mode is one of the strings "0" to "4",
        // the callback receives 1. Any other mode drops the callback under the shared lock
        // instead.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        
        // Only a fully hidden sheet ends the dialog. Dragging, settling, collapsed or expanded
        // states change nothing here.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.mIsInAnimation = false
            dialog.dismissBase()
        }
    }

    override fun onSlide(v: View, slideOffset: Float) {
        // Slide offsets are ignored; each slide event only runs the guard check.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }
}
