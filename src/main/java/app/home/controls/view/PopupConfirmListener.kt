/*
 * A dismiss listener bound to one PopInfo: it runs the pending-request step, passes that popup to
 * showNext on the host's pop manager, then closes the dialog.
 */
package app.home.controls.view

import app.permission.PopInfo
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * 弹窗点击监听，通知弹窗管理并关闭弹窗
 */
class PopupConfirmListener(
    private val host: HomeControlsFragment,
    private val popup: PopInfo
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dismissDialog: ExSweetAlertDialog?) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // showNext runs before the dismissal starts, and runs even when dismissDialog is null.
        host.getPopManager().showNext(popup)
        dismissDialog?.dismissWithAnimation()
    }
}
