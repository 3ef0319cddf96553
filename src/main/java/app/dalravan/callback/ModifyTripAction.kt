/*
 * Handles the closing of a trip-change confirmation dialog. It first closes the dialog with
 * animation. Then it either passes the modified route plan and cashier parameter to the fragment's
 * advance-payment flow, or sends a modifyTrip request itself. The flag isPopUpsCashierDesk alone
 * picks the branch. In the request branch, the fragment's presenter supplies the network group and
 * gets the result through ModifyTripCallback.
 */
package app.dalravan.callback

import app.log.logDefault
import app.util2.PassengerUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.data.ModifyRoutePlanEntity
import trace.TraceState
import app.util2.getNetProvider

class ModifyTripAction(
    val presenter: DalraVanChangeTripFragment,
    val enterpriseCreateVo: ModifyRoutePlanEntity.EnterpriseCreateVo,
    val modifyRoutePlanEntity: ModifyRoutePlanEntity,
    val cashierParam: String
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 记录器模式为 0~4 时记录一次，否则清空记录器
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        dialog.dismissWithAnimation()
        // When the cashier desk should pop up, no modifyTrip request is sent from here, and
        // cashierParam is used only in this branch.
        if (enterpriseCreateVo.isPopUpsCashierDesk) {
            presenter.startEnterpriseAdvancePay(modifyRoutePlanEntity, cashierParam)
        } else {
            // The fragment's presenter is the one that owns netGroup and gets the request's
            // result.
            val changeTripPresenter = presenter.presenter
            val routePlanUuid: String? = modifyRoutePlanEntity.routePlanUuid
            if (TraceState.tracer != null) {
                when (TraceState.mode) {
                    "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                    else -> synchronized(TraceState.lock) {
                        TraceState.tracer = null
                    }
                }
            }
            logDefault("t3log_ongoing_DalraVanChangeTripPresenter", "enterpriseModifyTrip -> enterprise/v1/route/modifyTrip")
            val map =
                ModelNetMap("enterprise/v1/route/modifyTrip", changeTripPresenter.netGroup)
            // routePlanUuid may be null and goes into the map as it is.
            map.put("routePlanUuid", routePlanUuid)
            // A net provider must be available here, because the !! throws otherwise, and the
            // dialog is already dismissed by then.
            PassengerUtils.getNetProvider()!!.request(
                map, ModifyTripCallback(changeTripPresenter)
            )
        }
    }
}
