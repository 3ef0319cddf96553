/*
 * Starts a route-plan check for a routePlanUuid on the passenger API, and picks the endpoint and
 * result handler by type. Types 1 and 3 use checkRoutePlan with BooleanCallback; type 2 uses
 * checkRoutePlanEdit with AdvancePayCallback. Each path first syncs the PendingRequestHolder guard
 * the same way those callbacks do. The caller's callback is then handed to the chosen handler,
 * which reports the result.
 */
package app.pay.express.advance

import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.util.CommonHelper
import com.t3.network.common.ModelNetMap

/**
 * 按类型校验行程路线：1、3 校验路线，2 校验路线是否可编辑
 */
class RoutePlanChecker : PrepayRequest() {
    /**
     * routePlanUuid is passed unchanged as the routePlanUuid parameter, even when it is null.
     */
    override fun checkEditable(type: Int, routePlanUuid: String?, extra: String?, callback: PrepayRequest.Callback?) {
        // 状态为 0~4 时通知守卫，否则清除守卫
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        var map: ModelNetMap
        // Any type other than 1, 2 or 3 sends no request and never calls callback, so the caller
        // gets neither onStart nor onFail.
        when (type) {
            1, 3 -> {
                // Inside a branch the guard step runs a second time, after the one at method
                // entry.
                if (PendingRequestHolder.guard != null) {
                    when (PendingRequestHolder.stateCode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guard = null
                        }
                    }
                }
                map = CommonHelper.newModelNetMap(
                    "passenger/v1/route/checkRoutePlan",
                    "routePlanUuid",
                    routePlanUuid
                )
                // The presenter gets onSuccess(null) only for HTTP 200 with a result other than
                // false.
                AppCommonUtils.getPassengerApi().request(map, BooleanCallback(this, callback))
            }
            2 -> {
                if (PendingRequestHolder.guard != null) {
                    when (PendingRequestHolder.stateCode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guard = null
                        }
                    }
                }
                map = CommonHelper.newModelNetMap(
                    "passenger/v1/route/checkRoutePlanEdit",
                    "routePlanUuid", routePlanUuid
                )
                // Type 2 goes through AdvancePayCallback. Its success rule is the same: HTTP 200
                // with a result other than false.
                AppCommonUtils.getPassengerApi().request(map, AdvancePayCallback(this, callback))
            }
        }
    }

}
