/*
 * Drives the express-payment cashier for one fragment. It requests desk info and a pay string,
 * hands that string to the matching channel SDK, and sends every channel result through
 * handlePaymentResult back to the fragment. It confirms the outcome either with a one-shot status
 * query or with a timed poll. The poll lives in disposable: startPolling creates at most one, and
 * destroyDispose cancels it and clears it. Once disposeRequested is set, the next startPolling
 * tears the poll down instead of starting it. Most entry points first run checkGuard, which
 * reports to or clears the shared GuardState handler.
 */
package com.briletia.passenger.pay.payment.express.endpay.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import app.net.callback.NetCallback
import app.pay.PayServiceImpl
import app.pay.express.callback.CashierPayCallback
import app.pay.express.callback.ExpressPaymentFragment
import app.pay.express.callback.OrderPayCallback
import app.util2.PreferenceStore
import app.pay.express.callback.PayTimeoutConsumer
import app.pay.express.callback.WxPayResultListener
import app.pay.view.checkbox.PayOptionListener
import app.pay.ui.widget.DismissAlertListener
import app.pay.wxpay.WxApiManager
import app.router.RouterBody
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.wx.WeChatHolder
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PayParamEntity
import com.briletia.passenger.pay.entity.PayStatusEntity as PayQueryStatusEntity
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.service.entity.PaymentEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import guard.GuardState
import pay.PayManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.common.AppCommonUtils
import app.util2.showShortText

/**
 * The injected fragment becomes BasePresenter's view, which can turn null once the page is gone,
 * so most methods test view before using it.
 */
