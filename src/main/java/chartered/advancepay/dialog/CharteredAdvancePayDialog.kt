/*
 * Shows a bottom-sheet payment dialog for a chartered-trip prepayment and hands the chosen payment
 * to CharteredPrePayPresenter. initView binds the views, reads "amount" and "routePlanUuid" from
 * the arguments, fills a fixed channel list that the adapter shares, and leaves the pay button
 * disabled until updatePayButton runs. Picking a row sets selectedPayType, and onClick sends that
 * value with the trip uuid to the presenter only when agreementChecked is true. Each entry point
 * first calls checkPendingGuard, which either dispatches to PendingRequestHolder.guardState or
 * clears it.
 */
package chartered.advancepay.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import app.order.util.ActivityNavigator
import guard.PendingRequestHolder
import app.config.ApiConfig
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.showLongText
import app.util2.showShortText

import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton

/**
 * 包车预付费
 */
@Route(path = "/pay/prepay_chartered_home")
class CharteredAdvancePayDialog : BaseBottomSheetFragment<CharteredPrePayPresenter>(),
    T3EmptyView.EmptyListener, View.OnClickListener,
    PayTypeAdapter.PayTypeListener  {
    var closeButton: ImageView? = null
    var feeText: TextView? = null
    var agreementCheckBox: CheckBox? = null
    var agreementText: TextView? = null
    var payButton: PurpleLoadingButton? = null
    var emptyView: T3EmptyView? = null
    var bottomBtnLayout: LinearLayout? = null
    var topLayout: LinearLayout? = null
    var payListView: RecyclerView? = null
    private var dialog: Dialog? = null
    var payPreferences: PreferenceStore? = null
    var payTypeAdapter: PayTypeAdapter? = null
    var amount: String? = null
    var routePlanUuid: String? = null
    /**
     * Kept in one list instance for the adapter, because fillPayTypes clears and refills it
     * instead of replacing it.
     */
    var payTypes: MutableList<OrderPayTypeEntity> = mutableListOf()
    /**
     * -1 means no channel is chosen, and onClick refuses to pay while it stays -1.
     */
    var selectedPayType = -1
    /**
     * Starts as true, so the agreement counts as accepted until this value changes.
     */
    var agreementChecked = true


    /**
     * Creates payPreferences here, so the saved channel can be read and written after the layout
     * is requested.
     */
    override fun getLayoutId(): Int {
        payPreferences = PreferenceStore()
        return R.layout.pay_chartered_advancepay_dialog
    }

    fun initListener() {
        checkPendingGuard()
        bottomBtnLayout!!.setOnClickListener(this)
        payButton!!.setOnClickListener(this)
        agreementText!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        emptyView!!.setEmptyListener(this)
        agreementCheckBox!!.setOnCheckedChangeListener(PayAgreementCheckListener(this))
    }

    override fun initView() {
        checkPendingGuard()
        closeButton = rootView.findViewById(R.id.close_dialog)
        feeText = rootView.findViewById(R.id.tv_advance_fee)
        payListView = rootView.findViewById(R.id.advance_pay_list_view)
        agreementCheckBox = rootView.findViewById(R.id.rb_agreement_state)
        agreementText = rootView.findViewById(R.id.tv_agreement_text)
        payButton = rootView.findViewById(R.id.tv_toPay)
        bottomBtnLayout = rootView.findViewById(R.id.pay_bottom_btn)
        topLayout = rootView.findViewById(R.id.ly_top)
        emptyView = rootView.findViewById(R.id.order_pay_empty)
        val invoiceText =rootView.findViewById<TextView>(R.id.tv_payment_invoice)
        val layout= rootView.findViewById<RelativeLayout>(R.id.rl_payment_invoice)
        payListView?.overScrollMode  = View.OVER_SCROLL_NEVER
        checkPendingGuard()

        //获取包车行程信息
        amount = arguments!!.getString("amount")
        // 包车行程uuid
        routePlanUuid = arguments!!.getString("routePlanUuid")

        initListener()

        showLoading4()
        // 填充支付列表数据
        fillPayTypes()
        checkPendingGuard()
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter gets the same payTypes list, so the isChecked flags set in selectPayType
        // show up after notifyDataSetChanged.
        payTypeAdapter = PayTypeAdapter(activity!!, payTypes)
        payListView!!.layoutManager = linearLayoutManager
        payListView!!.adapter = payTypeAdapter
        payTypeAdapter!!.listener = this

        // A missing or empty amount becomes "0.00", so the formatting below prints 0.00 and does
        // not fail on empty input.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00"
        }
        // Rounds to two decimals, so "12.5" shows as "12.50" plus the yuan suffix. Non-numeric
        // text makes parseDouble throw NumberFormatException.
        feeText!!.text = String.format("%.2f", java.lang.Double.parseDouble(amount)) + getString(R.string.yuan)
        payButton!!.setText(String.format(getString(R.string.pay_for), String.format("%.2f", java.lang.Double.parseDouble(amount))))
        //设置按钮不可点
        payButton!!.isEnabled = false
        // The button stays disabled until a later call to updatePayButton enables it.
        presenter.getChartChargeChannelList()
        initListener()
    }

    /**
     * 请求预付费信息
     */
    fun loadOrderDetail() {
        checkPendingGuard()
        // Sends no request when the presenter is null or the trip uuid is empty.
        if (presenter != null && !TextUtils.isEmpty(routePlanUuid)) {
            presenter.prePay(routePlanUuid)
        }
    }

    /**
     * 显示成功的content内容
     */
    fun showContent() {
        checkPendingGuard()
        // Switches the empty view back to its default state and shows the top layout that
        // showLoading4 hid.
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DEFAULT)
        topLayout!!.visibility =View.VISIBLE
    }

    /**
     * 设置支付方式
     */
    fun fillPayTypes() {
        checkPendingGuard()
        // Clearing first keeps repeated calls from adding the four channels twice. Their ids (1,
        // 2, 3, 8) are the only values selectPayType maps.
        payTypes.clear()
        payTypes.add(OrderPayTypeEntity(1, "支付宝支付", false))
        payTypes.add(OrderPayTypeEntity(2, "微信支付", false))
        payTypes.add(OrderPayTypeEntity(3, "一网通支付", false))
        payTypes.add(OrderPayTypeEntity(8, "银联支付", false))
    }

    /**
     * 选择支付方式
     */
    override fun selectPayType(bizChannelId: Int, position: Int, entity: OrderPayTypeEntity) {
        checkPendingGuard()
        // Only the tapped position stays checked, so the list works as a single choice.
        for (i in payTypes.indices) {
            if (i == position) {
                payTypes[i].isChecked = true
            } else {
                payTypes[i].isChecked = false
            }
        }
        payTypeAdapter!!.notifyDataSetChanged()
        // An id outside 1, 2, 3 or 8 leaves selectedPayType unchanged. For example, tapping the
        // second row (id 2) checks only that row and sets selectedPayType to 2.
        when (bizChannelId) {
            1 -> selectedPayType = 1
            2 -> selectedPayType = 2
            3 -> selectedPayType = 3
            8 -> selectedPayType = 8
        }
    }

    override fun onAttach(context: Context) {
        checkPendingGuard()
        super.onAttach(context)
        if (payPreferences != null) {
            // Restores the channel saved by onClick under "select_pay_type". The default -1 leaves
            // no selection.
            selectedPayType = payPreferences!!.getInt("select_pay_type", -1)!!
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        checkPendingGuard()
        when (v!!.id) {
            R.id.close_dialog -> dismiss()
            R.id.tv_agreement_text -> ActivityNavigator.openWebPage(
                activity,
                ApiConfig.server + "rider-web/#/" + "advance_agree"
            )
            R.id.tv_toPay -> {
                // The click is tracked before the early return, because that return skips the
                // tracking call at the end.
                if (selectedPayType == -1) {
                    PassengerUtils.showShortText("请选择支付方式！")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (agreementChecked) {
                    if (payButton != null) {
                        // The loading state stays until updatePayButton sets it back to ENABLE.
                        payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
                    }
                    if (payPreferences != null) {
                        // The channel is saved before the request, so the next onAttach starts
                        // from this choice.
                        payPreferences!!.putInt("select_pay_type", selectedPayType)
                    }
                    presenter.chartChargedAdvanceFeePay(routePlanUuid, selectedPayType)
                } else {
                    // With the agreement unticked, no request is sent and the button state does
                    // not change.
                    PassengerUtils.showLongText(getString(R.string.advance_argeement_toast))
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        checkPendingGuard()
        // Keeps the created dialog in the private field and returns that same instance.
        dialog = super.onCreateDialog(savedInstanceState)
        return dialog!!
    }

    override fun onDestroy() {
        checkPendingGuard()
        super.onDestroy()
    }

    override fun onRefreshBtnClick() {
        checkPendingGuard()
        // Shows the loading state before retrying, then repeats the same guarded prePay request as
        // loadOrderDetail.
        showLoading4()
        if (presenter != null && !TextUtils.isEmpty(routePlanUuid)) {
            presenter.prePay(routePlanUuid)
        }
    }

    override fun onStop() {
        checkPendingGuard()
        super.onStop()
    }

    /**
     * 支付按钮状态
     */
    fun updatePayButton() {
        checkPendingGuard()
        if (payButton != null) {
            // Always leaves the loading state first. Whether the button is enabled then depends
            // only on agreementChecked.
            payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            if (agreementChecked) {
                payButton!!.isEnabled = true
            } else {
                payButton!!.isEnabled = false
            }
        }
    }

    fun showLoading4() {
        checkPendingGuard()
        // Hides the top layout with INVISIBLE, so it keeps its space while the empty view shows
        // the loading state.
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
        topLayout!!.setVisibility(View.INVISIBLE)
    }

    /**
     * 状态码为 "0"~"4" 时分发状态，否则加锁清除
     */
    private fun checkPendingGuard() {
        // Does nothing while guardState is null. Codes "0" to "4" dispatch arrayOf(1), and any
        // other code clears guardState while holding PendingRequestHolder.lock.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

}
