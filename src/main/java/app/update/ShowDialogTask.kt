/*
 * Shows the update manager's dialog when run as an ActionRunnable, after the GuardState check
 * reports or clears the callback.
 */
package app.update

import guard.GuardState
import app.permission.ActionRunnable
import com.briletia.passenger.home.update.AutoUpdateManager

class ShowDialogTask(private val manager: AutoUpdateManager) : ActionRunnable {
    override fun execute() {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    manager.dialog!!.show()
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Both paths call show through manager.dialog!!, so the task must only run once the
        // manager holds a dialog, otherwise it throws.
        manager.dialog!!.show()
    }

}
