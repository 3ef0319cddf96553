/*
 * A hosted enterprise payment screen built on a PaymentCashierView. initView2 reads the order
 * arguments, places the cashier below the status bar, slides it in, and loads the cashier desk.
 * The view's events (submit, refresh, coupon, fee detail, close) go to EnterprisePayPresenter or
 * to local navigation, and the presenter reports back through onPaySuccess, onPayError and
 * onTextToggled. routePlanUuid and businessType are shared by every request. isPaySuccess, the
 * control-jump flag and isFirstResume decide whether a result or a resume acts again. cashierView
 * is lateinit, so refreshCashierDesk must not run before initView2.
 */
package app.pay.enterprise.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import f.j.init.AppContext
import app.callback2.LocationStore
import app.common.ScreenUtils2
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.order.util.ActivityNavigator
import app.pay.dialog.PayDialogListener
import app.pay.dialog.PayDialogUtils
import app.pay.presenter.PresenterView
import app.pay.view.PayViewCallback
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showLongToast
import app.util2.showShortText
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.T3CouponEntity
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayActivity
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter
import com.briletia.passenger.pay.views.PaymentCashierView
import hook.HookRegistry
import java.net.ConnectException
import java.net.UnknownHostException
import app.business.weburl.H5Urls

/**
 * 企业支付
 */
