/*
 * Exits the app when the dialog is dismissed. After settling any pending request, it dismisses the
 * dialog, calls ActivityStack.finishAll, kills its own process and then calls System.exit(0).
 */
package app.launch2

import app.common.ActivityStack
import guard.PendingRequestHolder
import com.briletia.passenger.base.view.ExSweetAlertDialog

object ExitDialogListener2 : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 模式为 0~4 时提交挂起请求，否则清空
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        dialog.dismiss()
        ActivityStack.finishAll()
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }
}
