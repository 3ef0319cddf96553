/*
 * Enterprise advance-payment screen. It reads amounts and ids from its arguments, shows them, and
 * offers four pay types, one of which the user picks before paying. initView2 restores the last
 * stored pay type, binds the views, fills in the amounts, disables the pay button and requests pay
 * types through PayTypeListCallback. The pay button saves the choice and calls requestRecharge,
 * and the presenter reports back through showContent, onPayFailed and setPayButtonState. Going
 * back or closing calls requestThawAmount with the coupon ids, and onResume may call
 * requestPaySuccess.
 */
package app.pay.enterprise.listener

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
import app.common.AppCommonUtils
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import app.util2.showLongToast
import app.util2.showShortText
import app.util2.PreferenceStore
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import app.business.weburl.H5Urls

/**
 * The fragment is its own click listener, empty-view retry listener and pay-type listener, so
 * every user action lands in one of its methods.
 */
class EnterpriseAdvancePayFragment : SinglePresenterActivity<EnterpriseAdvancePayPresenter>(), View.OnClickListener, T3EmptyView.EmptyListener, PayTypeAdapter.PayTypeListener {
    /**
     * The adapter is given this same list, so clearing it, adding to it or changing isChecked
     * shows on screen after notifyDataSetChanged.
     */
    val payTypes: MutableList<OrderPayTypeEntity> = ArrayList()
    /**
     * Holds -1 when nothing is chosen, otherwise one of the codes 1, 2, 3 or 8 from the companion
     * object.
     */
    var selectedPayType = -1
    private var hasPrePayMoney = 0.0
    private var totalMoney = 0.0
    private var requisitionUuid: String? = null
    private var settlementId: String? = null
    private var couponPrice = 0.0
    private var routePlanUuid: String? = null
    private var enterprisePayAmount = 0.0
    private var isModifyTravel = false
    private var advanceSerial: String? = null
    /**
     * Starts true and becomes false on the first onPause; nothing shown sets it back, so it only
     * records whether the page was ever paused.
     */
    private var isPageActive = true
    private var rechargeAmount = 0.0

    /**
     * getBundle replaces this with the arguments' list, which is null when the key is missing. It
     * is passed as is to requestThawAmount.
     */
    private var couponIdList: ArrayList<String>? = ArrayList<String>()

    private lateinit var payTypeList: RecyclerView
    lateinit var payTypeAdapter: PayTypeAdapter
    private lateinit var advanceTips: TextView
    /**
     * Gates paying: onClick refuses to pay and the button-state methods refuse ENABLE while this
     * is false.
     */
    var agreementChecked = false
    private lateinit var agreementText: TextView
    var isFromOther = false
    private lateinit var walletPrePaidLayout: RelativeLayout
    private lateinit var walletPrePayFee: TextView //钱包已支付金额
    private lateinit var walletNeedPayLayout: RelativeLayout
    private lateinit var walletNeedPayFee: TextView  //需要前支付的金额
    private lateinit var rootView: View
    lateinit var topLayout: LinearLayout
    private lateinit var agreementCheckBox: CheckBox
    var preferences: PreferenceStore? = null
    private lateinit var couponLayout: View
    private lateinit var payFee: TextView
    private lateinit var couponFee: TextView
    private lateinit var enterprisePayFee: TextView
    lateinit var payButton: PurpleLoadingButton
    private lateinit var closeButton: ImageView
    lateinit var emptyView: T3EmptyView
    private lateinit var payTitle: TextView


    override fun getLayoutId(): Int = R.layout.pay_fragment_enterprise_advancepay


