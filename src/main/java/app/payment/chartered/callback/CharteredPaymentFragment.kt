/*
 * Shows the cashier screen for a chartered order. It asks the presenter for payment options and
 * reacts to the user's actions and to payment results. initView2 stores the order id from the
 * launch arguments in extendDelegate.usetime, links the presenter to the PaymentCashierView and
 * then calls initData. initData places the view and makes the first requestCashierDesk call.
 * onResume, refreshOptions and onPayError call requestCashierDesk again to refresh the screen.
 * Coupons are chosen on a web page opened with request code 100, and the choice comes back through
 * onActivityResult. Most callbacks first call checkGuard, which reads the shared GuardState and
 * may clear it.
 */
package app.payment.chartered.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import f.j.init.AppContext
import app.common.ScreenUtils2
import guard.GuardState
import app.log.logDefault
import app.mvp.lifecycle.MultiPresenterActivity
import app.order.util.ActivityNavigator
import app.pay.dialog.PayDialogListener
import app.pay.dialog.PayDialogUtils
import app.pay.presenter.PresenterView
import app.pay.view.PayViewCallback
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.showLongText
import app.util2.showLongToast
import app.util2.showShortText
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.T3CouponEntity
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredDetailDelegate
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import com.briletia.passenger.pay.views.PaymentCashierView
import io.reactivex.Observable
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import app.business.weburl.H5Urls

/**
 * Description : 包车收银台页面
 */
