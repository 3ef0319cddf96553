/*
 * Presenter for a simple payment screen that polls the payment outcome on a timer and reacts to
 * results from the payment channel. startPolling creates one Rx interval subscription and keeps it
 * in disposable; destroyDispose disposes it and clears the field, and startPolling does the same
 * once paid is true. handlePaymentResult logs each result, sets paid on code 0 and tells the
 * SimplePayFragment view to show loading or a message. These methods share paid, disposable and
 * orderUuid, and orderUuid must be set before handlePaymentResult runs.
 */
package com.briletia.passenger.pay.payment.simplepay

import android.annotation.SuppressLint

import androidx.lifecycle.LifecycleOwner

import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.pay.simplepay.async.PayTimeoutChecker
import app.pay.simplepay.async.SimplePayFragment

import app.util.CommonHelper

import com.briletia.passenger.base.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import guard.GuardState

class SimpleCommonPayPresenter @Inject
constructor(view: SimplePayFragment) : BasePresenter<SimplePayFragment>(view) {

    // Read only by the log call in handlePaymentResult, which throws if it is still null;
    // startPolling takes its own orderUuid argument instead.
    @JvmField
    var orderUuid: String? = null

    // Non-null while a poll subscription is active; startPolling uses it to refuse starting a
    // second one.
    @JvmField
    var disposable: Disposable? = null
    @JvmField
    var payNo: String? = null
    @JvmField
    var tradeTag: String? = null
    // Set true only by result code 0; once true, startPolling stops any running poll instead of
    // starting one.
    @JvmField
    var paid = false

    /**
     * 轮询支付结果
     *
     * @param delayedTime     延时暂停时间，单位 秒
     * @param circulationTime 轮询时间，单位秒
     */
    @SuppressLint("CheckResult")
    fun startPolling(orderUuid: String?,
                     delayedTime: Int,
                     circulationTime: Int,
                     expiringTime: Int) {
        if (paid) {
            destroyDispose()
            return
        }
        if (null != disposable) {
            return
        }
        // Example: delayedTime 3 and circulationTime 5 emit ticks 0, 1, 2 at 3 s, 8 s, 13 s after
        // subscribing; a null orderUuid argument makes the !! below throw before anything is
        // assigned to disposable.
        val observable = Observable
                .interval(delayedTime.toLong(), circulationTime.toLong(), TimeUnit.SECONDS)
        RxTransformers
        // The checker receives expiringTime and the orderUuid argument; errors are printed, end the
        // polling and clear the field so a later call can start it again.
        disposable = observable
                .compose(IoThrottleTransformer)
                .subscribe(PayTimeoutChecker(this, expiringTime, orderUuid!!) as Consumer<Any>,
                        Consumer<Throwable> {
                            it.printStackTrace()
                            disposable = null
                        })
    }

    // Only shows the view's delayed loading state; unlike code 0 in handlePaymentResult it leaves
    // paid false and does not stop polling.
    fun finishPay() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        view!!.showDelayedLoading()
    }

    /**
     * 销毁释放资源
     */
    fun destroyDispose() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Clearing the field after disposing lets startPolling start again later, and a repeated
        // call finds null and does nothing.
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }

    fun handlePaymentResult(payMethod: Int,
                            content: String?) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Builds text such as handlePaymentResult :code= 1;content=timeout;orderUuid= and passes
        // it with orderUuid and the tag pay_simple to CommonHelper.appendAndLog.
        CommonHelper.appendAndLog(StringBuilder(
                "handlePaymentResult :code= ").append(
                payMethod).append(
                ";content=").append(
                content).append(
                ";orderUuid="
        ), this.orderUuid!!, "pay_simple")
        // Code 0 marks the order paid and shows loading; every other code, including 1 and 2,
        // shows content through onTextToggled with false. Neither path disposes the poll
        // subscription here.
        when (payMethod) {
            0 // success
            -> {
                paid = true
                view!!.showDelayedLoading()
            }
            1 -> view!!.onTextToggled(content, false)
            2 -> view!!.onTextToggled(content, false)
            else -> view!!.onTextToggled(content, false)
        }
    }

    // Runs the GuardState check, then defers to BasePresenter.
    override fun onCreate(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        super.onCreate(owner)
    }

    // This override does not call destroyDispose itself; it runs the GuardState check and defers
    // to BasePresenter.
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        super.onDestroy(owner)
    }
}
