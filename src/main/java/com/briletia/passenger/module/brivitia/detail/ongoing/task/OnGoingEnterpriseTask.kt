/*
 * Implements the enterprise variant of the ongoing-trip task. It returns an address's region code,
 * resets map progress, and sends route-change and fare-estimate requests to the enterprise API.
 * Route changes go through fetchData, whose callback drives the fragment's loading indicator. On
 * status 200 the callback either finishes the change, shows a two-button payment dialog or opens
 * the advance-pay cashier, chosen by flags on the returned enterpriseCreateVo. Every override
 * except formatAddress, and every callback step, first calls syncMonitorState, so the shared
 * MonitorState is touched even when the method then returns early.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.task

import android.view.View
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.dalravan.callback.DalraVanChangeTripFragment
import app.dalravan.callback.ModifyTripAction
import app.dalravan.callback.ThawFreezeAmountAction
import app.ongoing.express.callback.ExpressActionListener
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ModifyRoutePlanEntity
import com.briletia.passenger.service.entity.AddressEntity
import monitor.MonitorState

// Hands the shared monitor state to its callback while the mode is a known one, clears the callback otherwise
private fun syncMonitorState() {
    if (MonitorState.callback != null) {
        // Only the five listed strings count as known modes; any other value falls into the
        // clearing branch.
        when (MonitorState.mode) {
            "0", "1", "2", "3", "4" -> MonitorState.callback.dispatch(arrayOf(1))
            else -> synchronized(MonitorState.lock) {
                MonitorState.callback = null
            }
        }
    }
}

class OnGoingEnterpriseTask : OnGoingBaseTask() {

    /**
     * Returns the region code, not a readable address; the !! throws NullPointerException when
     * adCode is null, so callers must pass an entity that has one.
     */
    override fun formatAddress(entity: AddressEntity): String {
        return entity.adCode!!
    }

    override fun attachCallback(listener: ExpressActionListener?) {
        syncMonitorState()
        // Without a map provider the method stops here, so the log line below appears only when a
        // progress update is actually sent.
        if (mapProvider == null)
            return;
        logDefault("t3log_ongoing_OnGoingEnterpriseTask", "updateArrivedOriginMap")
        mapProvider?.updateProgress(-1, -1, -1.0)
    }

    override fun fetchData(
            params: HashMap<String, Any>?,
            requestTag: String?,
            fragment: DalraVanChangeTripFragment?
    ) {
        syncMonitorState()
        // A null or empty params map sends no request and leaves the fragment untouched, so no
        // loading indicator appears.
        if (AppCommonUtils.isEmptyMap(params))
            return;
logDefault("t3log_ongoing_OnGoingEnterpriseTask", "modifyRoute -> enterprise/v1/route/modifyRoutePlanNew")
        val modifyValuation = ModelNetMap("enterprise/v1/route/modifyRoutePlanNew", requestTag)
        // All caller params go into the request as they are; nothing is added in this method.
        modifyValuation.putAllParam(params)
        AppCommonUtils.getEnterpriseApi().request(modifyValuation, object : NetCallback<ModifyRoutePlanEntity> {
            // Shows a loading indicator with no text, which onComplete dismisses; both use safe
            // calls, so a null fragment is tolerated.
            override fun onStart(t: String) {
                syncMonitorState()
                fragment?.showLoadingWithText("")
            }

            override fun onComplete(t: String) {
                syncMonitorState()
                fragment?.dismissLoading()
            }

            // Failures reach the fragment with a null first argument and the code and message
            // wrapped in RequestErrorException. onSuccess also routes here for any non-200 status,
            // using that status as the error code.
            override fun onError(t: String, errCode: Int, errMsg: String) {
                syncMonitorState()
                logDefault("t3log_ongoing_OnGoingEnterpriseTask", "enterpriseModifyRoute -> fail -> modifyTravelFail, [errorCode] : $errCode")
                fragment?.onModifyRoutePlanFailed(null,
                        RequestErrorException(errCode, errMsg))
            }

            override fun onSuccess(
                    t: String,
                    status: Int,
                    modifyRoutePlanEntity: ModifyRoutePlanEntity?,
                    msg: String
            ) {
                syncMonitorState()
                syncMonitorState()
                // Only status 200 counts as success; for example, status 500 with message "x"
                // becomes onError(t, 500, "x").
                when (status) {
                    200 -> {
                        // With no fragment there is nothing to update, so the response is dropped.
                        if (fragment == null){
                            return
                        }
                        // A null entity means no payment step is needed, and the change is
                        // reported as finished at once.
                        if (modifyRoutePlanEntity == null) {
logDefault("t3log_ongoing_OnGoingEnterpriseTask", "enterpriseModifyRoute -> success -> modifyTravelSuccess")
                            fragment?.onModifyTravelSuccess()
                            return
                        }
logDefault("t3log_ongoing_OnGoingEnterpriseTask", "enterpriseModifyRoute -> success -> enterprisePrePay")
                        syncMonitorState()
                        logDefault("t3log_ongoing_DalraVanChangeTripFragment", "enterprisePrePay...")
                        val enterpriseCreateVo = modifyRoutePlanEntity.enterpriseCreateVo
                        // When enterpriseCreateVo is null the branch ends without calling the
                        // fragment, so neither success nor failure is reported.
                        if (enterpriseCreateVo != null) {
                            // isPopUpsPay is checked first, so when both flags are true the dialog
                            // is shown instead of the cashier desk.
                            if (enterpriseCreateVo.isPopUpsPay) {
                                // If the view or context is missing, no dialog is shown and no
                                // outcome is reported.
                                if (fragment !=null && fragment.getView() != null) {
                                    syncMonitorState()
                                    logDefault("t3log_ongoing_DalraVanChangeTripFragment", "enterpriseModifyRouteAdvancePay...")
                                    fragment.confirmModifyButton?.isEnabled = true
                                    if (fragment.context != null) {
                                        val createVo = modifyRoutePlanEntity.enterpriseCreateVo
                                        if (createVo != null) {
                                            val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                                                    fragment.context!!,
                                                    fragment.getString(R.string.express_enterprise_tips),
                                                    "",
                                                    fragment.getString(R.string.cancel_order_dialog_right),
                                                    fragment.getString(R.string.cancel_order_dialog_left))
                                            // The dialog has no body text, so its content view is
                                            // hidden and only the title string remains.
                                            dialog.setVisibility(BaseR.id.dialog_content, View.GONE)
                                            // Cancel runs ThawFreezeAmountAction with the create
                                            // object. Confirm runs ModifyTripAction, which also
                                            // receives the full response and the server message.
                                            dialog.setListener(BaseR.id.dialog_cancel_button,
                                                    ThawFreezeAmountAction(fragment,
                                                            createVo))
                                            dialog.setListener(BaseR.id.dialog_confirm_button,
                                                    ModifyTripAction(fragment,
                                                            createVo,
                                                            modifyRoutePlanEntity, msg))
                                            dialog.show()
                                        }
                                    }
                                }
                            } else if (enterpriseCreateVo.isPopUpsCashierDesk) {
                                if (fragment !=null && fragment.getView() != null)
                                    fragment.startEnterpriseAdvancePay(modifyRoutePlanEntity, msg)
                            } else {
logDefault("t3log_ongoing_DalraVanChangeTripFragment", "enterprisePrePay -> no popUpsCashierDesk -> modifyTravelSuccess")
                                fragment?.onModifyTravelSuccess()
                            }
                        }
                    }
                    else -> onError(t, status, msg)
                }
            }
        });
    }

    override fun fetchCarTypes(
            params: HashMap<String, Any>?,
            requestTag: String?,
            callback: NetCallback<CarTypeListResp>?
    ) {
        syncMonitorState()
        // Empty params skip the request entirely, and the caller's callback is then never invoked.
        if (AppCommonUtils.isEmptyMap(params))
            return;
logDefault("t3log_ongoing_OnGoingEnterpriseTask", "valuation ->enterprise/v3/fare/modifyValuationListNew")
        val vehicleTypesValuation = ModelNetMap("enterprise/v3/fare/modifyValuationListNew", requestTag)
        vehicleTypesValuation.putAllParam(params)
        // callback!! throws when the caller passes null, so a callback is required whenever params
        // are non-empty; all response handling is left to it.
        AppCommonUtils.getEnterpriseApi().request(vehicleTypesValuation, callback!!)
    }
}
