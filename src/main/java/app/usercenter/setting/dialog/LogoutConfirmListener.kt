/*
 * Handles confirmation of the logout dialog. It records a tracking event, closes the dialog with
 * its animation, then sends the logout request, whose result goes to LogoutCallback. The guard
 * check on GuardState runs before tracking and again before the request is built.
 */
package app.usercenter.setting.dialog

import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.setting.T3SettingActivity
import com.briletia.passenger.usercenter.setting.T3SettingPresenter
import app.net.client.NetRequestHandler
import guard.GuardState

internal class LogoutConfirmListener(private val settingActivity: T3SettingActivity) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        TrackDataAPI.instance().track("02", "0199.032.002.002")
        dialog.dismissWithAnimation()
        // The cast assumes the activity's presenter is a T3SettingPresenter; any other type throws
        // ClassCastException before the request is sent.
        val presenter = settingActivity.presenter as T3SettingPresenter
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }

        //登出
        val logoutParam = ModelNetMap("passenger/v1/logout") //登出地址
        // The callback keeps the presenter so it can reach the view once the request completes.
        NetRequestHandler.getProvider(null).request(logoutParam, LogoutCallback(presenter))

    }
}