    /**
     * The stored pay type is read before initPayTypes so the checked flags match it, and payTypes
     * is filled before the adapter is built over it.
     */
    public override fun initView2(view: View, bundle: Bundle?) {
        preferences = PreferenceStore()
        getBundle()
        preferences?.let {
            // Restores the last pay type saved when a payment was submitted. It falls back to -1
            // (none) when nothing is stored. The matching list entry below starts checked, so a
            // restored choice is shown as checked in the list.
            selectedPayType = it.getInt("select_pay_type", DEFAULT_PAY_TYPE)!!
        }

        initPayTypes()

        rootView = view
        couponLayout = view.findViewById(R.id.rl_coupon_layout)
        agreementCheckBox = view.findViewById(R.id.rb_agreement_state)
        agreementText = view.findViewById(R.id.tv_agreement_text)
        topLayout = view.findViewById(R.id.ly_top)
        payButton = view.findViewById(R.id.tv_toPay)
        payFee = view.findViewById(R.id.tv_pay_fee)
        couponFee = view.findViewById(R.id.tv_coupon)
        enterprisePayFee = view.findViewById(R.id.tv_enterprise_payfee)
        advanceTips = view.findViewById(R.id.tv_advance_tips)
        payTitle = view.findViewById(R.id.tv_pay_title)
        closeButton = view.findViewById(R.id.iv_close)
        val mRootView = view.findViewById<RelativeLayout>(R.id.rl_root)
        payTypeList = view.findViewById(R.id.order_pay_list_view)
        emptyView = view.findViewById(R.id.order_pay_empty)
        walletPrePaidLayout = view.findViewById(R.id.rl_wallet_pre_payed)
        walletPrePayFee = view.findViewById(R.id.tv_wallet_pre_pay_fee)
        walletNeedPayLayout = view.findViewById(R.id.rl_wallet_need_payed)
        walletNeedPayFee = view.findViewById(R.id.tv_wallet_need_pay_fee)

        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // activity!! throws if the fragment is not attached when this runs.
        payTypeAdapter = PayTypeAdapter(activity!!, payTypes)
        payTypeList.layoutManager = linearLayoutManager
        payTypeList.adapter = payTypeAdapter
        payTypeAdapter.listener = this

        payTitle.text = getString(R.string.pay)
        walletPrePaidLayout.visibility = View.GONE
        advanceTips.visibility = View.VISIBLE
        walletNeedPayLayout.visibility = View.VISIBLE
        payTitle.text = getString(R.string.advance_pay_title)
        // Each amount is first formatted with enterprise_money_round, and that text is put into
        // the outer template.
        payButton.setText(String.format(resources.getString(R.string.pay_for), String.format(getString(R.string.enterprise_money_round), rechargeAmount)))
        walletNeedPayFee.text = String.format(getString(R.string.enterprise_money), String.format(getString(R.string.enterprise_money_round), rechargeAmount))
        payFee.text = String.format(getString(R.string.enterprise_money), String.format(getString(R.string.enterprise_money_round), totalMoney))
        // The coupon row appears only for a positive coupon price, but its text is set either way.
        if (couponPrice > 0) {
            couponLayout.visibility = View.VISIBLE
        } else {
            couponLayout.visibility = View.GONE
        }
        couponFee.text = String.format(getString(R.string.enterprise_money_1), String.format(getString(R.string.enterprise_money_round), couponPrice))
        enterprisePayFee.text = String.format(getString(R.string.enterprise_money_1), String.format(getString(R.string.enterprise_money_round), enterprisePayAmount))

        // An exact comparison with 0.0, so any nonzero value, negative included, shows the prepaid
        // row.
        if (hasPrePayMoney != 0.0) {
            walletPrePaidLayout.visibility = View.VISIBLE
            walletPrePayFee.text = String.format(getString(R.string.enterprise_money), String.format(getString(R.string.enterprise_money_round), hasPrePayMoney))
        } else {
            walletPrePaidLayout.visibility = View.GONE
        }

        // The screen starts in the default empty state with the pay button disabled until data
        // arrives and the agreement is accepted.
        emptyView.displayComponent(T3EmptyView.EmptyState.DEFAULT)
        payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)

        initListener()

