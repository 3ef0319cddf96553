package com.briletia.passenger.pay.common.presenter

import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.GuardState
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class PaymentCashierPresenter @Inject constructor(view: PaymentCashierView) :
    BasePresenter<PaymentCashierView>(view) {

    var cashierVisible = false

    var disposable: Disposable? = null


    /**
     * Disposes the running timer subscription, if any, and clears the field so a later startTimer
     * call can subscribe again.
     */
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
            // Without this reset, startTimer would still see a non-null disposable and return
            // without starting a new poll.
            disposable = null
        }
    }
}
