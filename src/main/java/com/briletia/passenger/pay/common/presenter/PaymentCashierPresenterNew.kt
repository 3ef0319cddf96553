/*
 * Runs the same sign-status poll as the older presenter, but separate SignStatusPollerNew and
 * SignStatusCallback2 objects, each given this presenter, handle the ticks and the responses.
 * startTimer begins the once-per-second interval only if none is running. destroyDispose cancels
 * it, and querySignStatus sends one request for a given pay channel with the callback bound to
 * that channel. The loading dialog is built from the view's context when the presenter is created,
 * so the view must be attached at construction.
 */
package com.briletia.passenger.pay.common.presenter

import app.net.client.NetRequestHandler
import app.pay.cashier.sign.SignStatusCallback2
import com.t3.network.common.ModelNetMap
import pay.sign.callback.ErrorLogConsumer as SignPollErrorHandlerNew
import app.pay.cashier.sign.SignStatusPollerNew
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.t3.widget.T3DialogLoading
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PaymentCashierPresenterNew @Inject constructor(view: PaymentCashierLayout) :
    BasePresenter<PaymentCashierLayout>(view) {


    /**
     * Set to true when startTimer begins a poll; nothing in this class clears it.
     */
    var cashierVisible = false

    /** Set once a password-free sign was started, so the next desk update asks for its status. */
    var needQuerySignStatus = false

    /**
     * The active poll subscription; startTimer only starts a new poll while this is null.
     */
    var disposable: Disposable? = null

    /**
     * view!! throws if the presenter is constructed without a view.
     */
    private var loadingDialog: T3DialogLoading = T3DialogLoading(this.view!!.context)

    fun getLoadingDialog(): T3DialogLoading {
        // 监视器状态检查：模式有效时上报，否则清除监视器
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        return loadingDialog
    }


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
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }


    /**
     * 开启定时器
     */
    fun startTimer(orderId: Int) {
        // 监视器状态检查：模式有效时上报，否则清除监视器
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // This guard stops a second call from stacking a second interval; to get a fresh poll,
        // call destroyDispose first.
        if (disposable != null) {
            return
        }
        cashierVisible = true
        IoThrottleTransformer
        // The first tick fires without delay and then once per second; a single
        // SignStatusPollerNew instance, created here with the order id, handles every tick.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxTransformers.observableTransformer<Long>())
            .subscribe(
                SignStatusPollerNew(
                    this, orderId
                ), SignPollErrorHandlerNew
            )
    }

    fun querySignStatus(payChannel: Int) {
        val map = ModelNetMap("passenger/v1/pay/getSignStatusByChannel", netGroup)
        map.put("payOrderChannel", payChannel)
        // The callback receives both the presenter and the channel, so it can act on this
        // presenter when the answer arrives.
        NetRequestHandler.getProvider(null).request(map, SignStatusCallback2(this, payChannel))
    }
}
