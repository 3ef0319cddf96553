/*
 * When the confirm dialog is dismissed, stores "1" under SP_RECORD_WX_GRANT through the fragment's
 * helper. It then asks the login router to fetch WeChat info into the fragment's observer and
 * closes the dialog with animation.
 */
package app.usercenter.account

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.service.router.ILoginRouterService

class WxGrantConfirmListener(
    private val fragment: AccountSecurityFragment,
    private val loginRouter: ILoginRouterService
) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sDialog: ExSweetAlertDialog) {
        fragment.helper.putString("SP_RECORD_WX_GRANT", "1")
        loginRouter.fetchWeChatInfo(true, fragment.observer)
        sDialog.dismissWithAnimation()
    }
}
