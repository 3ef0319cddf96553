/*
 * Work that is posted to the view and sets the expansion layout's height to a value measured
 * during a layout change. The height update therefore runs as a later message instead of inside
 * the layout callback.
 */
package app.enterprise.view

import com.briletia.passenger.module.view.ExpansionLayout
import com.briletia.passenger.module.view.ExpansionLayout.PreDrawListener
import guard.GuardState

class ExpansionHeightRunnable(
        val preDrawListener: PreDrawListener,
        val bottomHeightDiff: Int
) : Runnable {
    override fun run() {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
                ExpansionLayout.setHeight(
                preDrawListener.expansionLayout,
                bottomHeightDiff
        )
    }
}
