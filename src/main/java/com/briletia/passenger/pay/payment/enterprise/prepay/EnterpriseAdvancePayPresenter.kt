/*
 * Drives an enterprise advance-payment screen: requestPay builds one of two checks against the
 * cashier repository, runs it through an Rx chain with retries, and the outcome reaches
 * showResult, which either loads settlement info or reports failure on the view. Once requestPay
 * sets isRequesting, later calls return at once until the flag is reset, and disposables holds the
 * subscription so that a new request or onDestroy can drop it. The remaining methods send single
 * network calls (thaw a frozen amount, recharge, prepay status) through payRepository's state with
 * callback adapters. Most methods first run the same GuardState check.
 */
package com.briletia.passenger.pay.payment.enterprise.prepay

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import f.j.init.AppContext
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers

import app.enterprise.apply.BooleanResultCallback
import app.enterprise.apply.CashierState
import app.enterprise.apply.PayResultCallback
import app.pay.enterprise.listener.PayFlowCallback
import app.pay.enterprise.listener.PrepayResultCallback

import app.enterprise.apply.CreateRequisitionCheck
import app.enterprise.apply.RoutePlanModifyCheck
import app.enterprise.apply.StringResultCallback
import app.pay.enterprise.listener.AdvancePayCheckAction
import app.pay.enterprise.listener.AdvancePayErrorConsumer
import app.pay.enterprise.listener.AdvancePayResultMapper
import app.pay.enterprise.listener.AdvancePaySuccessConsumer
import app.pay.enterprise.listener.EnterpriseAdvancePayFragment
import app.pay.cashier.request.BaseCallback
import app.pay.wxpay.RetrySourceFunction
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The injected fragment is kept both as the BasePresenter view and in payView.
 */
