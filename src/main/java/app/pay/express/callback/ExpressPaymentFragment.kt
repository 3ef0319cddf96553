/*
 * Runs a payment cashier screen. It copies the order fields from its arguments into
 * extendDelegate, binds them to a PaymentCashierLayout, and asks both the presenter and the
 * PaymentChannelPresenter singleton to load the cashier data. That load runs again on resume
 * unless a password-free payment or a pay check is under way. Coupon and rights-card picks come
 * back through onActivityResult and are passed to the layout. Payment outcomes arrive through
 * onPayError, onTextToggled and onPaySuccess: failures undo the password-free state and reload the
 * desk, while success is handled once per load through paySuccessHandled.
 */
package app.pay.express.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.T3CouponEntity
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter
import com.briletia.passenger.pay.payment.express.endpay.fragment.DalraVanDelegate
import com.briletia.passenger.pay.views.PayLoadingButton
import com.briletia.passenger.pay.views.PaymentCashierLayout
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.mvp.lifecycle.MultiPresenterActivity
import app.pay.cashier.request.PaymentChannelPresenter
import app.pay.dialog.PayDialogListener
import app.pay.presenter.PresenterView
import app.pay.view.PayViewMarker
import f.b.d.track.identity.PageTrackable as PageIdProvider
import app.pay.dialog.PayDialogUtils
import pay.PayManager
import java.net.ConnectException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import app.util2.showLongText
import app.util2.showLongToast

/**
 * 支付页
 */
