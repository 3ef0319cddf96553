/*
 * Runs a payment screen for a mall order: it loads the order detail and a list of pay channels
 * through the presenter, shows the amount due, lets the user check one channel and submits the
 * payment. onCreate binds the views and builds a built-in channel list, and initData reads the
 * saved channel choice and the order codes from the intent. Each onResume calls loadData, which
 * asks for the order detail every time but for the channel list only once. The presenter answers
 * through the onGet…/on…Failed callbacks, which update the list, the selection and the layout.
 * selectedPayType is the state they share: it is read from preferences, changed by taps and by the
 * channel-list callback, and saved again when the user pays.
 */
package com.briletia.passenger.pay.payment.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils2
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.showShortText
import app.util2.showShortToast
import cashier.paytype.ui.PaymentDismissListener
import cashier.paytype.ui.PaymentExitDialogListener
import cashier.paytype.ui.PaymentHeightUpdater
import cashier.paytype.ui.PaymentTypeAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.pay.payment.shop.entity.ListEntity
import com.briletia.passenger.pay.payment.shop.entity.MallOrderDetailEntity
import com.briletia.passenger.pay.views.EmptyLoadingView
import com.briletia.passenger.pay.views.PurpleLoadingButton
import java.net.ConnectException
import java.net.UnknownHostException
import guard.GuardState
import pay.PayManager

@Route(path = "/mall_pay/home")
class MallPaymentActivity : BaseMvpActivity<MallPaymentPresenter>(), View.OnClickListener, PaymentTypeAdapter.OnPayTypeCheckedListener, EmptyLoadingView.EmptyListener {
    /**
     * Shown or hidden opposite to emptyView by the detail callbacks and by showLoadingState.
     */
    lateinit var detailInfoLayout: LinearLayout
    @JvmField
    var realFeeView: TextView? = null
    @JvmField
    var closeView: ImageView? = null
    @JvmField
    var payButton: PurpleLoadingButton? = null
    @JvmField
    var emptyView: EmptyLoadingView? = null
    @JvmField
    var payListView: RecyclerView? = null
    @JvmField
    var payTypeAdapter: PaymentTypeAdapter? = null
    @JvmField
    var orderDetail: MallOrderDetailEntity? = null
    @JvmField
    var orderCode: String? = null
    @JvmField
    var skuCode: String? = null
    @JvmField
    var payTypeCache: PreferenceStore? = null
    private lateinit var contentView: View

    @JvmField
    var payTypeList: MutableList<PaymentCashierTypeBean> = ArrayList()
    @JvmField
    var defaultPayTypeList: MutableList<PaymentCashierTypeBean> = ArrayList()
    /**
     * Holds the checked bean's payChannel, or PAY_TYPE_NONE when no row is checked; the pay button
     * refuses to submit while it is PAY_TYPE_NONE.
     */
    @JvmField
    var selectedPayType: Int = PAY_TYPE_NONE
    /**
     * Lets loadData request the channel list only on its first call, while the order detail is
     * requested again on every resume or refresh.
     */
    @JvmField
    var firstLoad: Boolean = true