@Route(path = "/pay/pay_chartered_home")
open class CharteredPaymentFragment : MultiPresenterActivity<CharteredPaymentPresenter, CharteredDetailDelegate>(),
    PayViewCallback, PayDialogListener {

    /**
     * Set in initView2. Most methods use it with !!, so they must run after initView2 has found
     * R.id.view_chartered_pay.
     */
    public var cashierView: PaymentCashierView? = null
    public var payCallback: PresenterView? = null

    /**
     * Lets onResume skip a refresh on its first run, because initData has just made the request.
     */
    public var isFirstResume = true

    /**
     * Guard hook: for modes "0".."4" the active receiver is notified, otherwise it is cleared.
     */
    private fun checkGuard() {
        // Returns at once when there is no receiver. For any other mode, the receiver is cleared
        // while GuardState.lock is held.
        val receiver = GuardState.receiver ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> receiver.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.receiver = null
            }
        }
    }

    override fun showMessage(data: String) {
        checkGuard()

        activity?.let {
            arguments?.clear()
            // The URL joins passengerBaseUrl, "price_index" and data with no separator, so data
            // must bring its own leading path or query part.
            ActivityNavigator.openWebPage(it, H5Urls.passengerBaseUrl + "price_index" + data)
        }
    }

    override fun onPaymentSubmitted(
        orderUuid: String?,
        payTypes: IntArray,
        couponId: String?,
        amount: Double
    ) {
        checkGuard()

        var orderUuid: String? = orderUuid
        // A null or empty id falls back to the order id stored from the launch arguments.
        if (TextUtils.isEmpty(orderUuid)) {
            orderUuid = extendDelegate.usetime
        }
        // After the bundle is cleared, later reads of "order_uuid" or "orderUuid" return null, so
        // extendDelegate.usetime stays the only source of the order id.
        arguments?.clear()
        presenter!!.routePay(orderUuid, payTypes, couponId)
    }

    override fun setTitle(name: String) {
        checkGuard()

        activity?.let {
            arguments?.clear()
            logDefault("wdf", "url...." + H5Urls.passengerBaseUrl + "choose-coupon" + name)
            // Request code 100 matches the branch in onActivityResult that reads the chosen
            // coupon.
            ActivityNavigator.openWebPage(it, H5Urls.passengerBaseUrl + "choose-coupon" + name, 100)
        }
    }

    override fun refreshOptions(checkedTypes: IntArray, otherTypeName: String?, hasCoupon: Boolean) {
        checkGuard()

        // Refreshes with the non-detail pay-type array and shows the loading state only when
        // hasCoupon is true.
        requestCashierDesk(hasCoupon, false)
    }

    override fun onTextToggled(text: String, enabled: Boolean) {
        checkGuard()
    }

    override fun initView2(
        view: View,
        savedInstanceState: Bundle?
    ) {
        checkGuard()
        val delegate = extendDelegate
        checkGuard()
        val arguments = this.arguments
        if (null != arguments) {
            arguments.getInt("status", INIT_STATUS)
            // Two keys are used for the order id: "order_uuid" here, and "orderUuid" in initData,
            // which is read only if this one gave nothing.
            delegate.usetime = arguments.getString("order_uuid")
        }

        // Must be set before initData calls requestCashierDesk, which goes through the presenter.
        presenter!!.cashierView = this
        checkGuard()
        cashierView = view.findViewById<View>(R.id.view_chartered_pay) as PaymentCashierView?
        checkGuard()
        if (isAdded) {
            cashierView?.let {
                it.visibility = View.GONE
                // The view stays GONE until ShowViewTask is posted 100 ms later. The 400 ms
                // animation moves it from one full height of its own below its place up to its
                // place.
                val ta =
                    TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                    )
                ta.duration = 400
                it.postDelayed(ShowViewTask(it, ta), 100)
            }
        }
        cashierView!!.setCashierListener(this)
        initData()
    }

    public fun initData() {
        checkGuard()
        val data = arguments
        if (null != data) {
            if (TextUtils.isEmpty(extendDelegate.usetime)) {
                extendDelegate.usetime = data.getString("orderUuid")
            }
        }
        logDefault("CharteredPaymentCashier", "order uuid : " + extendDelegate.usetime)
        // The top margin is the larger of the status bar height and R.dimen.dp_23. For example, a
        // 72 px bar against a 69 px dimen gives 72, and a 60 px bar gives 69. The margin is
        // applied only when the layout params are MarginLayoutParams.
        val minTopMargin =
            AppContext.getContext().resources.getDimension(R.dimen.dp_23).toInt()
        val statusBarHeight = ScreenUtils2.statusBarHeight(AppContext.getContext())
        val cashierView = this.cashierView!!
        cashierView.let {
            if (statusBarHeight > minTopMargin) {
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        0,
                        statusBarHeight, 0, 0
                    )
                    it.requestLayout()
                }
            } else {
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        0,
                        minTopMargin, 0, 0
                    )
                    it.requestLayout()
                }
            }
            // The flag makes the next onResume skip its own loading request.
            it.setControlJumpFlag(true)
        }
        // The first request shows the loading state and uses the detail-page pay-type array.
        requestCashierDesk(true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_chartered_payment
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with RESULT_OK is handled here. Because data is used with !!, an OK
        // result must come with an Intent.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val chooseCouponString = data!!.getStringExtra("RESULT_CHOOSE_COUPON")
                val t3CouponEntity: T3CouponEntity? = JsonUtils2.fromJson(chooseCouponString, T3CouponEntity::class.java)
                checkGuard()
                // If the JSON does not parse or has no couponId, the chosen coupon is cleared.
                // Otherwise a bean is built from couponId and decutionAmount.
                if (t3CouponEntity == null || TextUtils.isEmpty(t3CouponEntity.couponId)) {
                    cashierView!!.setCoupon(null)
                    return
                }
                val bean = CashierItemBean.CouponBean(
                    t3CouponEntity.couponId,
                    t3CouponEntity.decutionAmount
                )
                cashierView!!.setCoupon(bean)
            }
        }
    }

    /**
     * Asks the view for pay channels, then asks the presenter for payment data, using the view's
     * current pay types, coupon id and coupon-use type. The loading state is shown only when
     * requestCoupon is true.
     */
    public fun requestCashierDesk(requestCoupon: Boolean, isDetailPage: Boolean) {
        cashierView!!.let {
            if (requestCoupon) {
                it.showLoadingState()
            }
            it.requestPayChannels(extendDelegate.usetime, "10", null)
            presenter!!.requestPayment(
                extendDelegate.usetime,
                it.buildPayTypeArray(isDetailPage),
                it.getCouponId(),
                it.getUseCouponType()
            )
        }
    }

    override fun onBackPressedImpl(): Boolean {
        checkGuard()
        // The callback is told before the parent handles back. The method returns false whatever
        // happens.
        payCallback?.backPressed()
        super.onBackPressedImpl()
        return false
    }

    public open fun queryPayResult(orderUuid: String?) {
        checkGuard()
        presenter?.apply {
            // While a request is in flight, this only disposes the presenter's subscription.
            // Otherwise it starts a one-second timer that runs PollingStarter with orderUuid.
            if (requesting) {
                destroyDispose()
            } else {
                val observable = Observable.timer(1, TimeUnit.SECONDS)
                // The transformer returned here is discarded; only IoThrottleTransformer is
                // applied to the timer. The timer is kept on the presenter, so destroyDispose
                // cancels it too.
                RxTransformers.observableTransformer<Long>()
                disposable = observable.compose(IoThrottleTransformer).subscribe(PollingStarter(this, orderUuid), Throwable::printStackTrace)
            }
        }
    }

    public open fun onPayError(throwable: Throwable) {
        checkGuard()
        // After any error, loading is dismissed and the desk is refreshed without showing the
        // loading state.
        cashierView!!.dismissLoading()
        requestCashierDesk(false, false)
        // Unknown-host and connect errors show the fixed network message. Any other error shows
        // its own message, and a null message turns into the text "null".
        if (throwable is UnknownHostException || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
            return
        }
        PassengerUtils.showLongText(throwable.message + "")
    }

    public open fun onPaySuccess() {
        checkGuard()
        PassengerUtils.showShortText("支付成功")
        // Stops any polling before the view and the callback are closed.
        presenter?.destroyDispose()
        cashierView!!.dismissLoading()
        payCallback?.onDismiss()
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        val cashierView = this.cashierView
        // If the flag is set on the first resume, the flag is cleared and no request is made. If
        // it is set on a later resume, the desk refreshes without loading. If it is not set, the
        // desk refreshes with loading.
        if (cashierView != null && cashierView.isControlJumpFlag()) {
            cashierView.setControlJumpFlag(false)

            if (!isFirstResume) {
                requestCashierDesk(false, false)
            }
            isFirstResume = false
            return
        }
        requestCashierDesk(true, false)
    }

    override fun onClose() {
        checkGuard()
        onBackPressedImpl()
    }

    override fun isLoading(): Boolean {
        checkGuard()
        // Always returns true.
        return true
    }

    override fun isEnabled(): Boolean {
        // Whether a dialog may be shown is decided entirely by PayDialogUtils for this activity.
        return PayDialogUtils.canShowDialog(this@CharteredPaymentFragment)
    }

    companion object {
        @JvmField
        val INIT_STATUS: Int = 0
    }
}
