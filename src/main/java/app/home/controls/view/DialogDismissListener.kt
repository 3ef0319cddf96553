/*
 * A dismiss listener that runs the pending-request step, closes the dialog with its animation and
 * then hands control to the host's onOrderBarClick.
 */
package app.home.controls.view

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * 弹框点击回调，关闭弹框后交给 host 处理
 */
class DialogDismissListener(
    private val host: HomeControlsFragment
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        dialog?.dismissWithAnimation()
        // Called after the dismissal starts, and called even when dialog is null.
        host.onOrderBarClick()
    }
}
