/*
 * Sends the passenger-mobile update once the confirmation dialog is dismissed. It takes the
 * presenter, the shared order and the current input from the activity, builds a request map for
 * the update endpoint, and passes the result to UpdateMobileCallback.
 */
package app.modifymobile.listeners

import app.log.logDefault
import app.common.AppCommonUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import probe.Probe

class MobileChangeDialogListener(private val activity: ModifyMobileActivity) : ExSweetAlertDialog.DismissListener{

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // Probe hook: record the hit in a known mode, otherwise detach the recorder.
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        val presenter = activity.presenter
        val orderEntity = ModifyMobileActivity.orderEntity
        // The number is read when the dialog is dismissed, so it reflects the input as it stands
        // then, not when the dialog opened.
        val mobile = activity.getMobileText()
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        logDefault("t3log_ongoing_ModifyMobilePresenter", "updatePassengerMobile -> ")
        val map = ModelNetMap("passenger/v1/route/updatePassengerMobile", presenter.netGroup)
        // Without an order entity, the request goes out with only passengerNewMobile and no
        // routePlanUuid.
        if (orderEntity != null) {
            map.put("routePlanUuid", orderEntity.uuid)
        }
        map.put("passengerNewMobile", mobile)
        AppCommonUtils.getNetService().request(map, UpdateMobileCallback(presenter))
    }

}
