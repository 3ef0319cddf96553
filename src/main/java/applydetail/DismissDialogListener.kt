/*
 * Shared singleton dismiss listener that runs the guard check and then closes whichever dialog
 * invoked it; it holds no state of its own, so the one instance can be passed to any dialog.
 */
package applydetail

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * dismiss dialog
 */
object DismissDialogListener : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        dialog.dismiss()
    }
}
