/*
 * Layout-change listener for one expansion item. When the item's expansion layout is expanded and
 * no animator is set on it, the listener posts a DelayedExpandRunnable carrying the new height.
 * The GuardState check runs once per callback and runs again inside the expanded branch.
 */
package app.address.listeners

import android.view.View
import com.briletia.passenger.module.view.ExpansionLayout
import guard.GuardState

class ExpansionLayoutChangeListener(private val holder: ExpansionLayout.ExpansionItemHolder)
    : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (ExpansionLayout.isExpanded(holder.expansionLayout)) {
            val layout = holder.expansionLayout
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            if (layout.animator == null) {
                // bottom - top is the height after this layout: top 200 and bottom 680 give 480.
                // post defers the runnable to the view's message queue, so it runs after the
                // current layout pass instead of inside it.
                holder.expansionLayout.post(DelayedExpandRunnable(holder, bottom - top))
            }
        }
    }
}