@Route(path = "/pay/pay_enterprise_home")
class EnterprisePayFragment :
    SinglePresenterActivity<EnterprisePayPresenter>(),
    PayViewCallback,
    PayDialogListener {
    companion object {
        /**
         * Holds businessType only until the arguments are read; if the arguments lack the key, the
         * value becomes 4 instead.
         */
        const val DEFAULT_STATUS = 0
    }

    override fun onTextToggled(text: String?, checked: Boolean) {
        dispatchHook()
        cashierView.dismissLoading()
        refreshCashierDesk(false, false)
        // The desk is refreshed even when the screen is detached; only the message is skipped.
        if (!isAdded) {
            return
        }
        // A null or empty text falls back to the generic pay_fail string.
        if (TextUtils.isEmpty(text)) {
            PassengerUtils.showLongToast(R.string.pay_fail)
        } else {
            PassengerUtils.showLongText(text)
        }
    }

    lateinit var cashierView: PaymentCashierView
    var requisitionUuid: String? = null
    var routePlanUuid: String? = null
    var businessType: Int = DEFAULT_STATUS
    var payEventListener: PresenterView? = null
    /**
     * Keeps onPaySuccess from running twice for one payment; refreshCashierDesk and
     * onPaymentSubmitted reset it to false.
     */
    var isPaySuccess = false
    /**
     * Lets onResume skip a refresh on the first resume, because initView2 has already requested
     * one.
     */
    var isFirstResume = true
    override fun refreshOptions(
        payTypes: IntArray,
        couponId: String?,
        isFirstCheck: Boolean
    ) {
        dispatchHook()
        refreshCashierDesk(isFirstCheck, false)
    }

    override fun onPaymentSubmitted(
        routePlanUuid: String?,
        payTypes: IntArray,
        couponId: String?,
        price: Double
    ) {
        dispatchHook()
        var orderRoutePlanUuid = routePlanUuid
        isPaySuccess = false
        // A null or empty routePlanUuid from the view falls back to the one read from the
        // arguments.
        if (TextUtils.isEmpty(orderRoutePlanUuid)) {
            orderRoutePlanUuid = this.routePlanUuid
        }
        // The `!!` throws if the presenter is not yet attached.
        presenter!!.enterprisePay(businessType, orderRoutePlanUuid, payTypes)
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        dispatchHook()
        dispatchHook()
        cashierView = view.findViewById(R.id.view_enterprise_payment)
        dispatchHook()
        if (isAdded) {
            // The view starts hidden and is shown 100 ms later with a 400 ms slide. The Y offset
            // goes from 1f (one full own height below) to 0, so the panel rises into place.
            cashierView.visibility = View.GONE
            val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f
            )
            translateAnimation.duration = 400
            cashierView.postDelayed(ShowViewRunnable(cashierView, translateAnimation), 100)
        }
        cashierView.setCashierListener(this)
        dispatchHook()
        val bundle = arguments
        if (bundle != null) {
            requisitionUuid = bundle.getString("requisitionUuid")
            routePlanUuid = bundle.getString("routePlanUuid")
            // Missing arguments leave the fields null, and businessType becomes 4.
            businessType = bundle.getInt("businessType", 4)
        }
        logDefault(
            "enterprise_pay",
            "mBusinessType=$businessType;requisitionUuid=$requisitionUuid;routePlanUuid=$routePlanUuid"
        )
        // The top margin is the larger of the status bar height and dp_23 in pixels (truncated by
        // toInt). Example: a 72 px status bar against 69 px for dp_23 gives a 72 px margin.
        val defaultStatus =
            AppContext.get().resources.getDimension(R.dimen.dp_23)
                .toInt()
        val statusBarHeight =
            ScreenUtils2.getStatusBarHeight(
                AppContext.get()
            )
        if (statusBarHeight > defaultStatus) {
            // The margin is applied only when the parent gives margin layout params; otherwise the
            // layout is left as it is.
            if (cashierView.layoutParams is ViewGroup.MarginLayoutParams) {
                (cashierView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    0,
                    statusBarHeight,
                    0,
                    0
                )
                cashierView.requestLayout()
            }
        } else {
            if (cashierView.layoutParams is ViewGroup.MarginLayoutParams) {
                (cashierView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    0,
                    defaultStatus,
                    0,
                    0
                )
                cashierView.requestLayout()
            }
        }
        // This flag tells the first onResume that this refresh, with loading shown and default pay
        // types, has already been made.
        cashierView.setControlJumpFlag(true)
        refreshCashierDesk(true, true)
    }

    override fun showMessage(routePlanUuid: String?) {
        dispatchHook()
        // Both pages use the routePlanUuid field, not the parameter. Type 8 opens the passenger
        // price page; every other type opens the firm page.
        if (businessType == 8) {
            val url =
                StringBuilder().append(H5Urls.passengerBaseUrl)
                    .append("price_index")
                    .append("?orderUuid=")
                    .append(this@EnterprisePayFragment.routePlanUuid)
                    .append("&type=3").toString()
            logDefault(
                "enterprise_pay",
                "jumpToFeeDetail--url=$url;mBusinessType=$businessType"
            )
            ActivityNavigator
                .openWebPage(activity, url)
            return
        }
        var firmOrderUrl =
            StringBuilder().append(
                H5Urls.firmBaseUrl
            )
                .append("price_firm_order")
                .append("?orderUuid=")
                .append(this@EnterprisePayFragment.routePlanUuid)
                .append("&type=3")
        if (businessType == 4) {
            // append changes the builder itself, so the vehicleLevel suffix reaches the URL opened
            // below. Example: type 4 with uuid "abc" gives
            // price_firm_order?orderUuid=abc&type=3&vehicleLevel=1.
            firmOrderUrl.append("&vehicleLevel=1").toString()
        } else {
            firmOrderUrl.append("&vehicleLevel=2").toString()
        }

        logDefault(
            "enterprise_pay",
            "jumpToFeeDetail--url=$firmOrderUrl;mBusinessType=$businessType"
        )
        ActivityNavigator
            .openWebPage(activity, firmOrderUrl.toString())
    }

    override fun isLoading(): Boolean {
        dispatchHook()
        return true
    }

    override fun setTitle(title: String?) {
        dispatchHook()
    }

    /**
     * Whether a dialog may be shown is decided only by PayDialogUtils.canShowDialog for this
     * screen.
     */
    override fun isEnabled(): Boolean {
        return PayDialogUtils.canShowDialog(this)
    }

    override fun getLayoutId() = R.layout.pay_fragment_enterprise_pay
    override fun onClose() {
        dispatchHook()
        onBackPressedImpl()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchHook()
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 returns the chosen coupon as JSON under RESULT_CHOOSE_COUPON; any other
        // code or a non-OK result leaves the coupon unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val couponStr = data?.getStringExtra("RESULT_CHOOSE_COUPON")
                val coupon: T3CouponEntity? =
                    JsonUtils2.fromJson(
                        couponStr,
                        T3CouponEntity::class.java
                    )
                dispatchHook()
                // A null parse result or an empty couponId clears the coupon on the cashier, so no
                // coupon is selected.
                if (coupon != null && !TextUtils.isEmpty(coupon.couponId)) {
                    val bean = CashierItemBean.CouponBean(coupon.couponId, coupon.decutionAmount)
                    cashierView.setCoupon(bean)
                } else {
                    cashierView.setCoupon(null)
                }
            }
        }
    }

    override fun onBackPressedImpl(): Boolean {
        dispatchHook()
        // The listener is told before the base back handling runs; the method always returns
        // false.
        payEventListener?.backPressed()
        super.onBackPressedImpl()
        return false
    }

    override fun onResume() {
        dispatchHook()
        super.onResume()
        // The isInitialized check keeps a resume before initView2 from touching the lateinit view.
        if (this::cashierView.isInitialized && cashierView.isControlJumpFlag()) {
            // A flagged resume clears the flag. On the first one it does nothing more; on a later
            // one it refreshes without showing loading.
            cashierView.setControlJumpFlag(false)
            if (!isFirstResume) {
                refreshCashierDesk(false, false)
            }
            isFirstResume = false
            return
        }
        // Any unflagged resume, such as a return from another screen, reloads the desk and shows
        // loading.
        refreshCashierDesk(true, false)
    }

    // 刷新收银台
    fun refreshCashierDesk(estimated: Boolean, isDefault: Boolean) {
        // A new desk query starts a new payment cycle, so a success from the earlier cycle no
        // longer blocks onPaySuccess.
        isPaySuccess = false
        if (estimated) {
            // Only an estimated refresh shows the loading state; callers after a result pass
            // false.
            cashierView.showLoadingState()
        }
        cashierView.requestPayChannels(routePlanUuid, "13", null)
        // isDefault is passed to buildPayTypeArray; initView2 is the only shown caller that passes
        // true.
        presenter!!.queryCashierDesk(routePlanUuid, cashierView.buildPayTypeArray(isDefault))
    }

    // 开始轮训事件
    fun startPayment(routePlanUuid: String?) {
        dispatchHook()
        presenter?.startPollingOrder(routePlanUuid, 1, 2, 7, false)
    }

    // 支付失败
    fun onPayError(throwable: Throwable) {
        dispatchHook()
        cashierView.dismissLoading()
        refreshCashierDesk(false, false)
        // Host lookup and connection failures show the generic network_error text; any other error
        // shows its own message.
        if (throwable is UnknownHostException || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
        } else {
            PassengerUtils.showLongText("" + throwable.message)
        }
    }

    // 支付成功
    fun onPaySuccess() {
        dispatchHook()
        logDefault(
            "pay_end",
            "" + "企业支付成功--onPaySuccess" + "--isPaySuccess=" + isPaySuccess + ";payEventListener=" + payEventListener
        )
        // A repeated success callback in the same cycle returns at this point, so the toast and
        // the close do not happen twice.
        if (isPaySuccess) {
            return
        }
        isPaySuccess = true
        PassengerUtils.showShortText("支付成功")
        presenter?.destroyDispose()
        cashierView.dismissLoading()
        // Inside EnterprisePayActivity, success sets LocationStore.locationReady and finishes the
        // activity; under any other host, only a non-null payEventListener is told to dismiss.
        if (activity is EnterprisePayActivity) {
            LocationStore.locationReady = true
            activity?.finish()
            logDefault("pay_end", "企业支付成功1--onPaySuccess")

        } else {
            if (payEventListener != null) {
                logDefault("pay_end", "企业支付成功，执行回调")
                payEventListener?.onDismiss()
            }
        }
    }

    // 全局方法钩子：模式有效时分发，否则清除钩子
    private fun dispatchHook() {
        // No registered hook means there is nothing to do.
        if (HookRegistry.current == null) {
            return
        }
        // Mode "0" to "4" dispatches arrayOf(1) to the current hook; any other mode clears the
        // hook while holding HookRegistry.lock.
        when (HookRegistry.mode) {
            "0", "1", "2", "3", "4" -> HookRegistry.current?.dispatch(arrayOf(1))
            else -> synchronized(HookRegistry.lock) {
                HookRegistry.current = null
            }
        }
    }
}
