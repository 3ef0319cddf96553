/*
 * Runs the payment step of a cross-account order for CrossAccountPayFragment. queryPayChannelInfo
 * asks for the payable amount and hands the reply to CrossAccountPayListener. requestTradeUrl asks
 * for a trade order and, depending on its payType, does one of three things: it starts the
 * matching pay SDK with a PayResultCallback, it asks paymentFlow to query the pay status, or it
 * reports success at once. Router events from IPayArouterService with key 1 also end in
 * paymentFlow.onPaySuccess. paymentFlow must be set before any response or event arrives. retrying
 * and disposable are public fields written by the companion helpers and destroyDispose.
 */
package com.briletia.passenger.pay.payment.crossaccout.fragment

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.router.RouterBody
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import pay.PayManager
import app.util2.JsonUtils2
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.pay.crossaccount.callback.CrossAccountPayListener
import app.pay.crossaccount.callback.PayResultCallback
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.entity.PayOrderEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.service.entity.PaymentEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import guard.GuardState
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CrossAccountPayPresenter @Inject constructor(view: CrossAccountPayFragment) :
    BasePresenter<CrossAccountPayFragment>(view) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. It must
     * therefore be set before requestTradeUrl succeeds or a pay event comes through the router.
     */
    lateinit var paymentFlow: CrossAccountPayFragment

    @JvmField
    var disposable: Disposable? = null

    /**
     * Reset to false at the start of each requestTradeUrl and set to true by setRetrying when the
     * trade request fails with code 30002 or 5009.
     */
    @JvmField
    var retrying = false

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        // This is the same guard step found in most methods here. With a tracker set, modes "0" to
        // "4" record a try with the value 1, and any other mode drops the tracker under
        // GuardState.lock. It runs before the lifecycle call and changes nothing else.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onCreate(lifecycleOwner)
    }

    override fun responseByRouter(clzz: Class<*>, body: RouterBody?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }

        // Events are ignored once the view is gone, and only those routed from IPayArouterService
        // are read.
        if (view == null) return
        if (IPayArouterService::class.java == clzz) {
            body?.run {
                if ("key_pay_event" == body.eventKey) {
                    // The cast assumes the pay-event key carries a PaymentEvent; a different body
                    // type throws ClassCastException. Only key 1 is acted on, and other keys are
                    // dropped.
                    val event: PaymentEvent = body.eventBody as PaymentEvent
                    run {
                        if (event.key == 1) {
                            paymentFlow.onPaySuccess()
                        }
                    }
                }
            }
        }
    }

    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // The single class returned here is the one responseByRouter compares clzz against.
        return arrayOf(IPayArouterService::class.java)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onDestroy(lifecycleOwner)
    }

    fun destroyDispose() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Disposing and then nulling makes a second call, or a call before any subscription, do
        // nothing.
        disposable?.run {
            dispose()
            disposable = null
        }
    }

    companion object {

        @JvmStatic
        fun setRetrying(presenter: CrossAccountPayPresenter, retrying: Boolean): Boolean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            presenter.retrying = retrying
            return retrying
        }

        @JvmStatic
        fun retryRequest(presenter: CrossAccountPayPresenter, routePlanId: String) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // The retry ends in goToPayment, which reports success to paymentFlow; no new trade
            // request is sent.
            presenter.goToPayment()
        }
    }

    fun goToPayment() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Used for payType 4 and for the retry path; the pay status is not queried first.
        paymentFlow.onPaySuccess()
    }

    /**
     * The amount the order asks of the other account; CrossAccountPayListener shows it. The path
     * does not appear elsewhere in the tree; it follows crossAccount/tradeUrl.
     */
    fun queryPayChannelInfo(routePlanId: String?, isElderlyForPay: Int) {
        val request = ModelNetMap("passenger/v1/crossAccount/payInfo", netGroup)
        request.put("routePlanId", routePlanId)
        // isElderlyForPay is sent only when it equals 1; 0 or any other value leaves the key out
        // of the request.
        if (isElderlyForPay == 1) {
            request.put("isElderlyForPay", isElderlyForPay)
        }
        // A null routePlanId becomes an empty string for the listener, while the request itself
        // carries the value as given.
        NetRequestHandler.getProvider(null).request(request, CrossAccountPayListener(this, routePlanId ?: ""))
    }

    /**
     * The trade request carries the route plan, the list of pay types and, only when it is 1,
     * isElderlyForPay. The response's payType then decides which pay path runs.
     */
    fun requestTradeUrl(routePlanId: String, payTypeList: IntArray, isElderlyForPay: Int) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Clears any retry mark from an earlier attempt before the new request.
        retrying = false
        val request = ModelNetMap("passenger/v1/crossAccount/tradeUrl", netGroup)
        request.put("routePlanId", routePlanId)
        request.put("payTypeList", payTypeList)
        if (isElderlyForPay == 1) {
            request.put("isElderlyForPay", isElderlyForPay)
        }
        NetRequestHandler.getProvider(null)
            .request(request, object : NetCallback<PayOrderEntity> {
                override fun onStart(requestId: String) {
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.tracker = null
                            }
                        }
                    }
                    // Loading is shown from onStart and dismissed in onComplete. Both calls use
                    // view?., so a detached view skips them.
                    view?.showLoadingWithMessage("")
                }

                override fun onComplete(requestId: String) {
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.tracker = null
                            }
                        }
                    }
                    view?.dismissLoading()
                }

                override fun onSuccess(requestId: String, code: Int, data: PayOrderEntity?, msg: String) {
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.tracker = null
                            }
                        }
                    }
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.tracker = null
                            }
                        }
                    }
                    // Only code 200 with a body counts as success. For example, code 200 with null
                    // data is routed to onError with code 200 and ends in onPayError, because it
                    // is neither 30002 nor 5009.
                    if (code == 200 && data != null) {
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.tracker = null
                                }
                            }
                        }
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.tracker = null
                                }
                            }
                        }
                        // If the view is gone at response time, no SDK is launched and no status
                        // query runs.
                        if (view != null) {

                            // payType is converted with toInt(). Values other than 1, 2, 3, 4 and
                            // 8 match no branch, and the response is then ignored.
                            when (data.payType.toInt()) {
                                1 -> {
                                    // For type 1, as for types 2 and 3, isNoSecretPayment "1"
                                    // skips the SDK and asks paymentFlow to query the status for
                                    // routePlanId.
                                    if (("1" == data.isNoSecretPayment)) {
                                        paymentFlow.queryPayStatus(routePlanId)
                                    } else {
                                        // An empty or null alipaySdk string also falls back to the
                                        // status query.
                                        if (!TextUtils.isEmpty(data.alipaySdk)) {
                                            PayManager.instance
                                                .payWithAlipaySdk(
                                                    view!!.activity,
                                                    data.alipaySdk,
                                                    PayResultCallback(this@CrossAccountPayPresenter)
                                                )
                                        } else {
                                            paymentFlow.queryPayStatus(routePlanId)
                                        }
                                    }
                                }
                                2 -> {
                                    if (("1" == data.isNoSecretPayment)) {
                                        paymentFlow.queryPayStatus(routePlanId)
                                    } else {
                                        // 微信
                                        val wxPaySdk: String? = data.wxPaySdk
                                        if (!TextUtils.isEmpty(wxPaySdk)) {
                                            // wxPaySdk is a JSON string parsed into WXPayEntity.
                                            // If parsing yields null, no payment starts and no
                                            // status query runs.
                                            val wxPayBean: WXPayEntity? =
                                                JsonUtils2.fromJson(
                                                    wxPaySdk,
                                                    WXPayEntity::class.java
                                                )
                                            if (wxPayBean != null) {
                                                // Fields are copied into the WeChat PayReq, renamed
                                                // where needed: appid to appId, mchId to partnerId
                                                // and pkg to packageValue.
                                                val payReq = PayReq()
                                                payReq.nonceStr = wxPayBean.nonceStr
                                                payReq.appId = wxPayBean.appid
                                                payReq.partnerId = wxPayBean.mchId
                                                payReq.prepayId = wxPayBean.prepayId
                                                payReq.packageValue = wxPayBean.pkg
                                                payReq.timeStamp = wxPayBean.timestamp
                                                payReq.sign = wxPayBean.sign
                                                PayManager.instance.payWechat(
                                                    payReq,
                                                    PayResultCallback(this@CrossAccountPayPresenter)
                                                )
                                            }
                                        } else {
                                            paymentFlow.queryPayStatus(routePlanId)
                                        }
                                    }
                                }
                                // Type 4 needs no SDK and reports success directly through
                                // goToPayment.
                                4 -> {
                                    goToPayment()
                                }
                                3 -> {
                                    if (("1" == data.isNoSecretPayment)) {
                                        paymentFlow.queryPayStatus(routePlanId)
                                    } else {
                                        val cmbConenet: String? = data.cmbConenet
                                        // cmbConenet is the string passed to payWithCmb; when it
                                        // is empty, the status is queried instead.
                                        if (!TextUtils.isEmpty(cmbConenet)) {
                                            PayManager.instance
                                                .payWithCmb(
                                                    view!!.activity, cmbConenet,
                                                    PayResultCallback(this@CrossAccountPayPresenter)
                                                )
                                        } else {
                                            paymentFlow.queryPayStatus(routePlanId)
                                        }
                                    }
                                }
                                8 -> {
                                    // Unlike the other types, type 8 is gated by isOpenUnionPay.
                                    // Only "0" falls back to the status query; any other value,
                                    // null included, calls payWithUnion with unionSdk as it is.
                                    if ("0" == data.isOpenUnionPay) {
                                        paymentFlow.queryPayStatus(routePlanId)
                                    } else {
                                        PayManager.instance.payWithUnion(
                                            data.unionSdk,
                                            PayResultCallback(this@CrossAccountPayPresenter)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Reuses the same onError, so a failed response gets the retry and error
                        // handling below.
                        this.onError(requestId, code, msg)
                    }
                }

                override fun onError(requestId: String, code: Int, msg: String) {
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker!!.markTry(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.tracker = null
                            }
                        }
                    }
                    // Codes 30002 and 5009 do not reach the view as errors. Instead, retrying is
                    // set to true and the retry path reports success through goToPayment.
                    if (code == 30002 || code == 5009) {
                        setRetrying(this@CrossAccountPayPresenter, true)
                        retryRequest(this@CrossAccountPayPresenter, routePlanId)
                    } else {
                        // Any other code, for example 500, becomes a RequestErrorException
                        // carrying the server message.
                        view?.onPayError(RequestErrorException(code, msg))
                    }
                }
            })
    }

}
