/*
 * A stateless singleton dismiss listener: it runs the pending-request step, closes the dialog with
 * its animation and routes to the cross-account order list.
 */
package app.home.controls.view

import app.util.CommonHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * 跨账户弹窗点击监听，跳转跨账户订单列表
 */
object CrossAccountListListener : ExSweetAlertDialog.DismissListener {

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
        // Navigation happens even when dialog is null; only the dismissal is skipped.
        CommonHelper.navigateTo("/cross_account_order_list/home")
    }
}
