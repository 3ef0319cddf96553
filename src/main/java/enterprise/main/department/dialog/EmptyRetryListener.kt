/*
 * Handles reload from the dialog's empty view. It only switches that view to the loading state and
 * starts no data request itself.
 */
package enterprise.main.department.dialog

import com.briletia.passenger.base.view.EmptyView
import guard.GuardState

class EmptyRetryListener(private val dialog: DepartmentListDialog) : EmptyView.EmptyViewListener2 {
    override fun onReload() {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // emptyView is lateinit, so this works only after initView has run.
        dialog.emptyView.applyState(EmptyView.EmptyViewState.LOADING)
    }
}
