/*
 * Closes a dialog, then asks the server to release a frozen enterprise amount for the requisition
 * in the enterprise create data, sending its coupon ids along. Without a requisition id, nothing
 * is sent and only a log line is written. Otherwise the result goes to ThawFreezeCallback with the
 * fragment's presenter.
 */
package app.dalravan.callback

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.PassengerUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.data.ModifyRoutePlanEntity
import trace.TraceState
import app.util2.getNetProvider

class ThawFreezeAmountAction(
    val presenter: DalraVanChangeTripFragment,
    val enterpriseCreateVo: ModifyRoutePlanEntity.EnterpriseCreateVo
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
        // The fragment's presenter provides the network group and gets the callback.
        val changeTripPresenter = presenter.presenter
        val requisitionUuid: String? = enterpriseCreateVo.requisitionUuid
        val couponIdList: List<String>? = enterpriseCreateVo.couponIdList
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        // The dialog is already dismissed on both paths, so an empty id ends with only the log
        // entry.
        if (AppCommonUtils.isEmptyString(requisitionUuid)) {
            logDefault("t3log_ongoing_DalraVanChangeTripPresenter", "thawFreezeAmount -> requisitionUuid is null.")
        } else {
            logDefault("t3log_ongoing_DalraVanChangeTripPresenter", "thawFreezeAmount -> enterprise/v1/pay/thawFreezeAmount")
            val map =
                ModelNetMap("enterprise/v1/pay/thawFreezeAmount", changeTripPresenter.netGroup)
            map.put("requisitionUuid", requisitionUuid)
            // couponIdList may be null and goes into the map unchanged.
            map.put("couponIdList", couponIdList)
            PassengerUtils.getNetProvider()!!.request(
                map, ThawFreezeCallback(changeTripPresenter)
            )
        }
    }
}
