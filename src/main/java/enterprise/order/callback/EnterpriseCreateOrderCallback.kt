/*
 * Handles each stage of the enterprise order-creation request by running the shared GuardState
 * check first and then driving the repository's UI. onStart shows a progress message and
 * onComplete closes it, but only while checkPresenterReady passes. onSuccess picks either the
 * cashier-desk prepayment or onPrePayEnd, and onError closes progress and shows the server
 * message.
 */
package enterprise.order.callback

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.GuardState

class EnterpriseCreateOrderCallback(private val repository: EnterpriseRepository) : NetCallback<ExpressCreateOrderEntity> {
    override fun onStart(tag: String) {
        // Known modes notify the pending callback, any other mode drops it
        if (GuardState.callback != null) {
            // Example: with mode "3", c receives a one-element array holding 1. With mode "7", the
            // callback is set to null inside GuardState.lock, so later checks find it null.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        with(repository) {
            // This return inside the inline with leaves onStart itself, so no progress message
            // appears when the presenter is not ready.
            if(!checkPresenterReady("onStart")){
                return
            }
            ShowProgressMsg("加载中...")
        }
    }

    override fun onSuccess(tag: String, code: Int, data: ExpressCreateOrderEntity?, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Unlike onStart, onSuccess calls no checkPresenterReady before these repository calls.
        with(repository) {
            val entity = data as ExpressCreateOrderEntity?
            if (GuardState.callback != null) {
                // In modes "0" to "4" this notifies the callback a second time, so c runs twice
                // per success. In other modes the first pass already cleared it and this block is
                // skipped.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            when {
                // A null payload only gets logged, and neither payment path runs.
                entity == null -> {
                    logDefault(EnterpriseRepository.getLogTag(this), "2次确认 创建订单 网络请求 数据为空")
                }
                else -> {
                    val requisitionUuid = entity.requisitionUuid
                    val routePlanUuid = entity.routePlanUuid

                    // A null enterpriseCreateVo or a false flag both lead straight to onPrePayEnd.
                    if (entity.enterpriseCreateVo?.isPopUpsCashierDesk == true) {
                        logDefault(EnterpriseRepository.getLogTag(this), "2次确认 创建订单 网络请求 Success 跳转收银台")
                        showAdvancePay(entity, msg)
                    } else {
                        onPrePayEnd(routePlanUuid, requisitionUuid)
                    }

                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        with(repository) {
            if(!checkPresenterReady("onComplete")){
                return
            }
            CloseProgress()
        }
    }

    override fun onError(tag: String, type: Int, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        with(repository) {
            // Progress closes only when the presenter is ready, but the toast below is shown in
            // every case.
            if(checkPresenterReady("onError")){
                CloseProgress()
            }
        }
        PassengerUtils.showShortText(msg)
    }
}
