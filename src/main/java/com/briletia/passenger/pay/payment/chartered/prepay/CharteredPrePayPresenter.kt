/*
 * Drives the chartered-trip advance-payment dialog. prePay waits one second on a timer and then
 * hands the tick, with the route plan id, to PayStatusPollStarter. The other two methods post
 * network requests whose responses go to callbacks built around this presenter. The public
 * disposable and submitting fields are left for those collaborators; nothing in this class reads
 * them.
 */
package com.briletia.passenger.pay.payment.chartered.prepay

import android.content.Context
import f.j.init.AppContext
import app.common.AppCommonUtils
import chartered.advancepay.dialog.ChargeAdvancePayCallback
import chartered.advancepay.dialog.ChargedPrePayCallback
import com.t3.network.common.ModelNetMap
import app.util2.RxTransformers
import chartered.advancepay.dialog.CharteredAdvancePayDialog
import chartered.advancepay.dialog.PayStatusPollStarter
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 预先支付
 */
class CharteredPrePayPresenter @Inject constructor(
    view: CharteredAdvancePayDialog
) : BasePresenter<CharteredAdvancePayDialog>(view) {

    @JvmField
    var disposable: Disposable? = null

    @JvmField
    var submitting = false

    init {
        AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    }

    /**
     * 请求轮询支付信息
     * @param routePlanId 行程ID
     */
    fun prePay(routePlanId: String?) {
        // When a tracker is set, modes "0" through "4" record a try with the single value 1, and
        // any other mode clears the tracker while holding GuardState.lock. Without a tracker the
        // block does nothing.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // The one-second delay emits once. Errors are only printed, so a failed timer starts no
        // poll.
        val observable = Observable.timer(1, TimeUnit.SECONDS)
        RxTransformers.observableTransformer<Long>()
        observable.compose(RxTransformers.observableTransformer<Long>())
            .subscribe(
                PayStatusPollStarter(this, routePlanId),
                Throwable::printStackTrace
            )
    }

    /** Pay channels of the chartered prepay; the list goes to ChargedPrePayCallback. */
    fun getChartChargeChannelList() {
        // The request carries no parameters beyond the path and netGroup.
        val map = ModelNetMap("payment/v3/channel/list", netGroup)
        AppCommonUtils.getNetService().request(map, ChargedPrePayCallback(this))
    }

    /** Pays the chartered advance fee of the route plan with the chosen channel; the pay string goes to ChargeAdvancePayCallback. */
    fun chartChargedAdvanceFeePay(routePlanUuid: String?, payType: Int) {
        // routePlanUuid may be null and is put into the map as given; payType is sent as an int.
        val map = ModelNetMap("payment/v1/chartered/advanceFeePay", netGroup)
        map.put("routePlanUuid", routePlanUuid)
        map.put("payType", payType)
        AppCommonUtils.getNetService().request(map, ChargeAdvancePayCallback(this))
    }

}

