/*
 * Presenter for the advance-pay dialog view. It polls the pay result, handles the outcome,
 * requests pay channels and recharge, releases frozen amounts and reacts to router payment events.
 * startPayCheck switches the view to its querying state and starts a 2-second interval whose ticks
 * go to AdvancePayTimeoutConsumer. loopCheckPayResult asks the view's payStrategy for the result:
 * on success it stops polling and queues AdvancePayCheckSuccessTask; on failure it may show a
 * dialog. payCheckSubscription and isPayChecking hold the polling state shared by these methods,
 * and many entry points first call checkGuardState.
 */
package com.briletia.passenger.pay.payment.express.prepay.fragment

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.common.listener.TwoButtonAlertDialog
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.pay.cashier.request.BaseCallback
import app.pay.express.advance.PrepayRequest
import app.pay.express.prepay.callback.AdvancePayCheckSuccessTask
import app.pay.express.prepay.callback.AdvancePayDialog
import app.pay.express.prepay.callback.AdvancePayTimeoutConsumer
import app.pay.express.prepay.callback.PrepayListCallback
import app.pay.express.prepay.callback.PrepayPayCallback
import app.common.AppCommonUtils
import com.t3.network.common.ModelNetMap
import app.log.logDefault
import app.router.RouterBody
import com.briletia.passenger.base.R
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.R as PayR
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import com.briletia.passenger.service.entity.PaymentEvent
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DalraVanAdvancePayPresenter @Inject constructor(payDialog: AdvancePayDialog) :
    BasePresenter<AdvancePayDialog>(payDialog) {
    /**
     * Non-null only while polling runs; stopLoopCheck disposes it and sets it back to null.
     */
    @JvmField
    var payCheckSubscription: Disposable? = null
    /**
     * Set by startPayCheck. While true, later startPayCheck calls return at once, and
     * stopLoopCheck does not reset it.
     */
    @JvmField
    var isPayChecking = false
    /**
     * Set to true once loopCheckPayResult receives a success result.
     */
    @JvmField
    var advancePaySuccess = false

    @JvmField
    var routePlanUuid: String? = null

    fun stopLoopCheck() {
        checkGuardState()
        // A second call finds the field null and does nothing.
        if (payCheckSubscription != null) {
            payCheckSubscription!!.dispose()
            payCheckSubscription = null
        }
    }

    /**
     * 发起支付之后处理支付结果
     *
     * @param paymentType 0 表示成功，其他表示失败
     */
    fun handlePaymentResult(paymentType: Int, message: String?, reChargeType: Int) {
        checkGuardState()
        logDefault(
            "pay_pre",
            "handlePaymentResult code=" + paymentType + ";msg=" + message + ";payType=" + reChargeType + ",view=" + (view == null)
        )
        if (view == null) {
            return
        }
        // A success code does not end the flow here; it only asks the view to check the result.
        // Any other code passes the message, which may be null, to onRechargeFailed.
        if (paymentType == 0) {
            view!!.checkAdvancePayResult()
        } else {
            view!!.onRechargeFailed(message)
        }
    }

    /**
     * 轮询刷新确认支付结果
     */
    fun loopCheckPayResult(
        payType: Int, routePlanUuid: String?, requisitionUuid: String?, showFail: Boolean
    ) {
        checkGuardState()
        if (view == null || view!!.payStrategy == null) {
            logDefault(
                "pay_pre",
                "loopCheckPayResult getview is null " + (view == null) + "," + (view?.payStrategy == null)
            )
            return
        }
        // The callback answers on the view. showFail decides whether the user sees loading and a
        // failure dialog, so quiet polls can run without visible feedback.
        view!!.payStrategy!!.checkEditable(
            payType,
            routePlanUuid,
            requisitionUuid,
            object : PrepayRequest.Callback {
                override fun onSuccess(result: AdvanceResultEntity?) {
                    checkGuardState()
                    checkGuardState()
                    // The flag is set and polling stops before the view check, so both happen even
                    // if the view is gone by now.
                    advancePaySuccess = true
                    checkGuardState()
                    stopLoopCheck()
                    if (view == null) {
                        return
                    }
                    // The argument wins; the result's routePlanUuid is used only when the argument
                    // is null or empty. For example, a null argument and a result with
                    // routePlanUuid "r1" give uuid "r1". uuid must be non-null at the post below.
                    var uuid = routePlanUuid
                    if (TextUtils.isEmpty(uuid) && result != null) {
                        uuid = result.routePlanUuid
                    }
                    val payView = view
                    checkGuardState()
                    logDefault(
                        "pay_pre",
                        "onAdvancePayCheckSuccess1 -> uuid : " + uuid + ", mType : " + payView!!.fromType
                    )
                    payView!!.payStateQueryView.showSuccess()
                    // Clears every pending post on mainHandler, so only one success task stays
                    // queued when success arrives more than once.
                    payView!!.mainHandler.removeCallbacksAndMessages(null)
                    // The success state shows for 1000 ms before AdvancePayCheckSuccessTask runs
                    // with the view and uuid.
                    payView!!.mainHandler.postDelayed(AdvancePayCheckSuccessTask(payView!!, uuid!!), 1000L)
                    // Pairs with onStart, which showed loading only under the same flag.
                    if (showFail) {
                        view!!.dismissLoading()
                    }
                }

                override fun onStart() {
                    checkGuardState()
                    if (view == null) {
                        return
                    }
                    if (showFail) {
                        view!!.showLoadingWithMessage("")
                    }
                }

                override fun onFail() {
                    checkGuardState()
                    if (view == null) {
                        return
                    }
                    // Without showFail the failure is silent and the caller decides whether to
                    // check again.
                    if (showFail) {
                        view!!.dismissLoading()
                        val fragment: Fragment = view!!
                        checkGuardState()
                        checkGuardState()
                        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                            fragment.context!!,
                            fragment.getString(PayR.string.pay_check_result_fail), 1, "", null,
                            fragment.getString(PayR.string.pay_dialog_know)
                        )
                        // The single confirm button only closes the dialog; no retry is started
                        // from here.
                        val listener = ExSweetAlertDialog.DismissListener { it.dismissWithAnimation() }
                        dialog.setListener(R.id.dialog_confirm_button, listener)
                        dialog.setUseNewAnim(true).show()
                    }
                }
            })
    }

    fun startPayCheck(orderStatus: Int, routePlanUuid: String?, requisitionUuid: String?) {
        checkGuardState()
        logDefault(
            "pay_pre",
            "payCheck isPayChecking=" + isPayChecking + ";routePlanUuid=" + routePlanUuid + ",type=" + orderStatus + ",requisitionUuid=" + requisitionUuid
        )
        // A duplicate call, for example from a second payment event, leaves the running poll
        // alone.
        if (isPayChecking) {
            return
        }
        isPayChecking = true
        checkGuardState()
        // A poll is built only when no subscription exists, so at most one interval runs from this
        // presenter.
        if (payCheckSubscription == null) {
            if (view != null) {
                checkGuardState()
                // Puts the view into its querying state. The content becomes INVISIBLE, so it
                // keeps its layout space, while the shadow is GONE.
                view!!.payStateQueryView.visibility = View.VISIBLE
                view!!.payStateQueryView.showQuerying()

                view!!.contentView!!.visibility = View.INVISIBLE
                view!!.shadowView!!.visibility = View.GONE
            }
            // Emits 0 at once, then 1, 2 and so on every 2 seconds, so ticks arrive at 0 s, 2 s, 4
            // s and later.
            val observable: Observable<Long> = Observable.interval(0, 2, TimeUnit.SECONDS)
            RxTransformers
            // routePlanUuid must be non-null here. An error only prints its stack trace, and under
            // Rx rules it ends the interval without clearing payCheckSubscription.
            payCheckSubscription = observable
                .compose(IoThrottleTransformer).subscribe(
                    AdvancePayTimeoutConsumer(this, routePlanUuid!!, orderStatus, requisitionUuid) as Consumer<Any>,
                    Consumer<Throwable> { it.printStackTrace() })
        }
    }

    /** Pay channels of the prepay, marking the channel last used; the list goes to PrepayListCallback. */
    fun getPrepayListBeforePayPackaged(orderUuid: String?, isQuickPass: Boolean, lastPayType: Int) {
        val map = ModelNetMap("payment/v3/channel/list", netGroup)
        map.put("orderUuid", orderUuid)
        // A lastPayType of 0 or below is left out of the request.
        if (lastPayType > 0) {
            map.put("lastPayType", lastPayType)
        }
        // isQuickPass is always sent, as true or false.
        map.put("isQuickPass", isQuickPass)
        AppCommonUtils.getNetService().request(map, PrepayListCallback(this))
    }

    /** Recharges the prepay with the chosen channel; the pay string goes to PrepayPayCallback. */
    fun getPrepayState(prePayNo: String?, rechargePayType: Int, payAndSign: Int) {
        val map = ModelNetMap("payment/v2/pay/recharge", netGroup)
        map.put("prePayNo", prePayNo)
        map.put("rechargePayType", rechargePayType)
        map.put("payAndSign", payAndSign)
        AppCommonUtils.getNetService().request(map, PrepayPayCallback(this))
    }

    fun thawFreezeAmount(requisitionUuid: String?, couponIdList: ArrayList<String>?) {
        checkGuardState()
        // Returns without a request when there is no requisitionUuid, no view or no payStrategy,
        // and logs which of these was missing.
        if (TextUtils.isEmpty(requisitionUuid) || view == null || view!!.payStrategy == null) {
            logDefault(
                "pay_pre",
                "thawFreezeAmount requisitionUuid=" + requisitionUuid + "," + (view == null) + "," + (view?.payStrategy == null)
            )
            return
        }
        val params: HashMap<String, Any?> = HashMap()
        params["requisitionUuid"] = requisitionUuid
        // couponIdList may be null and is put into the map as is.
        params["couponIdList"] = couponIdList
        view!!.payStrategy!!.thawFreezeAmount(params,
            netGroup, object : BaseCallback<String>() {
                // Neither the success nor the error result changes presenter or view state.
                override fun onSuccess(mType: String, code: Int, data: String?, msg: String) {
                    checkGuardState()
                    checkGuardState()
                }

                override fun onError(mType: String, code: Int, msg: String?) {
                    checkGuardState()
                }
            })
    }

    /**
     * Registers this presenter for events routed through IPayArouterService, which
     * responseByRouter then receives.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuardState()
        return arrayOf(IPayArouterService::class.java)
    }

    override fun responseByRouter(clazz: Class<*>, routeBody: RouterBody?) {
        checkGuardState()
        if (view == null) {
            return
        }
        if (IPayArouterService::class.java == clazz) {
            if (routeBody != null) {
                // Only eventKey "key_pay_event" is handled. Its body is cast to PaymentEvent, so
                // any other body type throws ClassCastException.
                when (routeBody.eventKey) {
                    "key_pay_event" -> {
                        val paymentEvent: PaymentEvent = routeBody.eventBody as PaymentEvent
                        // Key 1 starts the result check, key 2 reports a failure with an empty
                        // message, and other keys are ignored.
                        when (paymentEvent.key) {
                            1 -> {
                                if (view != null) {
                                    view!!.checkAdvancePayResult()
                                }
                            }
                            2 -> {
                                if (view != null) {
                                    view!!.onRechargeFailed("")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 状态为 0-4 时通知监听器，否则清空监听器
    private fun checkGuardState() {
        // Nothing happens while no listener is set, so after the listener is cleared later calls
        // are no-ops until one is set again.
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
