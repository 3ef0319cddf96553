package app.pay.elderly.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.business.weburl.H5Urls
import app.common.ScreenUtils2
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
import app.util2.showLongText
import app.util2.showLongToast
import app.util2.showShortText
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.T3CouponEntity
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyDetailDelegate
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import com.briletia.passenger.pay.views.PaymentCashierView
import f.j.init.AppContext
import io.reactivex.Observable
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * 老年版收银台页面: the end-of-trip cashier of an elderly (care) order. The order uuid is kept in
 * the delegate's level field.
 */
@Route(path = "/pay/pay_elderly_home")
open class ElderlyPaymentFragment : MultiPresenterActivity<ElderlyPaymentPresenter, ElderlyDetailDelegate>(),
    PayViewCallback, PayDialogListener {

    lateinit var payDetailLayout: PaymentCashierView
    var payCallback: PresenterView? = null
    var isFirstResume = true

    override fun getLayoutId(): Int = R.layout.pay_fragment_elderly_payment

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        arguments?.let { extendDelegate.level = it.getString("order_uuid") }
        presenter.paymentView = this
        payDetailLayout = view.findViewById(R.id.view_elderly_payment)
        // Slides up from one own-height below once laid out, as the other cashiers do.
        if (isAdded) {
            payDetailLayout.visibility = View.GONE
            val ta = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            )
            ta.duration = 400
            payDetailLayout.postDelayed(TranslateShowRunnable(payDetailLayout, ta), 100)
        }
        payDetailLayout.setCashierListener(this)
        initData()
    }

    fun initData() {
        arguments?.let {
            if (TextUtils.isEmpty(extendDelegate.level)) {
                extendDelegate.level = it.getString("orderUuid")
            }
        }
        logDefault("ElderlyPaymentCashier", "order uuid : " + extendDelegate.level)
        // The top margin is the larger of the status bar height and dp_23.
        val minTopMargin = AppContext.getContext().resources.getDimension(R.dimen.dp_23).toInt()
        val statusBarHeight = ScreenUtils2.statusBarHeight(AppContext.getContext())
        val params = payDetailLayout.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(0, if (statusBarHeight > minTopMargin) statusBarHeight else minTopMargin, 0, 0)
            payDetailLayout.requestLayout()
        }
        payDetailLayout.setControlJumpFlag(true)
        updatePayState(true, true)
    }

    /** Reloads the pay channels and the cashier desk; requestCoupon also shows the loading state. */
    fun updatePayState(requestCoupon: Boolean, isDetailPage: Boolean) {
        if (requestCoupon) {
            payDetailLayout.showLoadingState()
        }
        payDetailLayout.requestPayChannels(extendDelegate.level, "4", null)
        presenter.loadCashier(
            extendDelegate.level,
            payDetailLayout.buildPayTypeArray(isDetailPage),
            payDetailLayout.getCouponId(),
            payDetailLayout.getUseCouponType(),
            !requestCoupon
        )
    }

    override fun showMessage(message: String) {
        activity?.let {
            arguments?.clear()
            ActivityNavigator.openWebPage(it, H5Urls.passengerBaseUrl + "price_index" + message)
        }
    }

    override fun setTitle(title: String) {
        activity?.let {
            arguments?.clear()
            ActivityNavigator.openWebPage(it, H5Urls.passengerBaseUrl + "choose-coupon" + title, 100)
        }
    }

    override fun onPaymentSubmitted(amount: String?, optionIds: IntArray, optionText: String?, balance: Double) {
        var orderUuid = amount
        if (TextUtils.isEmpty(orderUuid)) {
            orderUuid = extendDelegate.level
        }
        arguments?.clear()
        presenter.routePay(orderUuid, optionIds, optionText)
    }

    override fun refreshOptions(options: IntArray, optionText: String?, shouldRefresh: Boolean) {
        updatePayState(shouldRefresh, false)
    }

    override fun onTextToggled(title: String, enabled: Boolean) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the coupon chooser opened by setTitle.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val coupon = JsonUtils2.fromJson(data?.getStringExtra("RESULT_CHOOSE_COUPON"), T3CouponEntity::class.java)
            if (coupon == null || TextUtils.isEmpty(coupon.couponId)) {
                payDetailLayout.setCoupon(null)
                return
            }
            payDetailLayout.setCoupon(CashierItemBean.CouponBean(coupon.couponId, coupon.decutionAmount))
        }
    }

    override fun onBackPressedImpl(): Boolean {
        payCallback?.backPressed()
        super.onBackPressedImpl()
        return false
    }

    /**
     * Polls the route status one second later, unless a request is already running. The timer is
     * kept on the presenter, so destroyDispose cancels it too.
     */
    open fun queryPayResult(orderUuid: String?) {
        if (presenter.enabled) {
            presenter.destroyDispose()
        } else {
            presenter.disposable = Observable.timer(1, TimeUnit.SECONDS).compose(IoThrottleTransformer)
                .subscribe(ElderlyPaymentPollStarter(presenter, orderUuid.orEmpty()), Throwable::printStackTrace)
        }
    }

    open fun onPayFailed(throwable: Throwable) {
        payDetailLayout.dismissLoading()
        updatePayState(false, false)
        if (throwable is UnknownHostException || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
            return
        }
        PassengerUtils.showLongText(throwable.message + "")
    }

    open fun onPaySuccess() {
        PassengerUtils.showShortText("支付成功")
        presenter.destroyDispose()
        payDetailLayout.dismissLoading()
        payCallback?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        // After a jump away (fee detail, coupons) the first resume keeps what initData loaded.
        if (this::payDetailLayout.isInitialized && payDetailLayout.isControlJumpFlag()) {
            payDetailLayout.setControlJumpFlag(false)
            if (!isFirstResume) {
                updatePayState(false, false)
            }
            isFirstResume = false
            return
        }
        updatePayState(true, false)
    }

    override fun onClose() {
        onBackPressedImpl()
    }

    override fun isLoading(): Boolean = true

    override fun isEnabled(): Boolean = PayDialogUtils.canShowDialog(this)
}
