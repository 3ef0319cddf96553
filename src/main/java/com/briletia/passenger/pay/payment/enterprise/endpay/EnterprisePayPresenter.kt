/*
 * Drives an EnterprisePayFragment: it sends cashier-desk and route-pay requests through the
 * enterprise RequestDispatcher. A payment result with code 0 puts the pay button into its loading
 * state and starts an interval poll. Each tick of that poll goes to a PayStatusPollConsumer
 * holding this presenter, a repeat count and the order uuid. The poll lives in timerSub until
 * destroyDispose drops it, and isPaySuccess stops new polls from starting. Success ends in the
 * fragment's onPaySuccess, reached either through handleOrderFinished or through a router event
 * from IPayArouterService.
 */
package com.briletia.passenger.pay.payment.enterprise.endpay

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.log.logDefault
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.router.RouterBody
import app.net.RequestDispatcher
import app.pay.enterprise.callback.CashierPayCallback
import app.pay.enterprise.callback.EnterprisePayFragment
import app.pay.enterprise.callback.PayOrderCallback
import com.t3.network.common.ModelNetMap
import app.pay.enterprise.callback.PayStatusPollConsumer
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.views.PaymentCashierView
import com.briletia.passenger.pay.views.PurpleLoadingButton
import com.briletia.passenger.service.entity.PaymentEvent
import f.j.init.AppContext
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import guard.GuardState
import app.common.AppCommonUtils

