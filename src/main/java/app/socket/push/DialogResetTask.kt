/*
 * Replaces any showing seat notice dialog with a fresh SeatNoticeDialog on the top activity. The
 * new dialog is kept in helper.stateHolder so that the next run can dismiss it.
 */
package app.socket.push

import app.common.ActivityStack
import app.home.dialog.SeatNoticeDialog
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * Dialog 重置任务
 */
class DialogResetTask(@JvmField val helper: SocketEventHelper) : Runnable {

    override fun run() {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        var dialog = helper.stateHolder
        if (dialog != null && dialog.isShowing()) {
            helper.stateHolder!!.dismiss()
        }
        var topActivity = ActivityStack.getTopActivity()
        // With no top activity, the old dialog is dismissed but stateHolder still points at it,
        // and nothing new is shown.
        if (topActivity != null) {
            dialog = SeatNoticeDialog(topActivity)
            helper.stateHolder = dialog
            dialog.show()
        }
    }
}
