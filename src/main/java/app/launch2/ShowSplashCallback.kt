/*
 * ActionRunnable that runs the GuardState check and then shows the user agreement dialog it was
 * built with, on every execute call.
 */
package app.launch2

import app.home.dialog.UserAgreementDialog
import app.permission.ActionRunnable
import guard.GuardState

class ShowSplashCallback(private val dialog: UserAgreementDialog) : ActionRunnable {

    override fun execute() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        dialog.show()
    }
}
