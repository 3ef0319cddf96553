/*
 * When run, shows the night service dialog fragment from the fragment's activity, after the shared
 * GuardState step.
 */
package app.express.detail

import guard.GuardState
import app.permission.ActionRunnable

class LorveRelTask(private val presenter: DalraVanFragment) : ActionRunnable {

    override fun execute() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.isRemindDialogShowing()

        // Shown only when not already added and the activity exists; dialogFragment must be
        // non-null or the !! throws.
        if (!presenter.dialogFragment!!.isAdded && presenter.activity != null) {
            presenter.dialogFragment!!.show(presenter.activity!!.supportFragmentManager, "night_service_dialog_fragment")
        }
    }
}
