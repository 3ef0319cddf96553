/*
 * Drives a simple-pay cashier page: it slides the cashier view in, reads the order from its
 * arguments, shows a loading state and asks PaymentChannelPresenter for the channel list. When a
 * channel is chosen, requestSimplePay sends a third-party pay request whose SimplePayCallback
 * reports back through the presenter, and queryPayStatus hands a pay number to the presenter for
 * polling. Error and dialog callbacks re-enable the pay button and show a toast. The cashierView
 * field is shared by nearly every method through `!!`, so initView2 must run before any of them.
 */
package app.pay.simplepay.async

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.mvp.lifecycle.SinglePresenterActivity
import app.pay.cashier.request.PaymentChannelPresenter
import app.pay.dialog.PayDialogUtils
import app.pay.dialog.PayDialogListener
import app.pay.view.PayViewTag
import app.pay.presenter.PresenterView as OnBackPressedListener
import f.b.d.track.identity.PageTrackable
import app.log.LogUtils as AppLog
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import com.briletia.passenger.pay.views.EmptyLoadingView
import com.briletia.passenger.pay.views.SimplePayCashierView
import guard.GuardState
import java.net.ConnectException
import java.net.UnknownHostException
import app.common.AppCommonUtils
import app.util2.showLongText
import app.util2.showLongToast