    override fun finish() {
        checkGuard()
        super.finish()
        overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim)
    }

    /**
     * A null or empty argument falls back to the stored orderCode, so passing "" queries the order
     * this screen was opened for.
     */
    fun getShopDetailConfirm(orderCode: String?) {
        var orderCode = orderCode
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = this.orderCode
        }
        presenter.getShopDetailConfirm(orderCode)
    }

    /**
     * Runs from onCreate after payTypeCache is created, so the saved "select_pay_type" choice is
     * read here and is in place before loadData first requests channels.
     */
    fun initData() {
        checkGuard()
        if (null != payTypeCache) {
            selectedPayType = payTypeCache!!.getInt("select_pay_type", PAY_TYPE_NONE)!!
        }
        val intent = intent
        if (null != intent) {
            orderCode = intent.getStringExtra("orderCode")
            skuCode = intent.getStringExtra("skuCode")
        }
        logDefault(TAG, "initData >>> mOrderCode=" + orderCode + ",mSkuCode=" + skuCode)
    }

    /**
     * A zero height means the layout has not been measured yet, so PaymentHeightUpdater is posted
     * to run after the list view's layout pass.
     */
    fun loadData() {
        if (contentView.height == 0) {
            payListView!!.post(PaymentHeightUpdater(this))
        }
        presenter.getShopDetail(orderCode, false)
        if (firstLoad) {
            firstLoad = false
            presenter.getPayChannelList(true, selectedPayType)
        }
    }

    /**
     * The base class handles the result first, and then it is also handed to PayManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        PayManager.instance.onActivityResult(requestCode, resultCode, data)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        checkGuard()
        val id = view.id
        // Closing needs confirmation: the confirm button gets a PaymentExitDialogListener bound to
        // this activity, and the cancel button gets PaymentDismissListener.
        if (R.id.iv_mall_payment_close == id) {
            checkGuard()
            val alertDialog: ExSweetAlertDialog = TwoButtonAlertDialog(this,
                    "确认要离开收银台？",
                    "您的订单在30分钟内未支付将被取消，请尽快完成支付。",
                    "继续支付",
                    "确认离开")
            val listener = PaymentExitDialogListener(this)
            alertDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, listener)
            alertDialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, PaymentDismissListener)
            alertDialog.show()
        } else if (R.id.tv_shop_mall_toPay == id) {
            // The choice is saved before the request so a later opening restores it. The loading
            // state set here is cleared by onPayFailed, onShopOrderPayFailed or onPaySuccess.
            if (PAY_TYPE_NONE == selectedPayType) {
                PassengerUtils.showShortText("请选择支付方式！")
                return
            }
            payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
            if (null != payTypeCache) {
                payTypeCache!!.putInt("select_pay_type", selectedPayType)
            }
            presenter.orderPay(orderCode, selectedPayType)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCheckedWithPayType(position: Int, payType: Int, bean: PaymentCashierTypeBean) {
        checkGuard()
        var realType = payType
        payTypeList.forEachIndexed { index, bean ->
            if (index == position) {
                bean.isChecked = !bean.isChecked
                if (bean.isChecked) {
                    realType = bean.payChannel
                } else {
                    realType = PAY_TYPE_NONE
                }
            } else {
                bean.isChecked = false
            }
        }
        selectedPayType = realType
        payTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * setContentView must come before the findViewById calls. payTypeCache must exist before
     * initData runs so the saved choice can be read.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_shop_payment)
        payTypeCache = PreferenceStore()
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupWindow(this, true, true)
        checkGuard()
        detailInfoLayout = findViewById(R.id.rl_mall_payment_detail_info)
        contentView = findViewById(R.id.ll_content)
        realFeeView = findViewById(R.id.tv_real_fee)
        payButton = findViewById(R.id.tv_shop_mall_toPay)
        payListView = findViewById(R.id.mall_payment_pay_list_view)
        emptyView = findViewById(R.id.mall_order_pay_empty)
        emptyView!!.hideLoadingText(true)
        emptyView!!.setErrorCenter()
        closeView = findViewById(R.id.iv_mall_payment_close)
        checkGuard()
        checkGuard()
        defaultPayTypeList.clear()
        defaultPayTypeList.add(PaymentCashierTypeBean(1, "支付宝支付", true, false))
        defaultPayTypeList.add(PaymentCashierTypeBean(2, "微信支付", true, false))
        defaultPayTypeList.add(PaymentCashierTypeBean(3, "一网通支付", true, false))
        defaultPayTypeList.add(PaymentCashierTypeBean(46, "云闪付支付", true, false))
        defaultPayTypeList.add(PaymentCashierTypeBean(8, "银联支付", true, false))
        val layoutMamager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Until the server list arrives the adapter shows the first four built-in entries. addAll
        // adds the same bean objects, so isChecked changes made through payTypeList also show up
        // in defaultPayTypeList.
        payTypeList.addAll(defaultPayTypeList.subList(0, 4))
        payTypeAdapter = PaymentTypeAdapter(this, payTypeList)
        payListView!!.setLayoutManager(layoutMamager)
        payListView!!.setAdapter(payTypeAdapter)
        // Routes row taps back to onCheckedWithPayType.
        payTypeAdapter!!.listener = this

        initData()
        bindClickListeners()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onGetPayChannelListFailed() {
        checkGuard()
        logDefault(TAG, "获取预支付列表失败 mCurrentSelectType : $selectedPayType")
        onGetPayChannelListSuccess(null)
        payTypeAdapter!!.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onGetPayChannelListSuccess(entity: ListEntity<PaymentCashierTypeBean>?) {
        checkGuard()
        logDefault(TAG, "获取预支付列表成功 mCurrentSelectType : $selectedPayType")
        if (entity != null && entity.list != null && entity.list!!.size > 0) {
            payTypeList.clear()
            payTypeList.addAll(entity.list!!)

        } else {
            // Fall back to the first four built-in pay types
            payTypeList.clear()
            payTypeList.addAll(defaultPayTypeList.subList(0, 4))
        }
        var haveChecked = false
        payTypeList.forEachIndexed { index, bean ->
            if (selectedPayType == bean.payChannel) {
                bean.isChecked = true
                haveChecked = true
            } else {
                bean.isChecked = false
            }
        }
        if (!haveChecked) {
            val bean = payTypeList[0]
            bean.isChecked = true
            selectedPayType = bean.payChannel
        }
        payTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * The pay button is re-enabled only when the call is neither a loop poll nor the first load.
     * updateLayout may call onPaySuccess and finish, but the view swap below still runs.
     */
    fun onGetShopOrderDetailSuccess(orderDetail: MallOrderDetailEntity?, isLooper: Boolean, isFirst: Boolean) {
        checkGuard()
        logDefault(TAG, "onGetShopOrderDetailSuccess >>> isLooper=$isLooper，result=$orderDetail")
        if (!isLooper && !isFirst) {
            payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        }
        this.orderDetail = orderDetail
        updateLayout()
        checkGuard()
        emptyView!!.visibility = View.INVISIBLE
        detailInfoLayout.visibility = View.VISIBLE
        emptyView!!.displayComponent(EmptyLoadingView.EmptyState.DEFAULT)
    }

    /**
     * A null error only resets the button. Unknown-host and connect failures show the generic
     * network message, and any other error shows its own message if it has one.
     */
    fun onPayFailed(e: Throwable?) {
        checkGuard()
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        if (null == e) {
            return
        }
        if (e is UnknownHostException || e is ConnectException) {
            PassengerUtils.showShortToast(com.briletia.passenger.pay.R.string.network_error)
        } else if (!TextUtils.isEmpty(e.message)) {
            PassengerUtils.showShortText(e.message)
        }
    }

    /**
     * Returns result code 200 to the caller, which startAction launched with request code 300.
     */
    fun onPaySuccess() {
        checkGuard()
        logDefault(TAG, "onPaySuccess >>> ")
        PassengerUtils.showShortText("支付成功")
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        setResult(200)
        finish()
    }

    /**
     * Called from the empty view. firstLoad is already false by then, so only the order detail is
     * fetched again.
     */
    override fun onRefreshBtnClick() {
        checkGuard()
        showLoadingState()
        loadData()
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        loadData()
    }

    /**
     * Replaces the detail layout with the network-error state, from which the user can tap
     * refresh.
     */
    fun onShopOrderDetailFailed() {
        checkGuard()
        checkGuard()
        emptyView!!.visibility = View.VISIBLE
        detailInfoLayout.visibility = View.INVISIBLE
        emptyView!!.displayComponent(EmptyLoadingView.EmptyState.NET_ERROR)
    }

    fun onShopOrderPayFailed() {
        checkGuard()
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
    }

    /**
     * Both buttons share onClick, which tells them apart by view id.
     */
    fun bindClickListeners() {
        checkGuard()
        payButton!!.setOnClickListener(this)
        closeView!!.setOnClickListener(this)
        emptyView!!.setEmptyListener(this)
    }

    fun showLoadingState() {
        checkGuard()
        emptyView!!.visibility = View.VISIBLE
        detailInfoLayout.visibility = View.INVISIBLE
        emptyView!!.displayComponent(EmptyLoadingView.EmptyState.DATA_LOADING)
    }

    fun setPayLoading() {
        payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
    }

    /**
     * Same as the Throwable overload but with no network-error check: an empty message only resets
     * the button.
     */
    fun onPayFailed(message: String?) {
        checkGuard()
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
    }

    /**
     * Status 0 shows the amount due; any other status is treated as paid and calls onPaySuccess,
     * which finishes the screen. A negative payCash is clamped to zero before formatting, so 12.5
     * shows "12.50" and -3.0 shows "0.00".
     */
    private fun updateLayout() {
        checkGuard()
        logDefault(TAG, "updateLayout >>> " + (orderDetail == null))
        if (null != orderDetail) {
            val status = orderDetail!!.orderStatus
            logDefault(TAG, "updateLayout >>> status=$status")
            if (0 == status) {
                var realPayCach = orderDetail!!.payCash
                if (realPayCach < 0) {
                    realPayCach = 0.0
                }
                realFeeView!!.text = String.format("%.2f", realPayCach)
                payButton!!.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", realPayCach)))
            } else {
                this.onPaySuccess()
            }
        }
    }

    companion object {
        /**
         * Sentinel stored in selectedPayType and in preferences when no channel is chosen.
         */
        const val PAY_TYPE_NONE = -1
        const val TAG = "MallPayment"

        @JvmStatic
        fun startAction(activity: Activity?, orderCode: String?, skuCode: String?) {
            checkGuard()
            val intent = Intent(activity, MallPaymentActivity::class.java)
            intent.putExtra("orderCode", orderCode)
            intent.putExtra("skuCode", skuCode)
            activity!!.startActivityForResult(intent, 300)
        }

        // Runs the shared guard hook: known modes invoke the handler, anything else clears it.
        private fun checkGuard() {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
        }
    }

    /**
     * EmptyLoadingView.EmptyListener callback; it does nothing on this screen.
     */
    override fun onClose() {

    }
}
