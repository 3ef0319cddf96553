/*
 * Opens the in-app web view route after the shared guard check, then closes the dialog. Being an
 * object, one instance serves every dialog it is attached to.
 */
package app.usercenter.setting.dialog

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import app.common.AppCommonUtils
import guard.GuardState

internal object WebViewNavigateListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        // The page URL is the common web base URL with index.html appended directly, with no
        // separator added in between.
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getWebBaseUrl() + "index.html")
            .withBoolean("key_isImmerse", true)
            .navigation()
        dialog.dismiss()
    }
}
