/*
 * Polls the server every second for the sign status of pay channel 2 while the cashier is showing.
 * Once the status comes back signed, it asks the view to retry payment. switchDispose starts the
 * poll, querySignStatus runs on each tick and stops the poll on success, and destroyDispose
 * cancels it. All three share the disposable and cashierVisible fields, so an old poll is
 * cancelled through destroyDispose before a new one is stored.
 */
package com.briletia.passenger.pay.common.presenter

import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.RxTransformers
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.wallet.entity.SignStatusEntity
import com.t3.network.common.ModelNetMap
import io.reactivex.Observable
import pay.sign.callback.ErrorLogConsumer
import java.util.concurrent.TimeUnit
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.GuardState
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class PaymentCashierPresenter @Inject constructor(view: PaymentCashierView) :
    BasePresenter<PaymentCashierView>(view) {

    /**
     * Set to true when a poll starts and back to false when a signed status is seen; calling
     * destroyDispose on its own does not reset it.
     */
    var cashierVisible = false

    /**
     * Holds the running interval subscription, or null when no poll is active.
     */
    var disposable: Disposable? = null


    fun destroyDispose() {
        // 监视器状态检查：模式有效时上报，否则清除监视器
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Nulling the field after dispose lets a repeated call see that no poll is running.
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }

    /**
     * Restarts the per-second poll of the WeChat sign status: the running poll is dropped first.
     */
    fun switchDispose() {
        destroyDispose()
        cashierVisible = true
        // An interval with zero initial delay fires at once, so the first status query goes out
        // immediately and then once per second.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxTransformers.observableTransformer<Long>())
            .subscribe({ querySignStatus(2) }, ErrorLogConsumer)
    }

    /** Status 1 means signed: the poll stops and the cashier pays again. */
    fun querySignStatus(payChannel: Int) {
        val map = ModelNetMap("passenger/v1/pay/getSignStatusByChannel", netGroup)
        map.put("payOrderChannel", payChannel)
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<SignStatusEntity> {
            override fun onSuccess(tag: String, protocolCode: Int, data: SignStatusEntity?, message: String) {
                // Any other protocol code, a null body or another status leaves the poll running,
                // so the next tick asks again.
                if (protocolCode == 200 && data != null && data.status == 1) {
                    cashierVisible = false
                    destroyDispose()
                    view?.retryPayment()
                }
            }

            // Errors are ignored and the poll keeps running.
            override fun onError(tag: String, code: Int, message: String) {}
        })
    }
}
