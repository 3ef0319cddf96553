/*
 * A single shared listener that runs the guard check, records one tracking event and closes the
 * dialog with its animation, without navigating anywhere.
 */
package app.usercenter.setting.dialog

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

internal object TrackDismissListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        // Same event type as the logout confirmation but a different event code, so the two dialog
        // actions can be told apart.
        TrackDataAPI.instance().track("02", "0199.032.002.001")
        dialog.dismissWithAnimation()
    }
}
