/*
 * Shows a bottom-sheet payment desk for one order, which may be an elderly order; it loads pay
 * channels, submits a payment and polls its status through the presenter. newInstance stores the
 * order id and elderly flag as arguments. initView copies them into orderUuid and elderlyForPay,
 * links itself to the presenter and the PaymentView, and slides the view in. onResume then loads
 * the desk. submitPayment and queryPayStatus hand work to the presenter, which reports back
 * through showOrderFare, onPayError and onPaySuccess.
 */
package app.pay.crossaccount.callback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.callback2.BaseBottomSheetFragment
import app.pay.dialog.PayDialogListener
import app.pay.dialog.PayDialogUtils
import app.pay.presenter.PresenterView
import app.pay.view.checkbox.PayCheckboxHolder
import app.util2.IoThrottleTransformer
import app.util2.PassengerUtils
import app.util2.RxTransformers
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.OrderConfirmDetailEntity
import com.briletia.passenger.pay.entity.PaymentBean
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import com.briletia.passenger.pay.views.PaymentView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import app.util2.showLongText
import app.util2.showLongToast
import app.util2.showShortText

/**
 * 跨账号支付（含老年人订单）
 */
@Route(path = "/pay/pay_crossaccount_home")
class CrossAccountPayFragment : BaseBottomSheetFragment<CrossAccountPayPresenter>(),
    PayCheckboxHolder, PayDialogListener {

    /**
     * orderUuid lives in the companion, so it is one static field shared by every instance, and
     * each initView overwrites it.
     */
    companion object {
        @JvmField
        var orderUuid: String? = null

        @JvmStatic
        fun newInstance(orderId: String, isElderlyForPay: Int): CrossAccountPayFragment {
            val args = Bundle()
            val fragment = CrossAccountPayFragment()
            // These keys must match the ones read back in initView.
            args.putString("KEY_ORDER_UUID", orderId)
            args.putInt("KEY_ISELDERLYFORPAY", isElderlyForPay)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var paymentView: PaymentView
    var navigator: PresenterView? = null
    /**
     * A value of 1 selects the elderly-order title; it is also passed to every presenter query.
     */
    var elderlyForPay = 0
    /**
     * Holds the pending one-second poll so a later query, success or teardown can cancel it.
     */
    private var statusTimer: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_cross_account_pay
    }

    fun initData() {
        val v:View = paymentView
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            (v.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 185, 0, 0)
            v.requestLayout()
        }
    }

    override fun initView() {
        val rootView: View = rootView
        // The presenter reports results back to this fragment through paymentFlow.
        presenter.paymentFlow = this
        val bundle = arguments
        if (bundle != null) {
            orderUuid = bundle.getString("KEY_ORDER_UUID")
            // getInt yields 0 when the key is absent, so a missing flag means a regular order.
            elderlyForPay = bundle.getInt("KEY_ISELDERLYFORPAY")
        }
        paymentView =
            rootView.findViewById<PaymentView>(R.id.view_cross_account_payment)
        paymentView.setTitle(if (elderlyForPay == 1) "老年人订单待支付" else "确认付款")
        if (isAdded() && paymentView != null) {
            paymentView.setVisibility(View.GONE)
            // The Y offset goes from 1 to 0 of the view's own height, so it rises from one full
            // height below into place over 400 ms, starting 100 ms later.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
            animation.setDuration(400)
            paymentView.postDelayed(
                ViewAnimationStarter(
                    paymentView,
                    animation
                ), 100
            )
        }
        paymentView.presenter = this
        initData()
    }


    /**
     * Called from onResume and onPayError; it shows loading, refreshes the pay list and queries
     * channel info for the stored order.
     */
    fun loadPayDeskInfo() {
        if (paymentView != null) {
            paymentView.showLoading()
        }
        paymentView.loadPayList(orderUuid)

        //获取收银台信息
        presenter.queryPayChannelInfo(orderUuid, elderlyForPay)
    }

    fun submitPayment(
        title: String?,
        payChannelIds: IntArray?,
        orderFare: String?,
        couponId: Double
    ) {
        // A non-empty title is used as the order id, otherwise orderUuid is used; a null result or
        // null payChannelIds throws NullPointerException.
        presenter.requestTradeUrl(
            (if (!TextUtils.isEmpty(title)) title else orderUuid)!!,
            payChannelIds!!,
            elderlyForPay
        )
    }

    fun queryPayStatus(title: String) {
        if (presenter != null) {
            // While the presenter is retrying, its subscriptions are disposed and no new poll is
            // scheduled.
            if (presenter.retrying) {
                presenter.destroyDispose()
            } else {
                val observable = Observable.timer(1, TimeUnit.SECONDS)
                RxTransformers.observableTransformer<Long>()
                // Cancelling the previous timer keeps at most one poll pending, so repeated calls
                // do not stack up.
                statusTimer?.dispose()
                statusTimer = observable
                    .compose(
                        IoThrottleTransformer as ObservableTransformer<Long, Long>
                    )
                    .subscribe(
                        { RouteStatusPoller(presenter, title).accept(it) },
                        { it.printStackTrace() }
                    )
            }
        }
    }

    /**
     * Cancels the timer and the presenter's work before telling the navigator, so no callback
     * reaches a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        statusTimer?.dispose()
        presenter.destroyDispose()
        if (navigator != null) {
            navigator!!.backPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (paymentView != null) {
            // Coming back from the coupon list clears the flag and skips one reload, so the desk
            // is not refreshed on that return.
            if (paymentView.toCouponList) {
                paymentView.setToCouponList(false)
                return
            }
        }
        loadPayDeskInfo()
    }

    fun showOrderFare(fare: String) {
        if (TextUtils.isEmpty(fare)) {
            return
        }
        val pair = OrderConfirmDetailEntity()
        pair.totalFare = fare.toDouble()
        pair.actualFare = fare.toDouble()
        paymentView!!.bindData(
            PaymentBean().apply {
                isSupportCrossAccount = true
                isShowBalanceView = false
                isShowIntegralView = false
                orderUuid = pair.orderUuid
                driverName = pair.driverName
                plateNum = pair.plateNum
                balance = pair.balance
                totalFare = pair.totalFare
                latestTotalFare = pair.latestTotalFare
                actualFare = pair.actualFare
                paidFare = pair.paidFare
                amountPayed = pair.amountPayed
                couponPayed = pair.couponPayed
                couponMoney = pair.couponMoney
                couponCount = pair.couponCount
                discountFare = pair.discountFare
                adCode = pair.adCode
                couponId = pair.couponId
                isPrePay = pair.isPrePay
                hasPrePay = pair.hasPrePay
                giftCurrency = pair.giftCurrency
                additionalFee = pair.additionalFee
                cancelFee = pair.cancelFee
                timeOutFee = pair.timeOutFee
                availableBalance = pair.availableBalance
                giftCardCanPayService = pair.giftCardCanPayService
            }
        )
    }

    /**
     * Resets the button and reloads the desk. Host and connection failures show the network_error
     * string; any other error shows its message, which appears as "null" when it has none. A null
     * throwable throws at the !!.
     */
    fun onPayError(throwable: Throwable?) {
        paymentView!!.resetPayButtonState()
        loadPayDeskInfo()
        if (throwable is UnknownHostException || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
        } else {
            PassengerUtils.showLongText("" + throwable!!.message)
        }
    }

    /**
     * Cancels polling and presenter work before dismissing, then notifies the navigator.
     */
    fun onPaySuccess() {
        PassengerUtils.showShortText("支付成功")
        statusTimer?.dispose()
        if (presenter != null) {
            presenter.destroyDispose()
        }
        paymentView!!.resetPayButtonState()
        dismiss()
        if (navigator != null) {
            navigator!!.onDismiss()
        }
    }

    override fun onTextToggled(title: String?, enabled: Boolean) {
    }


    /**
     * Whether dialogs may appear is decided by PayDialogUtils.canShowDialog for this fragment.
     */
    override fun isEnabled(): Boolean {
        return PayDialogUtils.canShowDialog(this)
    }

}
