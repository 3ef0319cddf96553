/*
 * Grid layout manager for the dialog's list that keeps the span count it is given and turns
 * vertical scrolling off.
 */
package lorverel.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import guard.GuardState

open class LorveRelLayoutManager(dialog: BusinessLorveRelDialogView,
                                context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Returning false stops the RecyclerView from scrolling vertically, so all rows must fit
        // in the dialog, which onResume sizes to WRAP_CONTENT.
        return false
    }
}
