/*
 * When a CountdownSucceedDialog is dismissed, runs the GuardState check and then releases that
 * dialog's timer.
 */
package app.brivitia.dialog

import android.content.DialogInterface
import guard.GuardState

/**
 * 退出监听
 */
class DismissListener(val dialog: CountdownSucceedDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Nulling the field after dispose means a second dismissal skips the dispose call.
        if (this.dialog.timer != null) {
            this.dialog.timer?.dispose()
            this.dialog.timer = null
        }
    }
}
