/*
 * Drives payment of a chartered order for a cashier fragment. routePay asks the server which
 * channel to use, then launches the matching payment SDK, queries the result, or reports success
 * at once. Each SDK launch gets a PaymentResultHandler holding this presenter. Later outcomes
 * arrive through queryPayResult on cashierView, through the router event handled in
 * responseByRouter, or through onPayError on the view. cashierView is a lateinit field separate
 * from the constructor's view, so it must be assigned before routePay's success or error paths,
 * retryPay, finishPay or a router event run. requestPayment sends the cashier request, whose reply
 * ChargeCallback handles.
 */
package com.briletia.passenger.pay.payment.chartered.endpay

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.entity.CharteredPayOrderEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.service.entity.PaymentEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import app.net.callback.NetCallback
import app.payment.chartered.callback.ChargeCallback
import app.payment.chartered.callback.CharteredPaymentFragment

import app.payment.chartered.callback.PaymentResultHandler
import app.router.RouterBody
import app.util2.JsonUtils2
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import pay.PayManager
import app.common.AppCommonUtils

class CharteredPaymentPresenter @Inject constructor(view: CharteredPaymentFragment) :
        BasePresenter<CharteredPaymentFragment>(view) {

    /**
     * Disposed and cleared by destroyDispose, which onDestroy calls; null means nothing is
     * pending.
     */
    internal var disposable: Disposable? = null
    /**
     * Receives result queries and success calls. Kotlin throws
     * UninitializedPropertyAccessException if any path reads it before it is assigned.
     */
    lateinit var cashierView: CharteredPaymentFragment
    /**
     * Cleared at the start of each routePay and set to true through setRequesting when the route
     * request fails with code 30002 or 5009.
     */
    internal var requesting = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A pending status timer or poll ends with the page.
        destroyDispose()
        super.onDestroy(owner)
    }

    /**
     * Because the field is nulled after dispose, a second call finds null and does nothing.
     */
    fun destroyDispose() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    fun setRequesting(isRequesting: Boolean) {
        requesting = isRequesting
    }


    fun routePay(orderUuid: String?, payTypeList: IntArray, couponUuid: String?) {
        requesting = false
        val netMap = ModelNetMap("payment/v1/chartered/routePay", netGroup)
        netMap.put("orderUuid", orderUuid)
        netMap.put("payTypeList", payTypeList)
        netMap.put("couponUuid", couponUuid)
        AppCommonUtils.getNetService().request(netMap, object : NetCallback<CharteredPayOrderEntity> {

            override fun onStart(tag: String) {
                view?.showLoadingWithText("")
            }

            override fun onSuccess(tag: String, code: Int, entity: CharteredPayOrderEntity?,
                                   msg: String) {
                // A 200 reply with a null body goes to onError, the same as a failed code.
                if (code == 200 && entity != null) {
                    if (view != null) {
                        val payType = entity.payType
                        if (view != null) {
                            // Reads cashierView through the view, not through this presenter's
                            // lateinit field.
                            view!!.cashierView?.resetSwitches()
                        }
                        // A payType other than 1, 2, 3, 4 or 8 matches no branch and starts
                        // neither an SDK nor a query.
                        when (payType) {
                            1 ->
                                if (entity.noSecret) {
                                    cashierView.queryPayResult(orderUuid)
                                } else {
                                    // For Alipay, an empty sdk string falls back to querying the
                                    // result instead of launching the SDK.
                                    if (!TextUtils.isEmpty(entity.sdk)) {
                                        PayManager.instance.payWithAlipaySdk(view!!.activity, entity.sdk,
                                                PaymentResultHandler(this@CharteredPaymentPresenter))
                                    } else {
                                        cashierView.queryPayResult(orderUuid)
                                    }
                                }
                            2 ->
                                if (entity.noSecret) {
                                    cashierView.queryPayResult(orderUuid)
                                } else {
                                    val weSdk = entity.sdk
                                    if (!TextUtils.isEmpty(weSdk)) {
                                        // The sdk string is JSON parsed into WXPayEntity and
                                        // copied field by field into a PayReq; for example, mchId
                                        // becomes partnerId and pkg becomes packageValue. If
                                        // parsing gives null, neither WeChat nor a query is
                                        // started.
                                        val payEntity =
                                                JsonUtils2.fromJson<WXPayEntity>(weSdk, WXPayEntity::class.java)
                                        if (payEntity != null) {
                                            val req = PayReq()
                                            req.nonceStr = payEntity.nonceStr
                                            req.appId = payEntity.appid
                                            req.partnerId = payEntity.mchId
                                            req.prepayId = payEntity.prepayId
                                            req.packageValue = payEntity.pkg
                                            req.timeStamp = payEntity.timestamp
                                            req.sign = payEntity.sign
                                            PayManager.instance.payWechat(req,
                                                    PaymentResultHandler(this@CharteredPaymentPresenter))
                                        }
                                    } else {
                                        cashierView.queryPayResult(orderUuid)
                                    }
                                }
                            3 ->
                                if (entity.noSecret) {
                                    cashierView.queryPayResult(orderUuid)
                                } else {
                                    val sdk = entity.sdk
                                    // For payType 3, an empty sdk means a result query; otherwise
                                    // the string is handed to payWithCmb.
                                    if (TextUtils.isEmpty(sdk)) {
                                        cashierView.queryPayResult(orderUuid)
                                    } else {
                                        PayManager.instance.payWithCmb(view!!.activity, sdk,
                                                PaymentResultHandler(this@CharteredPaymentPresenter))
                                    }
                                }
                            // payType 4 reports success at once through finishPay, without an SDK
                            // or a query.
                            4 -> finishPay()
                            8 ->
                                if (entity.noSecret) {
                                    cashierView.queryPayResult(orderUuid)
                                } else {
                                    PayManager.instance.payWithUnion(entity.sdk,
                                            PaymentResultHandler(this@CharteredPaymentPresenter)
                                    )
                                }
                        }
                    }
                } else {
                    // Calls this callback's own onError, so codes 30002 and 5009 can also trigger
                    // the retry from here.
                    onError(tag, code, msg)
                }
            }

            override fun onError(tag: String, code: Int, msg: String) {
                // These two codes turn the failure into a result query; for example, code 5009
                // sets requesting and calls queryPayResult(orderUuid). Any other code reaches the
                // view as a RequestErrorException.
                if (code == 30002 || code == 5009) {
                    setRequesting(true)
                    retryPay(orderUuid)
                } else {
                    this@CharteredPaymentPresenter.view?.onPayError(RequestErrorException(code, msg))
                }
            }

            override fun onComplete(tag: String) {
                this@CharteredPaymentPresenter.view?.dismissLoading()
            }
        })
    }

    /**
     * A retry queries the payment result for the order again rather than sending routePay again.
     */
    internal fun retryPay(orderUuid: String?) {

        cashierView.queryPayResult(orderUuid)
    }

    /** Cashier desk of the chartered order for the chosen channels and coupon; the reply goes to ChargeCallback. */
    fun requestPayment(orderUuid: String?, payTypeList: IntArray, couponUuid: String?, useCouponType: Int) {
        val netMap = ModelNetMap("payment/v1/chartered/cashier", netGroup)
        netMap.put("orderUuid", orderUuid)
        netMap.put("payTypeList", payTypeList)
        netMap.put("couponUuid", couponUuid)
        netMap.put("useCouponType", useCouponType)
        // ChargeCallback gets this presenter and the order id, so the reply is handled outside
        // this class.
        AppCommonUtils.getNetService().request(netMap, ChargeCallback(this, orderUuid))
    }

    private fun finishPay() {
        cashierView.onPaySuccess()
    }

    /**
     * Lists the router interface whose events reach responseByRouter; IPayArouterService is the
     * only entry.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        return arrayOf(IPayArouterService::class.java)
    }

    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        if (view == null) {
            return
        }
        if (IPayArouterService::class.java == clazz) {
            // Only events from IPayArouterService with the key key_pay_event are considered, and
            // only while a view is attached.
            if (body != null && "key_pay_event" == body.eventKey) {
                // The cast throws if such an event's body is not a PaymentEvent. Events whose key
                // is not 1 are ignored.
                val event = body.eventBody as PaymentEvent
                // 支付成功回调
                if (event.key == 1) {
                    cashierView.onPaySuccess()
                }
            }
        }
    }
}
