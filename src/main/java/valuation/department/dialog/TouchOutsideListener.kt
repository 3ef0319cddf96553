/*
 * Closes the department dialog when a press lands on the touch_outside view the dialog attaches it
 * to. It runs the GuardState check first and never consumes the touch.
 */
package valuation.department.dialog

import android.view.MotionEvent
import android.view.View
import guard.GuardState

class TouchOutsideListener(@JvmField val dialog: DepartmentListDialog) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Only ACTION_DOWN dismisses, so a gesture closes the dialog once, at its start.
        if (event.action == MotionEvent.ACTION_DOWN) {
            dialog.dismiss()
        }
        // Returning false lets the event continue on to other handlers.
        return false
    }
}