class CommonPaymentPresenter @Inject constructor(
    fragment: ExpressPaymentFragment
) : BasePresenter<ExpressPaymentFragment>(fragment) {

    @JvmField
    var cashierBean: PaymentCashierBean? = null
    /**
     * Holds the single running poll; while it is non-null, startPolling returns early, and
     * destroyDispose disposes it and sets it back to null.
     */
    @JvmField
    var disposable: Disposable? = null
    @JvmField
    var values: IntArray? = null
    /**
     * Set by orderPayWithType and read by handlePaymentResult, so an SDK result is reported
     * against the order most recently sent to a channel.
     */
    @JvmField
    var orderUuid: String? = null
    /**
     * Once true, the next startPolling call disposes any running poll and returns without
     * subscribing; it is set by setDisposeRequested, including from a successful status query.
     */
    private var disposeRequested = false
    /**
     * True while the waiting state shown by a non-instant poll is up; a confirmed payment in
     * queryPayStatus clears it, and checkPaymentHandled exposes it.
     */
    internal var paymentHandled = false
    @JvmField
    var enabled = true
    @JvmField
    var active = true

    // 守护回调存在且模式有效时上报，否则清除回调
    private fun checkGuard() {
        // With a handler present, a mode of "0" to "4" reports arrayOf(1) and keeps the handler; a
        // null mode or any other value drops the handler under GuardState.lock, so later calls do
        // nothing until something sets it again.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.handler!!.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.handler = null
            }
        }
    }

    /**
     * Each tick goes to PayTimeoutConsumer along with total, orderUuid and isPayInstant. For
     * example, startIndex 1 and interval 2 tick at 1, 3, 5 seconds and so on. Errors in the stream
     * are only printed.
     */
    @SuppressLint("CheckResult")
    fun startPolling(
        orderUuid: String,
        startIndex: Int,
        interval: Int,
        total: Int,
        isPayInstant: Boolean
    ) {
        // The stop request is checked before the existing-poll check, so a pending stop still
        // disposes a live poll rather than leaving it running.
        if (this.disposeRequested) {
            destroyDispose()
            return
        }
        if (this.disposable != null) {
            return   // 已有轮询任务，不重复创建
        }
        
        logDefault("pay_end", "开始查询支付结果...,isPayInstant=$isPayInstant")
        
        // 只有非即时支付才需要显示加载动画
        if (!isPayInstant && view != null) {
            // 获取支付收银台 View
            val paymentView = view
            checkGuard()
            logDefault("pay_end", "支付结果查询中---mPaymentView=${paymentView!!.cashierLayout}")
            paymentView!!.cashierLayout?.let { cashierLayout ->
                checkGuard()
                // 禁止刷新，显示加载动画和文本
                cashierLayout.disableRefresh = true
                cashierLayout.updateCashierVisibility(true)
                cashierLayout.repayView.showQueryWaiting()
            }
            // Set only on the non-instant path with a view, so an instant-pay poll never marks the
            // payment as handled.
            this.paymentHandled = true
        }
        
        // The subscription is kept so that destroyDispose can cancel it. Without it, the interval
        // would keep feeding PayTimeoutConsumer after the page stops caring.
        this.disposable = Observable.interval(
            startIndex.toLong(),
            interval.toLong(),
            TimeUnit.SECONDS
        )
            .compose<Long>(RxTransformers.observableTransformer<Long>())
            .subscribe(PayTimeoutConsumer(this, total, orderUuid, isPayInstant), Throwable::printStackTrace)
    }

    /**
     * Query payment status.
     *
     * @param orderUuid order id
     * @param isShowLoading whether to show loading
     */
    fun queryPayStatus(orderUuid: String, isShowLoading: Boolean) {
        val modelNetMap = ModelNetMap("payment/v1/payStatusQuery", netGroup)
        modelNetMap.put("orderUuid", orderUuid)
        AppCommonUtils.getNetService().request(modelNetMap, object : NetCallback<PayQueryStatusEntity> {
            // The loading indicator opened in onStart is closed here only when isShowLoading is
            // true, which matches the condition in onStart.
            override fun onComplete(tag: String) {
                checkGuard()
                if (isShowLoading && view != null) {
                    view!!.dismissLoading()
                }
            }

            // Without isShowLoading, a failure is only logged. With it, a dialog appears whose
            // confirm button is wired to DismissAlertListener.
            override fun onError(tag: String, code: Int, message: String) {
                checkGuard()
                logDefault("TAG", message)
                if (isShowLoading && view != null) {
                    val paymentView = view
                    checkGuard()
                    // 获取支付收银台 View
                    paymentView?.cashierLayout?.let { cashierLayout ->
                        checkGuard()
                        checkGuard()
                        // 显示失败弹窗
                        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                            cashierLayout.context,
                            cashierLayout.context.getString(R.string.pay_check_result_fail),
                            1,
                            "",
                            null,
                            cashierLayout.context.getString(R.string.pay_dialog_know)
                        )
                        dialog.setListener(
                            com.briletia.passenger.base.R.id.dialog_confirm_button,
                            DismissAlertListener
                        )
                        dialog.setUseNewAnim(true).show()
                    }
                }
            }

            override fun onStart(tag: String) {
                checkGuard()
                if (isShowLoading && view != null) {
                    view!!.showLoadingWithText("")
                }
            }

            override fun onSuccess(tag: String, code: Int, entity: PayQueryStatusEntity?, message: String) {
                checkGuard()
                checkGuard()
                // Success needs code 200, a non-null entity and payStatus 4. Any other reply, such
                // as code 200 with another status, goes through onError, so a payment that is
                // still pending shows the same failure dialog as a network error.
                if (code == 200 && entity != null) {
                    logDefault("pay_end", "getOrderStatus payStatus=${entity.payStatus}")
                    if (entity.payStatus == 4) {
                        // The stop flag is set before the poll is disposed, so a later
                        // startPolling call tears down instead of restarting. paymentHandled is
                        // cleared so checkPaymentHandled reports false.
                        setDisposeRequested(true)
                        checkGuard()
                        paymentHandled = false
                        destroyDispose()
                        // A confirmed query reports success with true, whereas a router pay event
                        // in responseByRouter reports it with false.
                        paymentFragment.onPaySuccess(true)
                    } else {
                        onError(tag, code, message)
                    }
                } else {
                    onError(tag, code, message)
                }
            }
        })
    }

    /**
     * The presenter's page; reading it after the page is gone (view cleared) throws.
     */
    val paymentFragment: ExpressPaymentFragment get() = view!!

    // State shared with the desk and pay callbacks.
    @JvmField
    var passwordFreeTitle: PaymentCashierBean? = null
    @JvmField
    var isPayChecking = false
    @JvmField
    var pollingConfig: IntArray? = null

    /** The desk of the order, with the choices the cashier holds; the reply goes to CashierPayCallback. */
    fun loadPayDeskInfo(
        orderUuid: String?, payTypeList: IntArray?, adCode: String?, couponUuid: String?, useCouponType: Int,
        unWarriedArrive: Int, useCounponActivity: Int, payForOtherType: Int?, payOrderType: Int,
        usePrivilegeType: Int, privilegeUuid: String?, showLoading: Boolean
    ) {
        // Every argument is put under a key of the same name, so the request carries the caller's
        // coupon, privilege and pay-for-other choices as given.
        val map = ModelNetMap(DESK_PATH, netGroup)
        map.put("orderUuid", orderUuid)
        map.put("payTypeList", payTypeList)
        map.put("adCode", adCode)
        map.put("couponUuid", couponUuid)
        map.put("useCouponType", useCouponType)
        map.put("unWarriedArrive", unWarriedArrive)
        map.put("useCounponActivity", useCounponActivity)
        map.put("payForOtherType", payForOtherType)
        map.put("payOrderType", payOrderType)
        map.put("usePrivilegeType", usePrivilegeType)
        map.put("privilegeUuid", privilegeUuid)
        // CashierPayCallback receives the inverse of showLoading, so a caller asking for loading
        // passes false to it.
        AppCommonUtils.getNetService().request(map, CashierPayCallback(this, !showLoading))
    }

    /** Pays the order with the chosen channels; the pay string goes to OrderPayCallback. */
    fun requestRoutePay(
        orderUuid: String?, payTypeList: IntArray?, couponUuid: String?, couponMoney: Double, useCouponType: Int,
        useCounponActivity: Int, skuCode: String?, payForOtherType: Int, payChangeType: Int?, secretFree: Boolean,
        privilegeUuid: String?, payOrderType: Int
    ) {
        // Built the same way as the desk request, but with the coupon amount, SKU, change type and
        // the no-password flag added.
        val map = ModelNetMap(ROUTE_PAY_PATH, netGroup)
        map.put("orderUuid", orderUuid)
        map.put("payTypeList", payTypeList)
        map.put("couponUuid", couponUuid)
        map.put("couponMoney", couponMoney)
        map.put("useCouponType", useCouponType)
        map.put("useCounponActivity", useCounponActivity)
        map.put("skuCode", skuCode)
        map.put("payForOtherType", payForOtherType)
        map.put("payChangeType", payChangeType)
        map.put("secretFree", secretFree)
        map.put("privilegeUuid", privilegeUuid)
        map.put("payOrderType", payOrderType)
        // A null orderUuid reaches OrderPayCallback as an empty string.
        AppCommonUtils.getNetService().request(map, OrderPayCallback(this, orderUuid ?: ""))
    }

    /** Interval and total seconds of the no-password result poll, from the stored dictionary value. */
    fun readPollingConfig(): IntArray {
        // Every run of digits in the stored string becomes one number. For example, "[3,10]" gives
        // [3,10] and "3,10,5" gives all three. Fewer than two numbers, including an empty or
        // missing value, yields [2,7]. A run of digits too long for Int makes toInt throw.
        val numbers = Regex("\\d+").findAll(PreferenceStore().getString("pollingConfig")).map { it.value.toInt() }.toList()
        return if (numbers.size >= 2) numbers.toIntArray() else intArrayOf(2, 7)
    }

    /**
     * Stores orderUuid even when payParam or view is null, but in that case no channel is
     * launched.
     */
    fun orderPayWithType(orderUuid: String, payParam: PayParamEntity?) {
        checkGuard()
        this.orderUuid = orderUuid
        if (payParam != null && view != null) {
            val type = payParam.payType
            logDefault(
                "pay_end",
                "获取支付串---》orderUuid=$orderUuid,payType= $type,payForOtherType=${payParam.payForOtherType}"
            )

            // 代付处理：payForOtherType = 2
            if (payParam.payForOtherType == 2) {
                // This branch settles the order through payWithCode before any checkbox reset or
                // channel dispatch.
                paymentFragment.payWithCode(orderUuid)
                return
            }
            val paymentView = view
            checkGuard()
            // 获取支付收银台 View
            paymentView?.cashierLayout?.let {
                checkGuard()
                it.balanceCheck.isChecked = false
                it.unionCheck.isChecked = false
            }
            when (type) {
                // 支付宝
                1 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    if (!TextUtils.isEmpty(payParam.sdk)) {
                        PayManager.getInstance()
                            .payWithAlipaySdk(
                                this@CommonPaymentPresenter.view!!.getActivity(),
                                payParam.sdk
                            ) { i: Int, s: String ->
                                this@CommonPaymentPresenter.handlePaymentResult(
                                    i,
                                    s
                                )
                            }
                    } else {
                        paymentFragment.payWithCode(orderUuid)
                    }
                }
                // 微信
                2 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    if (!TextUtils.isEmpty(payParam.sdk)) {
                        val wxPayEntity = JsonUtils2.fromJson(
                            payParam.sdk,
                            WXPayEntity::class.java
                        )
                        // If the JSON parses to null, no request is sent and no result callback
                        // follows.
                        if (wxPayEntity != null) {
                            // Copies the parsed fields one to one into the WeChat open SDK
                            // request.
                            val payReq = PayReq()
                            payReq.nonceStr = wxPayEntity.nonceStr
                            payReq.appId = wxPayEntity.appid
                            payReq.partnerId = wxPayEntity.mchId
                            payReq.prepayId = wxPayEntity.prepayId
                            payReq.packageValue = wxPayEntity.pkg
                            payReq.timeStamp = wxPayEntity.timestamp
                            payReq.sign = wxPayEntity.sign
                            PayManager.getInstance().payWechat(payReq) { i: Int, s: String ->
                                this@CommonPaymentPresenter.handlePaymentResult(
                                    i,
                                    s
                                )
                            }
                        }
                    } else {
                        paymentFragment.payWithCode(orderUuid)
                    }
                }
                // 微信小程序支付
                44 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    checkGuard()
                    // 调起微信小程序
                    if (TextUtils.isEmpty(payParam.sdk)) {
                        paymentFragment.payWithCode(orderUuid)
                    } else {
                        // The listener is installed on PayServiceImpl before the mini program
                        // launches, so its errCode and errMsg arrive through
                        // handleMiniAppPaymentResult as a normal payment result.
                        PayServiceImpl.getInstance().callback = object : PayOptionListener {
                            override fun onOptionSelected(
                                index: Int,
                                errCode: Int,
                                errMsg: String?
                            ) {
                                this@CommonPaymentPresenter.handleMiniAppPaymentResult(type, null, errCode, errMsg)
                            }
                        }

                        // Throws if WeChatHolder.wxApi has not been created before this point.
                        val api: IWXAPI = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
                        // When the app is missing, the user sees a toast and the pay button is
                        // reset. The listener set above stays registered.
                        if (!api.isWXAppInstalled) {
                            logDefault("pay_pre", "收银台-未安装微信")
                            PassengerUtils.showShortText("未安装微信，请先安装微信")
                            (view as ExpressPaymentFragment).cashierLayout?.resetPayButton()
                        } else {
                            logDefault("pay_end", "收银台-miniProgramPay orderUuid=$orderUuid;sdk=${payParam.sdk}")
                            WxApiManager.getInstance().launchMiniProgram(
                                payParam.cmbMiniAppId,
                                payParam.sdk
                            )
                        }
                    }
                }
                //招商银行
                3 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    val cmbSdkData = payParam.sdk
                    if (TextUtils.isEmpty(cmbSdkData)) {
                        paymentFragment.payWithCode(orderUuid)
                    } else {
                        logDefault("ExpressPaymentPresenter", "orderPayWithType $cmbSdkData")
                        PayManager.getInstance()
                            .payWithCmb(
                                this@CommonPaymentPresenter.view!!.getActivity(),
                                cmbSdkData
                            ) { i: Int, s: String ->
                                this@CommonPaymentPresenter.handlePaymentResult(
                                    i,
                                    s
                                )
                            }
                    }
                }
                // 统一支付H5
                46 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    PayManager.getInstance()
                        .payUnionApp(
                            this@CommonPaymentPresenter.view!!.getActivity(),
                            payParam.sdk,
                            ""
                        ) { i: Int, s: String ->
                            this@CommonPaymentPresenter.handlePaymentResult(
                                i,
                                s
                            )
                        }
                }
                //统一支付
                8 -> {
                    if (payParam.noSecret) {
                        paymentFragment.payWithCode(orderUuid)
                        return
                    }
                    PayManager.getInstance()
                        .payWithUnion(payParam.sdk) { i: Int, s: String ->
                            this@CommonPaymentPresenter.handlePaymentResult(
                                i,
                                s
                            )
                        }
                }
                //无需支付
                4 -> paymentFragment.payWithCode(orderUuid)
                else -> PassengerUtils.showShortText("不支持该支付方式！")
            }
        }
    }

    // 处理微信小程序支付结果
    private fun handleMiniAppPaymentResult(payType: Int, module: String?, code: Int, content: String?) {
        // Forwards only the code and message, so a mini-program result is handled exactly like any
        // SDK result.
        this@CommonPaymentPresenter.handlePaymentResult(code, content)
    }

    // 处理第三方支付回调结果
    fun handlePaymentResult(code: Int, content: String?) {
        // A code of 0 settles through payWithCode with the stored orderUuid. Any other code passes
        // content to onTextToggled with false. Both paths throw if the view is already cleared.
        checkGuard()
        logDefault("pay_end", "handlePaymentResult :code= $code;content=$content;orderUuid=$orderUuid")
        if (code == 0) {
            paymentFragment.payWithCode(orderUuid)
        } else {
            paymentFragment.onTextToggled(content, false)
        }
    }

    fun checkPaymentHandled(): Boolean {
        checkGuard()
        return this.paymentHandled
    }

    /**
     * Declaring IPayArouterService here is what routes its events into responseByRouter.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        checkGuard()
        return arrayOf<Class<*>>(IPayArouterService::class.java)
    }

    val isDisposeRequested: Boolean get() = disposeRequested

    /**
     * Only stores the flag; the poll itself stops when startPolling next runs or when
     * destroyDispose is called.
     */
    fun setDisposeRequested(disposeRequested: Boolean) {
        checkGuard()
        this.disposeRequested = disposeRequested
    }

    /**
     * Safe to call repeatedly. Clearing the field after disposing lets a later startPolling create
     * a fresh poll.
     */
    fun destroyDispose() {
        checkGuard()
        if (this.disposable != null) {
            disposable!!.dispose()
            this.disposable = null
        }
    }

    val isOrderFinished: Boolean
        get() {
            checkGuard()
            if (view != null) {
                // The cast assumes the view's extendDelegate is an DalraVanDelegate and
                // throws otherwise. An order status of 6 counts as finished, and without a view
                // the result is false.
                val orderStatus = (view!!.extendDelegate as DalraVanDelegate).orderStatus
                return orderStatus == 6
            }
            return false
        }

    /**
     * Reacts only to a "key_pay_event" from IPayArouterService whose PaymentEvent key is 1. The
     * cast throws if eventBody is not a PaymentEvent, and other events are ignored.
     */
    override fun responseByRouter(clazz: Class<*>, routeBody: RouterBody?) {
        checkGuard()
        if (view == null) {
            return
        }
        if ((IPayArouterService::class.java == clazz) && (routeBody != null)) {
            if ("key_pay_event" == routeBody.eventKey) {
                val key = (routeBody.eventBody as PaymentEvent).key
                if (key == 1) {
                    this.paymentFragment.onPaySuccess(false)
                }
            }
        }
    }

    /**
     * Runs checkGuard before the base lifecycle handling.
     */
    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
    }

    /**
     * Runs checkGuard before the base teardown.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
    }

    companion object {
        // Neither path appears elsewhere in the tree; both follow payment/v1/chartered/routePay.
        private const val DESK_PATH = "payment/v1/cashier"
        private const val ROUTE_PAY_PATH = "payment/v1/routePay"
    }
}
