package app.address.listeners

import com.briletia.passenger.module.view.SmartEditView
import guard.GuardState

/**
 * Posted task that animates the tips out of the edit view.
 */
class SmartEditRefreshRunnable(
        private val editView: SmartEditView
) : Runnable {
    override fun run() {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Reads editText and tipsView when the task runs, not when it is created.
        editView.animateTipsOut(editView.editText, editView.tipsView)
    }
}
