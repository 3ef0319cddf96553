/*
 * Runs when a logout confirmation dialog is dismissed, after the guard check: it turns off the
 * enterprise flag on the passenger, saves that entity and closes the dialog.
 */
package app.enterprise.logout

import app.util2.PreferenceStore
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.service.entity.PassengerEntity
import guard.GuardState

import android.app.Activity

class LogoutConfirmListener(
        val user: PassengerEntity,
        val localSource: PreferenceStore,
        val skipHome: Boolean,
        val activity: Activity
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        user.isEnterpriseUser = false
        // Saved after the flag change, so the stored user info no longer marks the passenger as an
        // enterprise user.
        localSource.putObject("UserLocalSource#USER_INFO", user)
        dialog.dismiss()
        // With skipHome true, the current activity stays open and no navigation happens.
        if (!skipHome) {
            ARouter.getInstance().build("/app_main/home").navigation()
            activity.finish()
        }
    }
}