        val presenter = presenter
        // payRepository!! throws if the repository is null; results go to PayTypeListCallback.
        presenter.payRepository!!.getPayTypes(presenter.netGroup, PayTypeListCallback(presenter))
    }

    fun initListener() {
        couponLayout.setOnClickListener(this)
        payButton.setOnClickListener(this)
        payFee.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        emptyView.setEmptyListener(this)
        agreementCheckBox.setOnCheckedChangeListener(PayToggleListener(this@EnterpriseAdvancePayFragment))
        agreementText.setOnClickListener(this)
    }

    /**
     * Thaws the held amount first, then runs the base handling, and returns false whatever that
     * handling did.
     */
    override fun onBackPressedImpl(): Boolean {
        presenter.requestThawAmount(requisitionUuid, couponIdList)
        super.onBackPressedImpl()
        return false
    }

    /**
     * Keys missing from the arguments give null strings, 0.0 amounts and false flags; with no
     * arguments at all the field defaults stay.
     */
    private fun getBundle() {
        arguments?.let {
            requisitionUuid = it.getString("requisitionUuid")
            routePlanUuid = it.getString("routePlanUuid")
            advanceSerial = it.getString("advanceSerial")  //预支付结算流水号
            settlementId = it.getString("settlementId") //企业版结算id
            totalMoney = it.getDouble("totalMoney")
            couponPrice = it.getDouble("couponPrice")
            enterprisePayAmount = it.getDouble("enterprisePayAmount")
            rechargeAmount = it.getDouble("rechargeAmount")
            hasPrePayMoney = it.getDouble("hasPrePayMoney")
            isModifyTravel = it.getBoolean("isModifyTravel")
            couponIdList = it.getStringArrayList("couponIdList")
            isFromOther = it.getBoolean("isFromOther", false)
        }
        logDefault("enterprise_pre_pay", "initPreData,routePlanUuid=$routePlanUuid;requisitionUuid=$requisitionUuid;totalMoney=$totalMoney")
    }

    /**
     * Dispatches on the clicked view's id; each handled branch returns right after its action.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (R.id.rl_coupon_layout == id) {
            //跳转优惠券页面
            ActivityNavigator.openWebPage(activity, H5Urls.firmBaseUrl + "chooseCoupon?requisitionUuid=" + requisitionUuid)

            return
        }
        else if (R.id.iv_close == id) {
            // Thaws the held amount before finishing, the same as the back path.
            presenter.requestThawAmount(requisitionUuid, couponIdList)
            activity?.finish()
            return
        } else if (R.id.tv_agreement_text == id) {
            ActivityNavigator.openWebPage(activity, AppCommonUtils.getPassengerH5Url() + "advance_agree")
            return
        } else if (R.id.tv_toPay == id) {
            // Turns the selection into a one-element array. For example, selectedPayType 2 gives
            // [2], size 1, and the flow goes on; -1 matches no branch, leaves the array empty and
            // stops at the toast below.
            val list: MutableList<Int> = ArrayList()
            if (selectedPayType == ALIPAY) { //支付宝支付
                list.add(ALIPAY)
            } else if (selectedPayType == WEIXIN) { //微信支付
                list.add(2)
            } else if (selectedPayType == ONECARD) { //一网通
                list.add(3)
            } else if (selectedPayType == BANKPAY) { //银联
                list.add(8)
            }
            val payTypess = IntArray(list.size)
            for (i in list.indices) {
                payTypess[i] = list[i]
            }
            if (payTypess.size == 0) {
                PassengerUtils.showShortText("请选择支付方式！")
                return
            }
            // The choice is saved before the agreement check, so a valid selection is remembered
            // even when the agreement toast stops the payment.
            preferences?.let {
                it.putInt("select_pay_type", selectedPayType)
            }
            if (!agreementChecked) {
                PassengerUtils.showShortText(getString(R.string.advance_argeement_toast))
                return
            }
            // The button shows LOADING until a presenter callback sets another state.
            payButton?.let {
                it.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
            }

            // The recharge request gets the raw selected code and the settlement id; the array
            // built above is used only to check that a type is chosen.
            presenter.requestRecharge(settlementId, selectedPayType)
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isPageActive = false
    }

    override fun onRefreshBtnClick() {
        loadSettlementInfo()
    }

    /**
     * Returns early only while there is no advance serial and the page has never been paused. For
     * example, the first resume with an empty serial skips the call, but every resume after a
     * pause calls requestPaySuccess, even with an empty serial.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(advanceSerial) && isPageActive) {
            return
        }
        presenter.requestPaySuccess(advanceSerial, settlementId)
    }

    /**
     * Hides the content behind a loading state. It sends routePlanUuid when modifying a trip and
     * requisitionUuid otherwise.
     */
    fun loadSettlementInfo() {
        topLayout.visibility = View.INVISIBLE
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
        presenter.requestPay(isModifyTravel, if (isModifyTravel) routePlanUuid else requisitionUuid)
    }

    /**
     * Shows the content again; the button is enabled only if the agreement is checked, otherwise
     * it keeps its current state.
     */
    fun showContent() {
        topLayout.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DEFAULT)
        if (payButton != null && agreementChecked) {
            payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        }
    }

    /**
     * Four entries in a fixed order, with at most one checked: the one whose code equals
     * selectedPayType, or none for -1.
     */
    fun initPayTypes() {
        payTypes.clear()
        payTypes.add(OrderPayTypeEntity(ALIPAY, "支付宝支付", selectedPayType == ALIPAY))
        payTypes.add(OrderPayTypeEntity(WEIXIN, "微信支付", selectedPayType == WEIXIN))
        payTypes.add(OrderPayTypeEntity(ONECARD, "一网通支付", selectedPayType == ONECARD))
        payTypes.add(OrderPayTypeEntity(BANKPAY, "银联支付", selectedPayType == BANKPAY))
    }

    /**
     * The checked flag follows the tapped position, while selectedPayType follows the code. A code
     * other than 1, 2, 3 or 8 resets the selection to -1 even though its row is shown as checked.
     */
    override fun selectPayType(payType: Int, position: Int, holder: OrderPayTypeEntity) {
        for (i in payTypes.indices) {
            if (i == position) {
                payTypes[i].isChecked = true
            } else {
                payTypes[i].isChecked = false
            }
        }

        payTypeAdapter.notifyDataSetChanged()

        when (payType) {
            ALIPAY -> {
                selectedPayType = ALIPAY
            }

            WEIXIN -> {
                selectedPayType = WEIXIN
            }

            ONECARD -> {
                selectedPayType = ONECARD
            }

            BANKPAY -> {
                selectedPayType = BANKPAY
            }

            else -> {
                selectedPayType = -1
            }
        }
    }

    /**
     * An empty message gives the generic long failure toast, otherwise the message is shown.
     * showContent then restores the content with the same agreement-gated enable.
     */
    fun onPayFailed(errorMessage: String?) {
        if (payButton != null && agreementChecked) {
            payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        }
        if (TextUtils.isEmpty(errorMessage)) {
            PassengerUtils.showLongToast(R.string.pay_fail)
        } else {
            PassengerUtils.showShortText(errorMessage)
        }
        showContent()
    }

    /**
     * A request for ENABLE becomes UN_ENABLE while the agreement is unchecked; every other state
     * is applied as given.
     */
    fun setPayButtonState(loadingBtnState: PurpleLoadingButton.LoadingBtnState) {
        if (payButton != null) {
            if (loadingBtnState == PurpleLoadingButton.LoadingBtnState.ENABLE && !agreementChecked) {
                payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
            } else {
                payButton.setBtnState(loadingBtnState)
            }
        }
    }

    /**
     * The codes double as the values saved in preferences and sent with requestRecharge.
     */
    companion object {
        const val DEFAULT_PAY_TYPE = -1 //未选择支付方式

        // 支付方式类型
        private const val ALIPAY = 1
        private const val WEIXIN = 2
        private const val ONECARD = 3
        private const val BANKPAY = 8
    }
}
