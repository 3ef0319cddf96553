/*
 * Handles the cancel-side dismiss of an UpgradeCabinDialog by logging a tracking event, closing
 * the alert with animation, and then notifying the owner's listener.
 */
package app.brivitia.dialog

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog

class CancelDialogListener(val owner: UpgradeCabinDialog) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        pingSampler()
        TrackDataAPI.instance().track("02", "0199.022.004.003")
        sweetAlertDialog.dismissWithAnimation()
        // Does nothing when the owner has no listener set.
        owner.listener?.onDismiss(owner)
    }
}
