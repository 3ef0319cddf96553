/*
 * Reacts to the empty view's reload request. It runs the GuardState check and then switches the
 * dialog's empty view to its loading state.
 */
package valuation.department.dialog

import com.briletia.passenger.base.view.EmptyView
import guard.GuardState

class EmptyViewRetryListener(@JvmField val dialog: DepartmentListDialog) :
    EmptyView.EmptyViewListener2 {
    override fun onReload() {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // This relies on initView having already assigned the lateinit emptyView.
        dialog.emptyView.applyState(EmptyView.EmptyViewState.LOADING)
    }
}
