/*
 * Shows an advance-payment panel on a routed screen, using the arguments that newInstance packs
 * into a Bundle. On view creation it slides the panel in, sets itself as the panel's presenter,
 * builds a PaymentAdvanceBean from the arguments and asks the shared PaymentAdvancePresenter for
 * pay channels. Pay-status checks go through the screen's own presenter, both on every resume
 * after the first and from checkAdvancePayResult. Payment outcomes arrive via handleError,
 * onPayFinished, handleAlipayWxFailed and onCancel. Each of these resets the pay button, and some
 * then notify advancePayListener and close the page through closePage.
 */
package app.pay.prepay.callback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.mvp.lifecycle.SinglePresenterActivity
import app.log.logDefault
import app.pay.cashier.request.PaymentAdvancePresenter
import app.pay.presenter.PresenterCallback
import app.pay.view.checkbox.PayCheckboxMarker
import app.util2.PassengerUtils
import app.util2.showShortText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentAdvanceBean
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import com.briletia.passenger.pay.views.PaymentAdvanceView

@Route(
    path = "/pay/prepay_elderly_fragment"
)
class ElderlyAdvancePaymentFragment() : SinglePresenterActivity<ElderlyAdvancePaymentPresenter>(), PayCheckboxMarker {
    var paymentAdvanceView: PaymentAdvanceView? = null // 提前付布局View
    var serialNo: String? = null
    var amount = 0.0
    var orderUuid: String? = null
    var fromType = 0
    var mode = DEFAULT_TYPE
    var phoneNumber: String? = null // 手机号
    var advancePayListener: PresenterCallback? = null // 支付callback
    var firstResume = true

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        val advanceView: PaymentAdvanceView? = rootView.findViewById(R.id.elderly_payment_advance_view)
        paymentAdvanceView = advanceView
        // The panel starts GONE. After 100 ms a runnable is posted with the panel and an upward
        // slide, whose Y offset runs from 1.0 of the panel's own height to 0 over 400 ms.
        if (isAdded && advanceView != null) {
            advanceView.setVisibility(View.GONE)
            val anim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f) // 从下往上
            anim.setDuration(400)
            advanceView.postDelayed(ShowViewRunnable(advanceView, anim), 100)
        }
        // The layout must contain the panel; if findViewById returned null, this !! throws.
        paymentAdvanceView!!.presenter = this
        initData()
    }

    fun initData() {
        // Missing keys give Bundle defaults: null strings, 0 for fromType and mode, and 0.0 for
        // amount. With no arguments at all, the fields keep their initial values.
        val args = getArguments()
        if (args != null) {
            serialNo = args.getString("PARAM_KEY_NO")
            orderUuid = args.getString("PARAM_KEY_UUID")
            amount = args.getDouble("PARAM_KEY_AMOUNT")
            fromType = args.getInt("PARAM_KEY_FROM_TYPE")
            mode = args.getInt("PARAM_KEY_MODE")
            phoneNumber = args.getString("PARAM_KEY_PHONE")
        }
        val bean = PaymentAdvanceBean()
        bean.setBusinessLine(CarType.getType(CarType.EXPRESS))
        bean.setMode(mode)
        bean.setSerialNo(serialNo)
        bean.setOrderUuid(orderUuid)
        // The amount is passed as Double text, so 12.5 becomes "12.5" and 10 becomes "10.0".
        bean.setAmount("" + amount)
        bean.setPhoneNumber(phoneNumber)
        paymentAdvanceView!!.showPaymentInfo(bean)
        PaymentAdvancePresenter.getInstance()!!.requestPayChannelList() // 初始化请求支付方式
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_elderly_payment_advance
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears the flag; every later resume queries the pay status of
        // orderUuid with fromType.
        if (!firstResume && presenter != null) {
            presenter!!.queryPayStatus(fromType, orderUuid)
        }
        firstResume = false
    }

    fun checkAdvancePayResult() {
        logDefault("ElderlyAdvancePaymentFragment", "checkAdvancePayResult -> mRoutePlanUuid : " + orderUuid + ", mFromType : " + fromType)
        // Nothing is scheduled while the presenter is absent or orderUuid is null or empty, which
        // keeps the !! below from failing.
        if (presenter != null && !TextUtils.isEmpty(orderUuid)) {
            presenter!!.scheduleStatusQuery(fromType, orderUuid!!)
        }
    }

    /**
     * 关闭页面
     */
    fun closePage() {
        val view: View? = paymentAdvanceView
        if (view != null) {
            if (isAdded) {
                view.setVisibility(View.VISIBLE)
                // This is the reverse slide, with a Y offset from 0 to one panel height over 800
                // ms, posted after 100 ms. The back stack is popped straight after, without
                // waiting.
                val anim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f) // 从上往下
                anim.setDuration(800)
                view.postDelayed(HideViewRunnable(view, anim), 100)
            }
        }
        if (getFragmentManager() != null) {
            getFragmentManager()!!.popBackStack() // 关闭fragment
        }
    }

    /**
     * 支付回调出错
     */
    fun handleError(error: Int, message: String?) {
        dismissLoading()
        paymentAdvanceView!!.resetPayButton()
        // A null or empty message is shown as an empty string.
        PassengerUtils.showShortText(if (TextUtils.isEmpty(message)) "" else message!!)
        // 21001 keeps the page open
        if (21001 != error) {
            // Any other code, such as 500, goes through onPaySuccess, so the listener is notified
            // and the page closes.
            onPaySuccess()
        }
    }

    fun onPaySuccess() {
        // The listener is told through its onCancel method; the page closes whether or not a
        // listener is set.
        if (advancePayListener != null) {
            advancePayListener?.onCancel()
        }
        closePage()
    }

    fun onPayFinished() {
        // fromType 1 opens the order detail route with request code 200 before notifying, and 3
        // only notifies. Any other value closes the page without calling the listener.
        if (1 == fromType) {
            ARouter.getInstance().build("/elderly_order_detail/home").withString("ORDER_ID", orderUuid).withBoolean("key_jump", true).withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim).navigation(getActivity(), 200)
            paymentAdvanceView!!.resetPayButton()
            onPaySuccess()
        } else if (3 == fromType) {
            paymentAdvanceView!!.resetPayButton()
            onPaySuccess()
        } else {
            paymentAdvanceView!!.resetPayButton()
            closePage()
        }
    }

    /**
     * The pay SDK did not complete: the loading and the button are reset and the page stays open.
     */
    fun handleAlipayWxFailed(message: String?) {
        dismissLoading()
        paymentAdvanceView!!.resetPayButton()
        PassengerUtils.showShortText(message)
    }

    fun onCancel() {
        paymentAdvanceView!!.resetPayButton()
    }

    companion object {
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun newInstance(
            serialNo: String?,
            amount: Double,
            orderUuid: String?,
            fromType: Int,
            mode: Int,
            phoneNumber: String?
        ): ElderlyAdvancePaymentFragment {
            val fragment = ElderlyAdvancePaymentFragment()
            val args = Bundle()
            // These keys must match the ones initData reads.
            args.putDouble("PARAM_KEY_AMOUNT", amount)
            args.putString("PARAM_KEY_NO", serialNo)
            args.putString("PARAM_KEY_UUID", orderUuid)
            args.putInt("PARAM_KEY_FROM_TYPE", fromType)
            args.putInt("PARAM_KEY_MODE", mode)
            args.putString("PARAM_KEY_PHONE", phoneNumber)
            fragment.setArguments(args)
            return fragment
        }
    }
}
