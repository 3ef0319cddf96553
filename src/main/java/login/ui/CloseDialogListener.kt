/*
 * Singleton dismiss listener for the close button of the bind-mobile dialog: it settles the
 * pending guard, records a tracking event and dismisses the dialog with its animation.
 */
package login.ui

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

object CloseDialogListener : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        val permission = BindMobileFragment.initialFlag

        beforeCallback()

        TrackDataAPI.instance().track("02", "0199.033.002.003")
        // Unlike the back listener, this only closes the dialog and leaves the activity in place.
        dialog.dismissWithAnimation()
    }
}

// Dispatches to the pending guard while its state is "0".."4", otherwise clears it.
private fun beforeCallback() {
    if (PendingRequestHolder.pending == null) return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
