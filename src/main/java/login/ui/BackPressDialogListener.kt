/*
 * Dismiss listener for the bind-mobile back dialog: it settles the pending guard, records a
 * tracking event, dismisses the dialog and then asks the hosting login activity to go back.
 */
package login.ui

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.login.activity.T3LoginActivity
import guard.PendingRequestHolder

class BackPressDialogListener(val fragment: BindMobileFragment) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        val fragmentRef = fragment
        beforeCallback()

        TrackDataAPI.instance().track("02", "0199.033.002.002")
        dialog.dismiss()
        // Nothing happens when the fragment is detached and activity is null; otherwise the cast
        // throws if the host is not a T3LoginActivity.
        fragmentRef.activity?.run {
            (this as T3LoginActivity).backPress()
        }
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
