/*
 * Dialog dismiss handler that removes enterprise status from the passenger and may leave the
 * current screen. On dismiss it runs the PendingRequestHolder check, sets the user's enterprise
 * flag to false and writes the user to the preference store. It then closes the dialog and, when
 * navigateHome is false, routes to the home page and finishes the activity.
 */
package app.ui.dialog2

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.entity.UserInfo
import app.util2.PreferenceStore
import guard.PendingRequestHolder

/**
 * 当前处于首页则保持不变，否则跳转至首页
 */
class HomeRedirectDialogListener(
    val user: PassengerEntity,
    val store: PreferenceStore,
    val navigateHome: Boolean,
    val activity: Activity
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // The same passenger object is changed and then stored, so the caller's PassengerEntity
        // also ends up with the enterprise flag set to false.
        val localInfo: UserInfo = user
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        localInfo.setEnterpriseUser(false)
        // Stored under the fixed key "UserLocalSource#USER_INFO", which replaces any user already
        // saved under that key.
        store.putObject("UserLocalSource#USER_INFO", localInfo)
        dialog.dismiss()
        // Navigation happens only when navigateHome is false. When it is true, the dialog closes
        // and the current activity stays open.
        if (!navigateHome) {
            ARouter.getInstance()
                .build("/app_main/home")
                .navigation()
            // The activity is finished after the route request, so the home page replaces the
            // current screen instead of stacking on top of it.
            activity.finish()
        }
    }
}