class EnterpriseAdvancePayPresenter @Inject constructor(view: EnterpriseAdvancePayFragment) :
    BasePresenter<EnterpriseAdvancePayFragment>(view) {
    /**
     * Filled by field injection; requestPay, requestThawAmount, requestRecharge and
     * requestPaySuccess dereference it with !!, so they throw NullPointerException if injection
     * has not happened yet.
     */
    @JvmField
    @Inject
    var payRepository: CashierState? = null
    /**
     * requestPay sets this to true and nothing in this class sets it back to false; while it is
     * true, requestPay does nothing.
     */
    @JvmField
    var isRequesting = false
    /**
     * Holds the advance-pay subscription; clear disposes what it holds but leaves the container
     * usable for the next request.
     */
    @JvmField
    var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Reset to zero at the start of every requestPay.
     */
    @JvmField
    var retryCount = 0
    @JvmField
    var payView: EnterpriseAdvancePayFragment? = view

    init {
        AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    }

    /**
     * 发起预支付
     */
    fun requestPay(isRequest: Boolean, requestUuid: String?) {
        //校验运行状态
        if (GuardState.guard != null) {
            // When a guard is installed, states "0" to "4" run its check with an array holding 1;
            // any other state removes the guard under GuardState.lock, so later checks skip it
            // until a guard is set again.
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // A request already in flight turns this call into a no-op, even when isRequest or
        // requestUuid differ from the first call.
        if (isRequesting) {
            return
        }
        isRequesting = true
        // Dropping the previous subscription first keeps an earlier chain from delivering a late
        // result into this presenter.
        if (disposables != null) {
            disposables!!.clear()
        }
        retryCount = 0
        // With isRequest false a CreateRequisitionCheck is built, with true a
        // RoutePlanModifyCheck; both receive the repository, netGroup and requestUuid, and orEmpty
        // turns a null requestUuid into an empty string.
        val observable = if (!isRequest) {
            val repository = payRepository!!
            val group = netGroup
            //校验运行状态
            if (GuardState.guard != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
            Observable.create(CreateRequisitionCheck(repository, group, requestUuid.orEmpty()))
        } else {
            val repository = payRepository!!
            val group = netGroup
            //校验运行状态
            if (GuardState.guard != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
            Observable.create(RoutePlanModifyCheck(repository, group, requestUuid.orEmpty()))
        }
        val composite = disposables
        RxTransformers.observableTransformer<Any>()
        // Because doFinally sits upstream of retryWhen, AdvancePayCheckAction runs when each
        // attempt ends, not only once; each emission is mapped by AdvancePayResultMapper for the
        // same isRequest, failures resubscribe through RetrySourceFunction(14, 1000), and the
        // success and error consumers both receive this presenter.
        composite!!.add(observable.compose(IoThrottleTransformer)
            .doFinally(AdvancePayCheckAction(this))
            .flatMap(AdvancePayResultMapper(isRequest))
            .retryWhen(RetrySourceFunction(14, 1000))
            .subscribe(AdvancePaySuccessConsumer(this), AdvancePayErrorConsumer(this)))
    }

    /**
     * 显示预支付结果
     *
     * @param result 结果
     * @param message 错误文案
     */
    fun showResult(result: Int, message: String?) {
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // With no view attached, the result is dropped without any notice.
        if (view == null) {
            return
        }

        // Only 0 counts as success and loads settlement info; any other value, for example 1 or
        // -1, passes message, possibly null, to onPayFailed.
        if (result == 0) {
            //预支付成功
            view!!.loadSettlementInfo()
        } else {
            //发起预支付失败
            view!!.onPayFailed(message)
        }
    }

    /**
     * 解冻冻结额度
     *
     * @param requisitionUuid 需求UUID
     * @param couponUuidList  优惠券UUID集合
     */
    fun requestThawAmount(requisitionUuid: String?, couponUuidList: ArrayList<String>?) {
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // A null or empty requisitionUuid sends nothing, while a null coupon list is still sent,
        // as a null value under couponIdList.
        if (TextUtils.isEmpty(requisitionUuid)) {
            return
        }
        val param: MutableMap<String, Any?> = HashMap<String, Any?>(1)
        param["requisitionUuid"] = requisitionUuid
        param["couponIdList"] = couponUuidList
        val repository = payRepository!!
        val group = netGroup
        // Both callback methods only run the guard check; the thaw response changes no presenter
        // or view state.
        val callback = object : BaseCallback<Any>() {
            override fun onSuccess(uuid: String, code: Int, data: Any?, msg: String) {
                //校验运行状态
                if (GuardState.guard != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
                val result = data as String?
                //校验运行状态
                if (GuardState.guard != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
            }

            override fun onError(uuid: String, code: Int, msg: String?) {
                //校验运行状态
                if (GuardState.guard != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.guard = null
                        }
                    }
                }
            }
        }
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        //请求解冻接口解冻额度
        val netMap = ModelNetMap("enterprise/v1/pay/thawFreezeAmount", group)
        // The two parameters are copied into a request map built from the thaw path and netGroup,
        // then sent through the repository state wrapped in StringResultCallback.
        netMap.putAll(param)
        repository.state.request(netMap, StringResultCallback(repository, callback))
    }

    /** Recharges the settlement with the chosen channel; the pay string goes to PayFlowCallback. */
    fun requestRecharge(settlementId: String?, payType: Int) {
        // settlementId is put as given, even when null; no guard check and no isRequesting flag
        // apply here, so repeated calls send repeated recharge requests.
        val netMap = ModelNetMap("enterprise/v1/pay/recharge", netGroup)
        netMap.put("settlementId", settlementId)
        netMap.put("payType", payType)
        payRepository!!.state.request(netMap, PayResultCallback(payRepository!!, PayFlowCallback(this)))
    }

    /** Asks whether the advance payment of the settlement has arrived; the answer goes to PrepayResultCallback. */
    fun requestPaySuccess(advanceSerial: String?, settlementId: String?) {
        // Every call sends a fresh status query; nothing here limits or tracks repeated polling.
        val netMap = ModelNetMap("enterprise/v1/pay/prePayStatus", netGroup)
        netMap.put("advanceSerial", advanceSerial)
        netMap.put("settlementId", settlementId)
        payRepository!!.state.request(netMap, BooleanResultCallback(payRepository!!, PrepayResultCallback(this)))
    }

    /**
     * The guard check runs first, then the base teardown, and then disposables is cleared, so a
     * pending advance-pay chain stops calling its consumers.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        super.onDestroy(owner)
        if (disposables != null) {
            disposables!!.clear()
        }
    }

    companion object {
        /**
         * Gives code that holds only a presenter reference a static way in: it runs the guard
         * check and forwards to showResult, so without a view the result is still dropped.
         */
        @JvmStatic
        fun deliverResult(presenter: EnterpriseAdvancePayPresenter, result: Int, message: String?) {
            //校验运行状态
            if (GuardState.guard != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
            presenter.showResult(result, message)
        }
    }
}