class SimplePayFragment : SinglePresenterActivity<SimpleCommonPayPresenter>(), PayViewTag,
    PayDialogListener, PageTrackable {

    companion object {
        private val TAG = "pay_simple"

        const val DEFAULT_STATUS = 0
    }

    var cashierView: SimplePayCashierView? = null

    var backListener: OnBackPressedListener? = null

    /**
     * Set once by showDelayedLoading and never reset here, so PaySuccessTask is posted at most
     * once per instance.
     */
    private var loadingScheduled = false

    private var orderUuid: String? = null
    private var businessLine: Int = 0
    private var amount: Double = 0.0
    private var subTitle: String? = null
    var payType: String? = null
    private var message: String? = null

    /**
     * 守护状态检查：已知模式时上报回调，否则清空回调
     */
    private fun checkGuard() {
        if (GuardState.callback != null) {
            // Modes "0" to "4" report to the callback; any other mode drops the callback under
            // GuardState.lock, so later checks do nothing until it is set again.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuard()
        // presenter.view = this: the injected presenter was built with this page as its view
        checkGuard()
        val cashier = view.findViewById<View>(R.id.view_express_payment) as SimplePayCashierView?
        cashierView = cashier
        checkGuard()
        if (isAdded && cashier != null) {
            // 先隐藏，延迟后由 ShowViewAnimationTask 执行自下而上的位移动画
            cashier.visibility = View.GONE
            // The Y offset goes from 1.0 to 0.0 of the view's own height, so the cashier starts
            // one full height below its place and rises with X unchanged; with the 100 ms post
            // delay it settles about 500 ms after init.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.duration = 400L
            cashier.postDelayed(ShowViewAnimationTask(cashier, animation), 100L)
        }
        checkGuard()
        // Gives the cashier view this page as its presenter; it is set after cashierView is
        // assigned and before initData, which also dereferences cashierView.
        cashierView!!.presenter = this
        initData()
    }

    fun initData() {
        checkGuard()
        val bundle = getArguments()
        orderUuid = bundle!!.getString("orderUuid")
        // Missing keys fall back to defaults: businessLine 4 and amount 0.0.
        businessLine = bundle!!.getInt("businessLine", 4)
        subTitle = bundle!!.getString("subTitle")
        amount = bundle!!.getDouble("amount")
        payType = bundle!!.getString("type")
        message = bundle!!.getString("message")

        // Logs, for example, "orderUuid=abc;businessLine=4;amount=12.5;message=null;type=" then
        // payType, where a null payType is printed as "null".
        CommonHelper.appendAndLog(
            CommonHelper.newStringBuilder("orderUuid=")
                .append(orderUuid).append(";businessLine=").append(businessLine)
                .append(";amount=").append(amount)
                .append(";message=").append(message)
                .append(";type="),
            payType.toString(),
            TAG
        )

        // An empty or null uuid stops here, so neither the loading state nor the channel request
        // happens.
        if (TextUtils.isEmpty(orderUuid)) {
            AppLog.logDefault(TAG, "orderUuid=null return")
            return
        }

        cashierView!!.bindFee(subTitle, amount)
        val cashier = cashierView!!
        checkGuard()
        // 显示加载状态
        cashier.emptyLoadingView.visibility = View.VISIBLE
        cashier.detailInfoLayout.visibility = View.GONE
        cashier.feeTopLayout.visibility = View.GONE
        cashier.emptyLoadingView.displayComponent(EmptyLoadingView.EmptyState.DATA_LOADING)

        // businessLine is sent as text, for example 4 becomes "4"; the other arguments are fixed.
        PaymentChannelPresenter.getInstance()!!.loadChannelList(
            orderUuid,
            CommonHelper.appendIntString(StringBuilder(), businessLine, ""),
            null,
            -1,
            null,
            0
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_simple_payment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedImpl(): Boolean {
        checkGuard()
        if (backListener != null) backListener!!.backPressed()
        super.onBackPressedImpl()
        // Always returns false after notifying backListener and the base class.
        return false
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        cashierView!!.enablePayButton()
    }

    /**
     * 请求简易支付
     *
     * @param payChannelList 支付渠道列表
     */
    fun requestSimplePay(payChannelList: IntArray) {
        checkGuard()
        // Clearing the arguments means a later initData would read a null orderUuid and return
        // early; the values it needs are already in fields.
        if (this.getArguments() != null) {
            this.getArguments()!!.clear()
        }
        val payPresenter = presenter!!
        checkGuard()
        payPresenter.tradeTag = payType
        // Resetting tradeTag and paid before each request keeps state from an earlier attempt from
        // carrying over.
        payPresenter.paid = false
        val map = ModelNetMap(
            "payment/v1/simpleThirdPay",
            payPresenter.netGroup
        )
        map.put("type", payType)
        map.put("wxCode", "")
        map.put("message", message)
        map.put("payChannelList", payChannelList)

        AppCommonUtils.getNetService().request(
            map, SimplePayCallback(
                payPresenter,
                orderUuid!!
            )
        )
    }

    /**
     * 查询支付状态
     *
     * @param payNo
     * 支付流水号
     */
    fun queryPayStatus(payNo: String) {
        checkGuard()
        // Without a presenter the call does nothing.
        if (presenter != null) {
            presenter!!.startPolling(payNo, 1, 2, 7)
        }
    }

    fun onPayError(throwable: Throwable) {
        checkGuard()
        cashierView!!.enablePayButton()
        // Connection-level failures show the generic network error; any other failure shows its
        // message, or the text "null" when it has none.
        if (throwable is UnknownHostException || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
        } else {
            PassengerUtils.showLongText("" + throwable.message)
        }
    }

    /**
     * 只调度一次，之后的调用直接返回
     */
    fun showDelayedLoading() {
        checkGuard()
        // A detached page returns before setting the flag, so a later call can still schedule the
        // task.
        if (activity == null) {
            return
        }
        if (loadingScheduled) {
            return
        }
        loadingScheduled = true
        activity!!.runOnUiThread(PaySuccessTask(this))
    }

    fun onBackClicked() {
        checkGuard()
        onBackPressedImpl()
    }

    override fun isEnabled(): Boolean {
        // Whether pay dialogs may appear is delegated to PayDialogUtils.canShowDialog.
        return PayDialogUtils.canShowDialog(this)
    }

    override fun unique(): String? {
        checkGuard()
        return null
    }

    override fun onTextToggled(message: String?, backPressed: Boolean) {
        checkGuard()
        // Callbacks arriving after the page is detached are ignored; otherwise an empty or null
        // message falls back to the pay_fail string.
        if (!isAdded) {
            return
        }
        cashierView!!.enablePayButton()
        if (TextUtils.isEmpty(message)) {
            PassengerUtils.showLongToast(R.string.pay_fail)
        } else {
            PassengerUtils.showLongText(message)
        }
    }
}
