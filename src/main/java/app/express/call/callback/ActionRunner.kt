/*
 * Confirm listener singleton whose execute only runs the GuardState check: with a listener set,
 * modes "0" to "4" dispatch arrayOf(1) to it, and any other mode clears it under GuardState.lock.
 */
package app.express.call.callback

import app.valuation.dialog.ConfirmWithTimeDialog
import guard.GuardState

object ActionRunner : ConfirmWithTimeDialog.OnConfirmListener {
    override fun execute() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }

}
