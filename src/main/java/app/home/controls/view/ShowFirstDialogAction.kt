/*
 * A popup action that runs the pending-request step and then shows the host's orderDialog.
 */
package app.home.controls.view

import app.permission.ActionRunnable
import guard.PendingRequestHolder

/**
 * 弹出 orderDialog 的 Action
 */
class ShowFirstDialogAction(
    private val host: HomeControlsFragment
) : ActionRunnable {

    override fun execute() {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // orderDialog must be set on the host before this action runs, or !! throws.
        host.orderDialog!!.show()
    }
}
