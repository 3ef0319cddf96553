/*
 * Fetches route compensation data for an ongoing order and turns it into display updates for a
 * PriorityOrderListener. setOrderInfo supplies the order and route plan id, then
 * getRouteCompensation posts them to the compensate/find/by/route/v2 endpoint. The response, or
 * null on any failure, is split into a priority order and an equity result. The equity result
 * picks one of three displays by its compensationStatus, and status -1 starts a one-second
 * TimerObserver countdown whose handle is kept in countdownTimer. A new request, a new countdown
 * or the owner's destroy disposes the running timer first, so a countdown from an earlier result
 * does not keep running.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.data.CompensateByRouteEntity
import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity

import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.TimerObserver
import app.ui.lifecycle.LifecycleCallbacks
import app.ongoing.express.callback.PriorityOrderListener
import app.brivitia.ongoing.wait.CompensationCountdownListener
import app.log.formatMinutesSeconds
import app.log.logDefault
import app.config.ApiConfig

import java.util.concurrent.TimeUnit

class CompensationTask : LifecycleCallbacks {

    var callback: PriorityOrderListener? = null
    var countdownTimer: TimerObserver? = null
    /**
     * Reading never yields null: an unset value is replaced by an empty ExpressOrderDetailEntity
     * on first read, so without setOrderInfo the request sends that entity's default fields.
     */
    var orderDetail: ExpressOrderDetailEntity? = null
        get() {
            if (field == null) {
                field = ExpressOrderDetailEntity()
            }
            return field
        }
        private set

    var routePlanUuid: String? = null
        private set

    /**
     * Last result passed to handleCompensationResult, including null after a failed request;
     * displayCompensation reads it and writes the current countdown into its item info.
     */
    var equity: ExpressEquityEntity? = null
        private set


    /**
     * Call before getRouteCompensation; both values are read only while the request is built, so
     * later changes do not affect a request already sent.
     */
    fun setOrderInfo(
        orderDetail: ExpressOrderDetailEntity?,
        routePlanUuid: String?
    ) {
        this.orderDetail = orderDetail
        this.routePlanUuid = routePlanUuid
    }

    /**
     * Disposes and forgets the running countdown; with no timer running it just leaves
     * countdownTimer null, so repeated calls are harmless.
     */
    internal fun cancelCountdown() {
        countdownTimer?.dispose()
        countdownTimer = null
    }

    internal fun getRouteCompensation() {
        // Stops any countdown from a previous result so it cannot keep pushing old values to the
        // callback while the new request is in flight.
        cancelCountdown()
        logDefault(TAG, "getRouteCompensation -> compensate/find/by/route/v2")
        val url =
            ApiConfig.baseUrl + "passenger-activity-api/api/" + "compensate/find/by/route/v2"
        val requestEntity = ModelNetMap(url, "")
        requestEntity.put("routePlanUuid", routePlanUuid)
        requestEntity.put("cityCode", orderDetail?.cityCode)
        requestEntity.put("routeStatus", orderDetail?.mainStatus)
        requestEntity.put("createTime", orderDetail?.createTime)
        requestEntity.put("driReceiveTime", orderDetail?.driReceiveTime)
        requestEntity.put("driArrTime", orderDetail?.driArrTime)
        requestEntity.put("pasArrTime", orderDetail?.pasArrTime)
        requestEntity.put("cancelTime", orderDetail?.cancelTime)
        requestEntity.put("arrDestTime", orderDetail?.driArrDestTime)
        requestEntity.put("expandBizLine", orderDetail?.expandBizLine)
        requestEntity.put("bizType", orderDetail?.bizType)
        requestEntity.put("vehicleLevel", orderDetail?.vehicleLevel)

        NetRequestHandler.getProvider(null)
            .request(requestEntity, object : NetCallback<CompensateByRouteEntity?> {
                override fun onStart(requestId: String) {}

                override fun onSuccess(
                    requestId: String,
                    errorCode: Int,
                    entity: CompensateByRouteEntity?,
                    errorMsg: String
                ) {
                    // Only code 200 with a body counts as success; anything else goes through
                    // onError, so the listener always hears back, with nulls on failure.
                    if (errorCode == 200 && entity != null) {
                        logDefault(TAG, "getRouteCompensation -> success -> handleCompensationResponse")
                        handleRouteCompensation(entity)
                    } else onError(requestId, errorCode, errorMsg)
                }

                override fun onError(requestId: String, errorCode: Int, errorMsg: String) {
                    logDefault(TAG, "getCompensation -> fail, [errorCode] : $errorCode")
                    handleRouteCompensation(null)
                }

                override fun onComplete(requestId: String) {}
            })
    }

    /**
     * Reports both the priority order and the equity as null when the request failed, so the
     * listener clears both instead of keeping old values.
     */
    private fun handleRouteCompensation(compensateByRouteEntity: CompensateByRouteEntity?) {
        if (compensateByRouteEntity != null) {
            showPriorityOrder(compensateByRouteEntity.priorityOrder)
            handleCompensationResult(compensateByRouteEntity.compensateForRouteInfo)
        } else {
            showPriorityOrder(null)
            handleCompensationResult(null)
        }
    }

    /**
     * Stores the result, then picks a display by compensationStatus: 0 shows the noCompensation
     * text, -1 starts a countdown, and any other value shows compensated content and equity; a
     * null result shows empty texts.
     */
    fun handleCompensationResult(equity: ExpressEquityEntity?) {
        this.equity = equity
        if (equity == null) {
            displayCompensation(-1, "", "", false)
            return
        }
        val compensationStatus = equity.compensationStatus
        // Falls back to a fresh CompensationItemInfo so the branches can read fields even when the
        // server sent none; writes to that fallback are not kept in equity.
        val compensationItemInfo = this.equity?.compensationItemInfo ?: CompensationItemInfo()
        logDefault(TAG, "handleCompensationResponse, [compensationStatus] : $compensationStatus")
        when (compensationStatus) {
            0 -> displayCompensation(-1, compensationItemInfo.noCompensation, "", false)
            -1 -> {
                cancelCountdown()
                logDefault(TAG, "handleCountTimeCompensation...")
                // Ticks every 1000 ms starting from compensationCountdown; the listener gets this
                // task and the item info, and the handle is kept so cancelCountdown can stop it.
                countdownTimer =
                    TimerObserver.countdown(
                        compensationItemInfo.compensationCountdown,
                        1000,
                        TimeUnit.MILLISECONDS,
                        CompensationCountdownListener(this, compensationItemInfo)
                    )
            }
            else -> {
                displayCompensation(
                    -1,
                    compensationItemInfo.compensatedContent,
                    compensationItemInfo.compensatedEquity,
                    false
                )
            }
        }
    }

    /**
     * The countdown is first written back into equity's item info, so the stored value follows the
     * last display. That is -1 after any non-countdown display. A negative value means no time
     * text: -1 sends an empty string, while 90 goes through formatMinutesSeconds before reaching
     * the callback.
     */
    internal fun displayCompensation(
        countdown: Long,
        drivingDistance: String,
        drivRemind: String,
        isCanCompensation: Boolean
    ) {
        equity?.compensationItemInfo?.let {
            it.compensationCountdown = countdown
        }
        if (countdown >= 0) {
            callback?.onExpressEquity(
                countdown.formatMinutesSeconds(),
                drivingDistance,
                drivRemind,
                equity,
                isCanCompensation
            )
        } else {
            callback?.onExpressEquity("", drivingDistance, drivRemind, equity, isCanCompensation)
        }
    }

    private fun showPriorityOrder(equity: PriorityOrderEntity?) {
        callback?.onPriorityOrder(equity)
    }

    /**
     * Stops the countdown when the owner is destroyed so the timer does not keep calling the
     * listener afterwards.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        cancelCountdown()
    }

    /**
     * These lifecycle hooks only forward to the default implementations.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object {
        private const val TAG = "CompensationTask"
    }

}
