/*
 * Listens for the cancel dialog's dismissal: it runs the GuardState check, sends a tracking event,
 * and then closes the dialog with its animation.
 */
package app.express.call.callback

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class CancelDialogListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.006.003.001")
        // Closing comes last, so the tracking call runs while the dialog is still shown.
        sweetAlertDialog.dismissWithAnimation()
    }
}
