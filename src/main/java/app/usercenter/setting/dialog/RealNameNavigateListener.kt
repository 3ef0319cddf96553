/*
 * Sends the user from the real-name prompt dialog to the real-name information page through
 * ARouter, after the shared guard check, and then closes the dialog.
 */
package app.usercenter.setting.dialog

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.setting.T3SettingActivity
import guard.GuardState

//实名认证弹窗进入实名认证信息页
internal class RealNameNavigateListener(private val settingActivity: T3SettingActivity) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing real-name page on the stack instead of
        // adding a second one; the extras set show_back_up to true and show_skip to false for the
        // target page.
        ARouter.getInstance().build("/real_name/home")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withBoolean("show_back_up", true)
            .withBoolean("show_skip", false)
            .navigation(settingActivity);
        dialog.dismiss()
    }
}
