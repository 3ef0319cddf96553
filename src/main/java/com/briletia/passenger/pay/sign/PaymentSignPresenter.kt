/*
 * Tracks whether the user has signed a payment agreement for one payment order channel, and tells
 * a caller-supplied PayDialogCallback once signing succeeds. showDialog opens a loading dialog;
 * cancelling it stops polling and closes the dialog. When the polling flag is set, onResume starts
 * a one-second interval that feeds SignStatusConsumer, which is given this presenter.
 * querySignStatus asks the server for the channel's status, and a status of 1 leads to
 * onSignSuccess. checkGuardState runs at the start of most methods and callbacks.
 */
package com.briletia.passenger.pay.sign

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.wallet.entity.SignStatusEntity

import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.Action1
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.common.listener.TwoButtonAlertDialog
import app.pay.dialog.PayDialogCallback
import pay.sign.callback.ErrorLogConsumer
import pay.sign.callback.SignStatusConsumer
import app.pay.ui.widget.PaymentLoadingDialog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import guard.GuardState
import app.util2.showShortText

/**
 * 协议签约
 *
 * @describe 协议签约
 *
 */
class PaymentSignPresenter(activity: AppCompatActivity?, payOrderChannel: Int, signType: Int, signCallback: PayDialogCallback?) : LifecycleObserver  {
    init {
        Handler()
    }
    /**
     * Has no initializer, so it is set only by the trailing init block; dismissDialog and
     * showDialog read it.
     */
    var activity: Activity?
    private var payOrderChannel = 0
    var signView: TwoButtonAlertDialog? = null
    private var signDialog: PaymentLoadingDialog? = null
    var signType = -1
    private var signCallback: PayDialogCallback? = null
    /**
     * 状态轮训
     */
    private var pollDisposable: Disposable? = null
    /**
     * onResume starts a poller only while this is true and no poller exists, so clear it with
     * setPolling(false) to keep a new one from starting.
     */
    internal var polling = false
    private var signed = false //是否已经通知过外部签约成功
    /**
     * Passed to the loading dialog in showDialog, so cancelling the dialog reports the guard
     * state, stops polling and closes the dialog.
     */
    private val eventListener: Action1<Any> = object : Action1<Any> {
        override fun call(`object`: Any) {
            checkGuardState()
            stopPolling()
            dismissDialog()
        }
    }

    /**
     * 全局状态为 "0".."4" 时上报一次，否则清除其监听
     */
    private fun checkGuardState() {
        val listener = GuardState.listener ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> listener.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                // Once the listener is null, later calls return at the first line, so this clear
                // runs at most once until the listener is set again.
                GuardState.listener = null
            }
        }
    }

    fun stopPolling() {
        checkGuardState()
        if (pollDisposable != null) {
            pollDisposable!!.dispose()
            pollDisposable = null
        }
    }

    fun dismissDialog() {
        checkGuardState()
        val currentActivity = activity
        // If the activity is gone or destroyed, signDialog is kept rather than dismissed.
        if (null != signDialog && currentActivity != null && !currentActivity.isDestroyed) {
            signDialog!!.dismiss()
            signDialog = null
        }
    }

    /**
     * fromPolling decides whether failures show a toast and call onRangeChanged, and whether
     * success also disposes the poller here.
     */
    fun querySignStatus( fromPolling: Boolean) {
        val netMap: ModelNetMap = ModelNetMap("passenger/v1/pay/getSignStatusByChannel")
        netMap.put("payOrderChannel", payOrderChannel)
        val netProvider = NetRequestHandler.getProvider(null)
        netProvider.request(netMap, object : NetCallback<SignStatusEntity> {
            override fun onStart(nameSpace: String) {
                checkGuardState()
            }
            override fun onSuccess(
                nameSpace: String,
                code: Int,
                `object`: SignStatusEntity?,
                action: String
            ) {
                checkGuardState()
                val entity = `object`
                checkGuardState()
                // Success needs all three conditions: HTTP code 200, a non-null body and status 1.
                // Any other answer goes to onError with action as the message, so code 200 with
                // status 0 still counts as a failure.
                if (code == 200 && null != entity && 1 == entity.status) {
                    if (fromPolling) {
                        setPolling(polling = false)
                        onSignSuccess()
                    } else {
                        setPolling(polling = false)
                        stopPolling()
                        onSignSuccess()
                    }
                } else {
                    onError(nameSpace, code, action)
                }
            }

            override fun onError(nameSpace: String, code: Int, message: String) {
                checkGuardState()
                if (fromPolling) {
                    // Code 200 arrives here from onSuccess when the server answered but the status
                    // was not 1, so the user is told that no signing result was found.
                    if (code == 200) {
                        PassengerUtils.showShortText("未查询到签约结果，如您已完成签约，请进行呼叫发单。")
                    } else if (!TextUtils.isEmpty(message)) {
                        PassengerUtils.showShortText(message)
                    }
                    if (getSignCallback() != null) {
                        // The callback hears of failures only on the polling path, with a fixed
                        // second argument of 1.
                        getSignCallback()!!.onRangeChanged(getPayOrderChannel(), 1)
                    }
                }
                // Failures are logged on both paths, and message must be non-null.
                CommonHelper.logConcatFour(
                    "getSignStatusByChannel--onError--code=", code, ";message=", message!!, "pay_end"
                )
            }

            override fun onComplete(action: String) {
                checkGuardState()
            }
        })
    }

    /**
     * 展示Loading弹窗
     *
     * @param message
     * @param cancelable
     */
    fun showDialog(message: String?, cancelable: Boolean) {
        checkGuardState()
        if (null == signDialog) {
            // activity must be non-null the first time the dialog is created; later calls reuse
            // the same dialog.
            signDialog = PaymentLoadingDialog(activity!!)
        }
        signDialog!!.showLoading(message!!, cancelable, eventListener, null)
        signDialog!!.show()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner?) {
        checkGuardState()
        checkGuardState()
        if (null == pollDisposable && polling) {
            // An initial delay of 0 makes the first tick fire at once, then one tick each second
            // until pollDisposable is disposed.
            val lyObservable: Observable<Long> = Observable.interval(0, 1, TimeUnit.SECONDS)
            val intervalIoThread =
                RxTransformers.observableTransformer<Long>()
            pollDisposable = lyObservable.compose(intervalIoThread)
                .subscribe(
                    SignStatusConsumer(this),
                    ErrorLogConsumer
                )
        }
    }

    private fun onSignSuccess() {
        checkGuardState()
        checkGuardState()
        // Because signed never resets, a success from the poller and one from a manual query
        // notify the callback only once.
        if (!signed) {
            signed = true
            dismissDialog()
            PassengerUtils.showShortText("签约成功")
            if (signCallback != null) {
                signCallback!!.onIndexChanged(payOrderChannel)
            }
        }
    }

    /**
     * Getter & Setter
     */
    fun getPayOrderChannel(): Int {
        checkGuardState()
        return payOrderChannel
    }

    fun setPolling(polling: Boolean) {
        checkGuardState()
        this.polling = polling
    }

    fun getSignCallback(): PayDialogCallback? {
        checkGuardState()
        return signCallback
    }

    /**
     * This block runs after the property initializers above it. Moving it above them would let
     * their defaults, such as payOrderChannel = 0, overwrite the constructor values.
     */
    init {
        this.activity = activity
        this.payOrderChannel = payOrderChannel
        this.signType = signType
        this.signCallback = signCallback
    }
}
