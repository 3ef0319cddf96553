/*
 * Closes the department dialog when a touch starts outside the sheet, and leaves the event for
 * other handlers.
 */
package enterprise.main.department.dialog

import android.view.MotionEvent
import android.view.View
import guard.GuardState

class OutsideTouchListener(private val dialog: DepartmentListDialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null event throws here; only ACTION_DOWN dismisses, while moves and releases are
        // ignored.
        if (event!!.action == MotionEvent.ACTION_DOWN) dialog.dismiss()
        // Returning false leaves the event unconsumed, so it can still be handled elsewhere.
        return false
    }
}
