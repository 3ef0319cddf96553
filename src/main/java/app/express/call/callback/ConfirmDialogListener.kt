/*
 * Dismiss listener for a confirmation dialog that runs the guard handshake, sends one tracking
 * event and then closes the dialog with its animation. It keeps no state of its own.
 */
package app.express.call.callback

import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog

class ConfirmDialogListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.006.003.001")
        // The dialog is closed explicitly here, so an exception thrown earlier in this method
        // leaves it open.
        dialog.dismissWithAnimation()
    }
}
