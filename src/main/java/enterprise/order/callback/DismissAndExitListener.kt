/*
 * On dismissal, settles the shared pending state, closes the dialog with animation, then asks the
 * presenter to exit.
 */
package enterprise.order.callback

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder

/**
 * 关闭弹窗并通知 presenter 退出
 */
class DismissAndExitListener(private val repository: EnterpriseRepository) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The dialog is closed first, so it goes away even when no presenter is left to exit.
        sweetAlertDialog.dismissWithAnimation()
        // presenter is used only when it is present.
        repository.presenter?.exit()
    }
}
