/*
 * Tracks a prepaid payment for the elderly payment screen. handlePayResult maps the result of
 * launching a payment to a view callback, and polling follows this path: scheduleStatusQuery sends
 * a route check and starts a one-second timer, the timer calls queryPayStatus, and a status still
 * in progress schedules the next round. The loop runs until the status leaves 2 or 3, settlementId
 * is empty, or a request fails. The mutable fields hold the state these calls share, and the
 * pending timer is disposed when the lifecycle owner is destroyed.
 */
package com.briletia.passenger.pay.payment.elderly.prepay

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.log.logDefault
import app.net.callback.NetCallback
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.util2.PassengerUtils
import app.util2.RxTransformers
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.entity.PayStatusEntity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pay.PayManager
import app.common.AppCommonUtils
import app.util2.showShortText

open class ElderlyAdvancePaymentPresenter @Inject constructor(view: ElderlyAdvancePaymentFragment) :
    BasePresenter<ElderlyAdvancePaymentFragment>(view) {

    /**
     * Sent as settlementID by the status query. While it is null or empty, queryPayStatus returns
     * without a request, which also ends the polling loop.
     */
    var settlementId: String? = null
    /**
     * Handle of the pending one-second timer, replaced on each schedule. Only the latest handle is
     * kept, which is enough because submitted allows one pending timer.
     */
    var disposable: Disposable? = null
    /**
     * Compared with 3 and 8 together with retryAllowed after a status query. It is reset to -1
     * once the failure toast is shown, so the toast appears only once.
     */
    var payStatus = -1
    var retryAllowed = false
    var submitted = false
    /**
     * Set true when a route check succeeds or returns code 9002. This class only writes it.
     */
    var payBlocked = false


    /**
     * Checks a route plan by uuid. timeSeconds and silentQuery only control error display and
     * loading dismissal for failures other than 9002. With the values 10 and true from
     * scheduleStatusQuery, 10 > 9 passes but silentQuery blocks, so ordinary failures stay silent
     * and onComplete leaves the loading indicator shown.
     */
    fun checkRoutePlan(routePlanUuid: String?, timeSeconds: Long, silentQuery: Boolean) {
        val map = ModelNetMap(
            "passenger/v1/route/checkRoutePlan",
            netGroup
        )
        map["routePlanUuid"] = routePlanUuid
        AppCommonUtils.getPassengerApi().request(map, object : NetCallback<Boolean> {
            override fun onStart(engineType: String) {
                if (view != null) {
                    view?.showLoadingWithText(
                        ""
                    )
                }
            }

            override fun onError(engineType: String, code: Int, msg: String) {
                // Code 9002 reaches the view whatever silentQuery is, and it also marks
                // payBlocked.
                if (9002 == code) {
                    payBlocked = true
                    if (view != null) {
                        view?.dismissLoading()
                        view?.handleError(code, msg)
                    }
                } else {
                    if (timeSeconds > 9 && view != null && !silentQuery) {
                        view?.handleError(code, msg)
                    }
                }
            }

            override fun onComplete(engineType: String) {
                if (timeSeconds > 9 && view != null && !silentQuery) {
                    view?.dismissLoading()
                }
            }

            override fun onSuccess(
                engineType: String,
                code: Int,
                result: Boolean?,
                traceId: String
            ) {
                // Code 200 ends the flow through onPayFinished. Any other code goes through
                // onError, with the traceId passed as the message.
                if (200 == code) {
                    payBlocked = true
                    if (view != null) {
                        view?.dismissLoading()
                        view?.onPayFinished()
                    }
                } else {
                    onError(engineType, code, traceId)
                }
            }
        })
    }

    /**
     * Follows the same flow as checkRoutePlan but calls the edit endpoint. It is used for route
     * type 2.
     */
    fun checkRoutePlanForEdit(routePlanUuid: String?, timeSeconds: Long, silentQuery: Boolean) {
        val map = ModelNetMap(
            "passenger/v1/route/checkRoutePlanEdit",
            netGroup
        )
        map.put("routePlanUuid", routePlanUuid)
        AppCommonUtils.getPassengerApi().request(map, object : NetCallback<Boolean> {
            override fun onStart(engineType: String) {
                if (view != null) {
                    view!!.showLoadingWithText("")
                }
            }

            override fun onError(engineType: String, code: Int, msg: String) {
                if (9002 == code) {
                    payBlocked = true
                    if (view != null) {
                        view!!.dismissLoading()
                        view!!.handleError(code, msg)
                    }
                } else {
                    if (timeSeconds > 9 && view != null && !silentQuery) {
                        view!!.handleError(code, msg)
                    }
                }
            }

            override fun onComplete(engineType: String) {
                if (timeSeconds > 9 && view != null && !silentQuery) {
                    view!!.dismissLoading()
                }
            }

            override fun onSuccess(
                engineType: String,
                code: Int,
                result: Boolean?,
                traceId: String
            ) {
                if (code == 200) {
                    payBlocked = true
                    if (view != null) {
                        view!!.dismissLoading()
                        view!!.onPayFinished()
                    }
                } else {
                    onError(engineType, code, traceId)
                }
            }
        })
    }

    /**
     * 根据结算单号查询预付支付状态
     */
    open fun queryPayStatus(retried: Int, routePlanUUID: String?) {
        // An empty settlementId means no request, no view callback and no further schedule, so
        // polling stops here.
        if (TextUtils.isEmpty(settlementId)) {
            return
        }
        val map = ModelNetMap(
            "payment/v2/prePayStatusQuery",
            netGroup
        )
        map.put("settlementID", settlementId)
        AppCommonUtils.getNetService().request(map, object : NetCallback<PayStatusEntity> {
            override fun onStart(engineType: String) {

            }

            // Any failure cancels through the view when a view is present. When payStatus is 3 or
            // 8 and retryAllowed is true, it also shows one "payment failed" toast and clears both
            // values, so a later failure does not repeat the toast.
            override fun onError(engineType: String, code: Int, msg: String) {
                if (9002 == code) {
                    PassengerUtils.showShortText(msg)
                }
                if (view != null) {
                    view!!.onCancel()
                    if ((payStatus == 3
                                || payStatus == 8)
                        && retryAllowed
                    ) {
                        retryAllowed = false
                        payStatus = -1
                        PassengerUtils.showShortText("支付失败")
                    }
                }
            }

            override fun onComplete(engineType: String) {

            }

            override fun onSuccess(
                engineType: String,
                code: Int,
                result: PayStatusEntity?,
                traceId: String
            ) {
                // A non-200 code or a missing view is handled as a failure, with the traceId as
                // the message.
                if (code != 200 || view == null) {
                    onError(engineType, code, traceId)
                    return
                }
                // Server status 2 or 3 counts as in progress. A null result or any other status
                // ends polling.
                val doing = result != null
                        && (result.payStatus == 2
                        || result.payStatus == 3)
                if (doing) {
                    // retried is passed on as the route type, so every round repeats the same
                    // route check. For example, retried 2 keeps calling checkRoutePlanForEdit.
                    scheduleStatusQuery(retried, routePlanUUID)
                } else {
                    // Unlike onError, this branch shows the failure toast without calling
                    // onCancel.
                    if ((payStatus == 3
                                || payStatus == 8)
                        && retryAllowed
                    ) {
                        retryAllowed = false
                        payStatus = -1
                        PassengerUtils.showShortText("支付失败")
                    } else {
                        view!!.onCancel()
                    }
                }
            }
        })
    }

    /**
     * 处理调起支付后的返回结果
     */
    fun handlePayResult(code: Int, desc: String?, type: Int) {
        if (view == null) return
        logDefault("ElderlyAdvancePaymentPresenter", code.toString() + desc)
        // Code 0 means the payment app was launched, so the view checks the prepay result.
        if (code == 0) {
            /** 调起支付成功  */
            view!!.checkAdvancePayResult()
        } else if (type != 8 && (type != 3 || PayManager.instance.isCmbAppInstalled)) {
            /** 调起支付未成功  */
            var msg = desc
            // Code -2 replaces desc with a fixed "payment cancelled" text. Other codes pass desc
            // to the view as is, and desc may be null.
            if (code == -2) {
                // 用户取消支付
                msg = "支付已取消"
            }
            view!!.handleAlipayWxFailed(msg)
        } else {
            // Reached after a failed launch when type is 8, or when type is 3 and the CMB app is
            // not installed. For example, code -1 with type 3 and no app installed cancels without
            // a message.
            view!!.onCancel()
        }
    }

    /**
     * Only one status query is scheduled at a time: submitted is set true below and set back when
     * the timer fires, so calls while a query is pending return here and the answer of a query
     * still in progress can schedule the next one.
     */
    open fun scheduleStatusQuery(routeType: Int, routePlanUUID: String?) {
        if (submitted) {
            return
        }
        submitted = true
        if (view != null) {
            view!!.showLoadingWithText("")
        }
        // Route types 1 and 3 use checkRoutePlan and type 2 uses the edit check. Any other value
        // runs only the status timer. The check is silent, so only code 9002 or success reaches
        // the view.
        if (1 == routeType || 3 == routeType) {
            checkRoutePlan(
                routePlanUUID,
                10,
                true
            )
        }
        if (2 == routeType) {
            checkRoutePlanForEdit(
                routePlanUUID,
                10,
                true
            )
        }
        // The status query runs one second after the route check is sent, not after that check
        // completes. Timer errors are only printed.
        disposable = Observable.timer(1, TimeUnit.SECONDS)
            .compose(RxTransformers.observableTransformer())
            .subscribe({ aLong: Long? ->
                submitted = false
                queryPayStatus(
                    routeType,
                    routePlanUUID
                )
            }, Throwable::printStackTrace)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Disposing the timer keeps a pending status query from running after destroy.
        disposable?.dispose()
        super.onDestroy(owner)
    }
}
