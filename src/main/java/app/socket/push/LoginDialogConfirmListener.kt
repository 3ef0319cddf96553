/*
 * Dismiss listener for a login prompt. It closes the dialog and clears helper.alertDialog so the
 * helper no longer holds the closed dialog. It then opens the login page through the
 * ILoginRouterService that ARouter resolves, passing the application context and 0.
 */
package app.socket.push

import f.j.init.AppContext
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.home.helper.SocketEventHelper
import com.briletia.passenger.service.router.ILoginRouterService
import guard.Guard

/**
 * 登录弹窗确认监听
 */
class LoginDialogConfirmListener(
    @JvmField val helper: SocketEventHelper
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // When a Guard hook is set, modes "0" to "4" report to it. Any other mode drops the hook
        // under Guard.lock, so later checks skip this block.
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        dialog.dismiss()
        helper.alertDialog = null
        ARouter.getInstance().navigation(ILoginRouterService::class.java)
            .openLoginPage(AppContext.getContext(), 0)
    }
}
