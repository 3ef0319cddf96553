/*
 * Handles the confirm-side dismiss of an UpgradeCabinDialog by logging a tracking event and
 * closing the alert; unlike the cancel handler, it notifies no listener.
 */
package app.brivitia.dialog

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import app.order.util.OrderTypes

class ConfirmDialogListener(val owner: UpgradeCabinDialog) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(
        sweetAlertDialog: ExSweetAlertDialog
    ) {
        pingSampler()
        // Orders matching isUpgradeThree log one event id, and every other order logs the other.
        val eventId = if (OrderTypes.isUpgradeThree(owner.orderEntity)) "0199.022.006.001" else "0199.022.004.002"
        TrackDataAPI.instance().track("02", eventId)
        sweetAlertDialog.dismissWithAnimation()
    }
}