class EnterprisePayPresenter @Inject constructor(fragment: EnterprisePayFragment) :
    BasePresenter<EnterprisePayFragment>(fragment) {
    /**
     * Set once in init to the constructor's fragment, and called with !! regardless of whether
     * BasePresenter's view is currently null.
     */
    val payView: EnterprisePayFragment?
    val sharedConfig: RequestDispatcher
    /**
     * The order that handlePaymentResult hands to the poll; it stays null unless a caller assigns
     * it.
     */
    var orderUuid: String? = null
    /**
     * Written through setPaySuccess. While true, startPollingOrder will not start a new poll.
     */
    var isPaySuccess = false
    /**
     * Holds the running poll's Disposable. Its non-null state is what startPollingOrder and
     * destroyDispose test.
     */
    var timerSub: Disposable? = null
    override fun onCreate(owner: LifecycleOwner) {
        // Notifies the guard callback for known modes, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(owner)
    }

    /**
     * Stopping the poll is not done here but through destroyDispose.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onDestroy(owner)
    }

    /**
     * Safe to call repeatedly: with no timer it does nothing past the guard check. With a timer it
     * disposes it, nulls it and hides a showing loading dialog.
     */
    fun destroyDispose() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (timerSub != null) {
            timerSub!!.dispose()
            timerSub = null
            // The loading dialog is dismissed only when a timer was actually stopped.
            if (view != null && view!!.isLoadingShowing()) {
                view!!.dismissLoading()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun startPollingOrder(
        orderUuid: String?,
        initialDelay: Int,
        period: Int,
        repeatNum: Int,
        single: Boolean
    ) {
        logDefault(
            "enterprise_pay", "企业用车支付成功，开始轮询，isPaySuccess=" +
                    isPaySuccess + "；orderUuid=" + orderUuid + ";mTimerSub=" + timerSub
        )
        // Example: the first call, with timerSub null and isPaySuccess false, starts a poll. A
        // second call while it runs takes the else branch and stops it. After setPaySuccess(true),
        // every call only stops.
        if (timerSub == null && !isPaySuccess) {
            // single shows a loading dialog with empty text before the timer starts, and
            // handlePaymentResult passes true.
            if (single) {
                if (view != null) {
                    view!!.showLoadingWithText("")
                }
            }
            // With handlePaymentResult's values (1, 2), ticks 0, 1, 2 arrive at 1 s, 3 s and 5 s,
            // and the interval never completes by itself.
            val observable = Observable.interval(
                initialDelay.toLong(),
                period.toLong(),
                TimeUnit.SECONDS
            )
            RxTransformers.observableTransformer<Long>()
            // The ticks pass through IoThrottleTransformer before reaching the consumer. Errors
            // are only printed, and the subscription is kept so it can be disposed later.
            timerSub = observable.compose(IoThrottleTransformer)
                .subscribe(
                    PayStatusPollConsumer(
                        this@EnterprisePayPresenter,
                        repeatNum,
                        orderUuid
                    ),
                    Throwable::printStackTrace
                )
        } else {
            destroyDispose()
        }
    }

    /** Cashier desk of the enterprise route plan with the chosen channels; the reply goes to CashierPayCallback. */
    fun queryCashierDesk(routePlanUuid: String?, payTypeList: IntArray) {
        val map = ModelNetMap("enterprise/v1/pay/cashier", netGroup)
        map.put("routePlanUuid", routePlanUuid)
        map.put("payTypeList", payTypeList)
        // The request map carries routePlanUuid as given, while the callback gets an empty string
        // in place of null.
        sharedConfig.request(map, CashierPayCallback(this, routePlanUuid.orEmpty()))
    }

    /** Pays the route plan with the chosen channels; the pay string goes to PayOrderCallback. */
    fun enterprisePay(businessType: Int, routePlanUuid: String?, payTypeList: IntArray) {
        val map = ModelNetMap("enterprise/v1/pay/routePay", netGroup)
        map.put("businessType", businessType)
        map.put("routePlanUuid", routePlanUuid)
        map.put("payTypeList", payTypeList)
        sharedConfig.request(map, PayOrderCallback(this, routePlanUuid.orEmpty()))
    }

    fun finishPayView() {

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Throws NullPointerException if payView is null.
        payView!!.onPaySuccess()
    }

    /**
     * Code 0 means the payment went through and polling begins. Any other code hands content to
     * the fragment's onTextToggled with false.
     */
    fun handlePaymentResult(code: Int, content: String?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault("enterprise_pay", "handlePaymentResult,code=$code;content=$content")
        //支付成功
        if (code == 0) {
            if (view != null) {
                val payFragment = view!!
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // Reached only when view is non-null, so the cashier view comes from the attached
                // fragment.
                val cashierView: PaymentCashierView = payFragment.cashierView
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val payButton = cashierView.payButton
                // The button may be absent, in which case polling still starts without the loading
                // state.
                if (payButton != null) {
                    payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
                }
            }
            //延迟1s开始轮询
            startPollingOrder(orderUuid, 1, 2, 3, true)
        } else {
            payView!!.onTextToggled(content, false)
        }
    }

    override fun responseByRouter(mClass: Class<*>, eventBody: RouterBody?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // With no attached view, router events are ignored.
        if (view == null) return
        if (IPayArouterService::class.java == mClass && eventBody != null) {
            // The && order means the cast to PaymentEvent runs only for key_pay_event, and it
            // throws if that body is another type. Only a PaymentEvent key of 1 counts as success.
            if ("key_pay_event".equals(eventBody.eventKey) && (eventBody.eventBody as PaymentEvent).key == 1) {
                payView!!.onPaySuccess()
            }
        }
    }

    override fun moduleNameByRouter(): Array<Class<*>> {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Declares IPayArouterService as the source whose router events reach responseByRouter.
        return arrayOf<Class<*>>(IPayArouterService::class.java)
    }

    companion object {
        @JvmStatic
        fun setPaySuccess(presenter: EnterprisePayPresenter, paySuccess: Boolean): Boolean {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            presenter.isPaySuccess = paySuccess
            return paySuccess
        }

        @JvmStatic
        fun handleOrderFinished(presenter: EnterprisePayPresenter, res: String?) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            presenter.finishPayView()
        }
    }

    /**
     * Runs after the property initializers, so payView and sharedConfig are both set before any
     * method can be called.
     */
    init {
        payView = fragment
        // The preferences object is fetched in private mode, but it is not kept.
        AppContext.getInstance().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        sharedConfig = AppCommonUtils.getEnterpriseApi()
    }
}
