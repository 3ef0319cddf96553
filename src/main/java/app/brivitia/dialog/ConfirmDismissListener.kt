/*
 * When the confirm dialog dismisses, runs the GuardState check, closes that dialog with animation
 * and passes the owning ConfirmModifyMobileDialog to its confirmListener, if one is set.
 */
package app.brivitia.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

/**
 * 确定按钮被点击
 */
class ConfirmDismissListener(val owner: ConfirmModifyMobileDialog)
    : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The non-null assertion throws if the callback arrives with a null dialog.
        dialog!!.dismissWithAnimation()
        owner.confirmListener?.onDismiss(owner)
    }
}