@SensorsDataFragmentTitle(title = "待支付页面")
@Route(path = "/pay/pay_express_home")
class ExpressPaymentFragment : MultiPresenterActivity<CommonPaymentPresenter, DalraVanDelegate>(), PayViewMarker, PayDialogListener, PageIdProvider {
    /**
     * Told about back presses in onBackPressedImpl and dismissed in paySuccessCallback; while
     * null, both steps are skipped.
     */
    @JvmField
    var payResultListener: PresenterView? = null
    // 支付成功回调标志（防止重复处理）
    @JvmField
    var paySuccessHandled = false

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun newInstance(): ExpressPaymentFragment {
            return ExpressPaymentFragment()
        }
    }

    @JvmField
    var payResultPending = false
    @JvmField
    var cashierLayout: PaymentCashierLayout? = null
    @JvmField
    var noPwdPaying = false //是否是免密支付中
    /**
     * Bound to the main looper; onPaySuccess clears all of its pending callbacks before scheduling
     * RightsRefreshTask, so at most one such task waits at a time.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * While noPwdPaying is true, onResume skips the desk reload; onTextToggled and onPayError
     * reset it through onSwitch.
     */
    fun startNoPwdPaying() {
        noPwdPaying = true
        cashierLayout?.let {
            // 底部按钮改为支付中
            it.payBtn.setBtnState(PayLoadingButton.LoadingBtnState.PAY_LOADING)
            it.payBtn.setText(R.string.no_pwd_paying)
            // 隐藏切换方式
            it.changePayTypeRl.visibility = View.GONE
            // 隐藏优惠券入口、选择优惠人数
            if (!it.isUnWarriedNoFirst) {
                it.mUnWarriedView?.visibility = View.GONE
                if (it.isCouponUseBefore) {
                    it.mLlChoiceCouponType?.visibility = View.GONE
                }
            }
            it.isUnWarriedNoFirst = false
        }
    }

    override fun isEnabled(): Boolean {
        return PayDialogUtils.canShowDialog(this)
    }

    override fun unique(): String {
        return "0199.023.000.000"
    }

    /**
     * Missing keys fall back to businessLine 4, payStyle 0 and 0 for the other ints, and order may
     * be null; the delegate has to be filled before setOrderInfo and initData read it.
     */
    override fun initView2(v: View, savedInstanceState: Bundle?) {
        arguments?.let { data ->
            data.getInt("status")
            extendDelegate.orderUuid = data.getString("order_uuid")
            extendDelegate.businessLine = data.getInt("businessLine", 4)
            extendDelegate.areaCode = data.getString("areaCode")
            extendDelegate.payStyle =
                data.getInt("payStyle", 0)
            extendDelegate.payOrderType = data.getInt("payOrderType")
            extendDelegate.expandTwoLine = data.getInt("expandBizLine")
            extendDelegate.order =
                data.getSerializable("order") as OrderEntity?
            logDefault(
                "pay_end",
                "initPreData--mCurrentOrderId=" + extendDelegate.orderUuid
                        + ";businessLine=" + extendDelegate.businessLine
                        + ";areaCode=" + extendDelegate.areaCode
                        + ";payOrderType=" + extendDelegate.payOrderType
                        + ";payStyle=" + extendDelegate.payStyle+ ",expandBizLine="+extendDelegate.expandTwoLine
            )
        }
        // presenter.view = this: the injected presenter was built with this page as its view
        cashierLayout = v.findViewById(R.id.view_express_payment)
        // The layout must be found here, because initData and every later handler dereference
        // cashierLayout with !!.
        cashierLayout!!.apply {
            setOrderInfo(extendDelegate.order)
            setPaymentCashierListener(this@ExpressPaymentFragment)
        }
        initData()
    }

    fun initData() {
        arguments?.let {
            // If "order_uuid" gave no id, the key "orderUuid" is tried as a fallback.
            if (TextUtils.isEmpty(extendDelegate.orderUuid)) {
                extendDelegate.orderUuid = it.getString("orderUuid")
            }
        }
        logDefault(
            "pay_end",
            "initData orderUuid=" + extendDelegate.orderUuid,
        )
        // Without an order id the layout is left unconfigured and no request is sent.
        if (TextUtils.isEmpty(extendDelegate.orderUuid)) {
            logDefault(
                "pay_end",
                "initData orderUuid=null return"
            )
            return
        }
        val inputPayStyle = extendDelegate.payStyle
        val inputPayOrderType = extendDelegate.payOrderType
        cashierLayout!!.apply {
            setPayOrderType(inputPayOrderType)
            // Only payStyle 1 shows the pay-type bar and the close button; with payStyle 0, for
            // example, both are hidden.
            mPayTypeBar?.visibility = if (inputPayStyle != 1) View.GONE else View.VISIBLE
            mCloseBtn.setCloseShowHide(inputPayStyle == 1)
            mPayForCurrent?.visibility = if (isWXLiteStyle) View.GONE else View.VISIBLE
            mPayForFriend?.visibility = if (isWXLiteStyle) View.GONE else View.VISIBLE
        }
        // Setting the flag makes the first onResume after this load clear it and return, so the
        // desk is not requested twice in a row.
        cashierLayout!!.setDisableRefreshFlag(true)
        loadPayDeskInfo(true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_payment
    }

    /**
     * PayManager sees every result first; after that, only RESULT_OK with request code 100
     * (coupon) or 200 (rights card) changes the layout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data)
        // 用户选券
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 100) {
                    // Assumes a result intent is present; both request codes read the same extra
                    // key.
                    val extra = data!!.getStringExtra("RESULT_CHOOSE_COUPON")
                    logDefault(
                        "pay_end",
                        "RESULT_CHOOSE_COUPON data =$extra"
                    )
                    val coupon =
                        JsonUtils2.fromJson(
                            extra,
                            T3CouponEntity::class.java
                        )
                    // A null parse result or an empty coupon id clears the selection by passing
                    // null.
                    if (coupon == null || TextUtils.isEmpty(coupon.getCouponId())) {
                        cashierLayout!!.handleChoiceCoupon(null)
                    } else {
                        val couponBean = CashierItemBean.CouponBean(
                            coupon.getCouponId(),
                            coupon.getDecutionAmount()
                        )
                        cashierLayout!!.handleChoiceCoupon(couponBean)
                    }
                } else if (requestCode == 200) {
                    val extra = data!!.getStringExtra("RESULT_CHOOSE_COUPON")
                    logDefault(
                        "pay_end",
                        "RESULT_CHOOSE_RIGHTS data =$extra"
                    )
                    val coupon =
                        JsonUtils2.fromJson(
                            extra,
                            T3CouponEntity::class.java
                        )
                    if (coupon == null || TextUtils.isEmpty(coupon.getCouponId())) {
                        cashierLayout!!.handleRightsCard(null)
                    } else {
                        val couponBean = CashierItemBean.CouponBean(
                            coupon.getCouponId(),
                            coupon.getDecutionAmount()
                        )
                        cashierLayout!!.handleRightsCard(couponBean)
                    }
                }
            }

            else -> {}
        }

    }

    /**
     * The listener is notified before the base handling, and the method always reports false.
     */
    override fun onBackPressedImpl(): Boolean {
        if (payResultListener != null) {
            payResultListener!!.backPressed()
        }
        super.onBackPressedImpl()
        return false
    }

    /**
     * The submitting state and the password-free state are reset, and the reload runs, before the
     * isAdded check; only the message display depends on the screen still being attached.
     */
    override fun onTextToggled(text: String?, isEnabled: Boolean) {
        cashierLayout!!.hideSubmitting()
        if (noPwdPaying) {
            cashierLayout!!.onSwitch()
            noPwdPaying = false
        }
        if (isEnabled) {
            loadPayDeskInfo(false, false)
        }
        if (!isAdded) {
            return
        }
        // An empty text falls back to the generic pay_fail message.
        if (TextUtils.isEmpty(text)) {
            PassengerUtils.showLongToast(R.string.pay_fail)
        } else {
            PassengerUtils.showLongText(text)
        }
    }

    override fun onResume() {
        super.onResume()
        // With no order id, neither the page-view event nor the reload happens.
        if (TextUtils.isEmpty(extendDelegate.orderUuid)) {
            logDefault(
                "pay_end",
                "onResume --订单id是null"
            )
            return
        }
        // 神策埋点
        val sensorProperties = JSONObject()
        try {
            sensorProperties.put("order_id", extendDelegate.orderUuid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.instance!!.track2("C_UnpaidPageView", sensorProperties)

        // 免密不调用收银台的接口 收银台检测中不请求接口
        logDefault(
            "pay_end",
            "onResume --isNoPwdPaying=" + noPwdPaying + ";isPayChecking=" + cashierLayout!!.isPayChecking
        )
        // Example: after initData sets the disable flag, the first resume only clears it, and the
        // next resume calls loadPayDeskInfo(false, false).
        if (!noPwdPaying && !cashierLayout!!.isPayChecking) {
            (if (cashierLayout != null) cashierLayout!!.isDisableRefreshFlag else false).let {
                if (it) {
                    cashierLayout!!.setDisableRefreshFlag(false)
                    return
                }
            }
            logDefault(
                "pay_end",
                "onResume中调用收银台接口"
            )
            loadPayDeskInfo(
                false,
                false
            )
        }
    }

    fun setPayResultPending(payResultPending: Boolean) {
        this.payResultPending = payResultPending
    }

    /**
     * 直接带码支付
     *
     * @param payCode
     */
    fun payWithCode(payCode: String?) {
        if (null != presenter) {
            // A null payCode throws before the presenter is reached; the call is skipped only when
            // presenter is null.
            presenter.startPolling(payCode!!, 1, 2, 7, false)
        }
    }

    /**
     * @param showLoading 是否显示 Loading
     */
    fun loadPayDeskInfo(showLoading: Boolean, isUserCanceled: Boolean) {
        // Cleared before the request, so a success reported for this load is handled again.
        paySuccessHandled = false
        if (showLoading) {
            // The desk layout is hidden only when a loading indicator is requested.
            cashierLayout!!.hideDeskLayout()
        }
        val adCode = extendDelegate.areaCode
        val orderId = extendDelegate.orderUuid
        val businessLine = StringBuilder().append(extendDelegate.businessLine).toString()
        val expandTwoLine = extendDelegate.expandTwoLine
        // 获取支付渠道
        val selectPayType = cashierLayout!!.mHelper.getInt("select_pay_type", -1) ?: -1
        // The safe call skips the channel request if getInstance returns null; the desk request
        // below still runs.
        PaymentChannelPresenter.getInstance()?.loadChannelList(
            orderId,
            businessLine,
            adCode,
            selectPayType,
            true,
            expandTwoLine
        )
        val useCounponActivity = cashierLayout!!.getUseCounponActivity()
        var useCouponType = cashierLayout!!.getUseCouponType()
        // An active coupon activity (value 1) overrides the layout's coupon type with 2.
        if (useCounponActivity == 1) {
            useCouponType = 2
        }
        var payForOtherType = cashierLayout!!.getPayForOtherType()
        // A missing pay-for-other type is sent as -1.
        if (payForOtherType == null) {
            payForOtherType = -1
        }
        val selectPayTypes: IntArray? = cashierLayout!!.getSelectedPayTypes(isUserCanceled)

        // The request is built from the layout's current coupon, privilege and pay-for-other
        // selections, and showLoading is passed through.
        presenter.loadPayDeskInfo(
            extendDelegate.orderUuid,
            selectPayTypes,
            adCode,
            cashierLayout!!.getCouponId(),
            useCouponType,
            cashierLayout!!.getUnWarriedArrive(),
            useCounponActivity,
            payForOtherType,
            extendDelegate.payOrderType,
            cashierLayout!!.getUsePrivilegeType(),
            cashierLayout!!.getPrivilegeUuid(),
            showLoading
        )
    }

    /**
     * Behaves the same as a system back press, including notifying payResultListener.
     */
    fun handleBackPress() {
        onBackPressedImpl()
    }

    /**
     * 直接路由支付
     *
     * @param orderUuid
     * @param payTypes
     * @param couponUuid
     * @param couponMoney
     * @param useCouponType
     * @param useCounponActivity
     * @param skuCode
     * @param useOtherType
     * @param payChangeType
     * @param secretFree
     * @param privilegeUuid
     */
    fun requestRoutePay(
        orderUuid: String?, payTypes: IntArray?, couponUuid: String?, couponMoney: Double,
        useCouponType: Int, useCounponActivity: Int, skuCode: String?, useOtherType: Int?,
        payChangeType: Int?, secretFree: Boolean, privilegeUuid: String?
    ) {
        var uuid = orderUuid
        // An empty orderUuid argument falls back to the id held by the delegate.
        if (TextUtils.isEmpty(uuid)) uuid = extendDelegate.orderUuid
        paySuccessHandled = false
        // A null useOtherType throws here, after paySuccessHandled has already been cleared.
        presenter.requestRoutePay(
            uuid, payTypes, couponUuid, couponMoney, useCouponType, useCounponActivity,
            skuCode, useOtherType!!, payChangeType, secretFree, privilegeUuid, extendDelegate.payOrderType
        )
    }

    fun onPayError(ex: Throwable) {
        // Same reset as onTextToggled, but the reload always runs, whether or not the screen is
        // still attached.
        cashierLayout!!.hideSubmitting()
        if (noPwdPaying) {
            cashierLayout!!.onSwitch()
            noPwdPaying = false
        }
        loadPayDeskInfo(false, false)
        val errorMsg: String?
        if (ex is UnknownHostException || ex is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
        } else {
            errorMsg = java.lang.String.valueOf(ex.message)
            PassengerUtils.showLongText(errorMsg)
        }
    }

    /**
     * 支付成功
     */
    fun onPaySuccess(isCheckResult: Boolean) {
        logDefault(
            "pay_end",
            "支付成功-onPaySuccess，isPaySuccess=" + paySuccessHandled + "，isCheckResult=" + isCheckResult + "；getActivity()=" + activity
        )

        // Returning before the flag is set leaves success handling open for a later call.
        if (activity == null) {
            return
        }

        if (paySuccessHandled) {
            return
        }
        paySuccessHandled = true

        //神策埋点 支付完成
        val sensorProperties = JSONObject()
        // Any exception from building or sending the C_OrderFinish event is caught, so success
        // handling continues; driver_id is added only when the order has a driver.
        try {
            val orderEntity = extendDelegate.order
            if (orderEntity != null) {
                if (orderEntity.driver != null) {
                    sensorProperties.put("driver_id", orderEntity.driver!!.uuid)
                }
                sensorProperties.put("type_time", if (orderEntity.isRealTimeOrder) "实时单" else "预约单")
                sensorProperties.put("order_id", orderEntity.uuid)
            }
            SensorAnalyticsAPI.instance!!.trackEvent(
                "C_OrderFinish", sensorProperties,
                true, true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // For a checked result the layout shows success, and RightsRefreshTask runs 1400 ms later;
        // otherwise PaySuccessRunnable is posted to the UI thread right away.
        if (isCheckResult) {
            cashierLayout!!.onSuccessResult()
            mainHandler.removeCallbacksAndMessages(null)
            // 延时 1.4s 后执行
            mainHandler.postDelayed(
                RightsRefreshTask(this),
                1400
            )
            return
        }
        // activity was checked for null above in the same call.
        activity!!.runOnUiThread(PaySuccessRunnable(this))
    }

    fun paySuccessCallback() {
        logDefault(
            "pay_end",
            "支付成功回调-paySucessCallback--iPayListener=$payResultListener"
        )

        // Without a listener the dismiss step is skipped.
        if (payResultListener == null) {
            return
        }
        payResultListener!!.onDismiss()
    }
}
