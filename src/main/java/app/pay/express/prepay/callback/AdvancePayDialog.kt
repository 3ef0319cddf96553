/*
 * Bottom-sheet dialog for an advance payment. onAttach reads amounts and ids from the arguments.
 * initView binds views and calls initData, which draws the fee, seeds a fallback channel list and
 * asks the presenter for the real list. The presenter answers through onPayTypeListLoaded,
 * enablePayButton and onRechargeFailed, while taps reach startPay through onClick. selectedPayType
 * links these steps: it is read from preferences, matched against the loaded list, changed by
 * adapter picks and saved on pay. When payScene is 1, extra amount rows show, and closing or
 * cancelling releases frozen amounts through the presenter.
 */
package app.pay.express.prepay.callback

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.log.logDefault
import app.order.util.ActivityNavigator
import app.pay.express.advance.PrepayCheckRequest
import app.pay.express.advance.PrepayRequest
import app.pay.express.advance.RoutePlanChecker
import app.pay.presenter.PresenterCallback
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.SpanBuilder
import cashier.payment.adapter.PaymentTypeAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import com.briletia.passenger.pay.views.PayStateQueryView
import com.briletia.passenger.pay.views.PurpleLoadingButton
import org.json.JSONException
import org.json.JSONObject
import pay.PayManager
import pay.route.rights.RightsRoutes
import app.business.weburl.H5Urls
import app.util2.showLongText
import app.util2.showShortText
import app.util2.showShortToast

/**
 * Registered under a router path so it can be created by path, and it also serves as the click
 * listener for its own views and the selection callback for PaymentTypeAdapter.
 */
@Route(path = "/pay/prepay_express_home")
class AdvancePayDialog : BaseBottomSheetFragment<DalraVanAdvancePayPresenter>(), View.OnClickListener,
        PaymentTypeAdapter.PaymentTypeCallback {
    /**
     * Told loading started when the channel list is requested, told loading stopped in onDestroy,
     * and gets onCancel on every dismiss.
     */
    var payDialogListener: PresenterCallback? = null
    /**
     * A value of 1 adds tracking events on close and pay; the value is also passed through to
     * startPayCheck.
     */
    var fromType = 0
    var routePlanUuid: String? = null
    /**
     * Pay channel code of the chosen method, where -1 means none, which makes startPay refuse to
     * proceed.
     */
    var selectedPayType = -1
    var payTypeAdapter: PaymentTypeAdapter? = null
    var closeButton: ImageView? = null
    var advanceFeeView: TextView? = null
    var payListView: RecyclerView? = null
    var agreementCheckBox: CheckBox? = null
    var agreementTextView: TextView? = null
    /**
     * startPay only requests payment while this is true; otherwise it shows the agreement toast.
     */
    var agreementChecked = false
    var payButton: PurpleLoadingButton? = null
    var emptyView: T3EmptyView? = null
    var topLayout: LinearLayout? = null
    /**
     * Cleared at the end of the first onResume, so the pay-result check runs only on later
     * resumes.
     */
    var isFirstIn = true
    var payAndSignLayout: View? = null
    var prePayNo: String? = null
    var noPasswordTitleView: TextView? = null
    var contentView: View? = null
    var advanceMsg: String? = null
    var payTipsView: TextView? = null
    /**
     * Shown as the headline amount instead of rechargeAmount when isEnterprisePay is true.
     */
    var totalMoney = 0.0
    var requisitionUuid: String? = null
    var couponPrice = 0.0
    var enterprisePayAmount = 0.0
    /**
     * Always used for the pay button label, and for the headline when not in the enterprise scene.
     */
    var rechargeAmount = 0.0
    /**
     * Replaced in onAttach by the bundle value, which is null when the key is absent; passed to
     * thawFreezeAmount on close or cancel.
     */
    var couponIdList: ArrayList<String>? = ArrayList()
    /**
     * 1 selects the enterprise scene (isEnterprisePay) and PrepayCheckRequest; any other value
     * selects RoutePlanChecker and hides the breakdown rows.
     */
    var payScene = 0
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged.
     */
    val payTypes: MutableList<PaymentCashierTypeBean> = ArrayList()
    /**
     * Holds five channels, but only the first four are ever copied into payTypes as the fallback.
     */
    val defaultPayTypes: MutableList<PaymentCashierTypeBean> = ArrayList()
    var walletPrePayedLayout: RelativeLayout? = null
    var walletPrePayFeeView: TextView? = null
    var walletNeedPayLayout: RelativeLayout? = null
    var walletNeedPayFeeView: TextView? = null

    var couponView: TextView? = null
    var enterprisePayFeeView: TextView? = null
    val mainHandler = Handler(Looper.getMainLooper())
    var couponLayout: View? = null
    var enterprisePayLayout: View? = null
    var shadowView: View? = null

    /**
     * Chosen once in onAttach from payScene.
     */
    var payStrategy: PrepayRequest? = null

    /**
     * Persists the last chosen channel under SELECT_PAY_TYPE across dialogs.
     */
    var preferences = PreferenceStore()
    var hasPrePayMoney = 0.0//钱包已支付

    lateinit var payStateQueryView: PayStateQueryView
    /**
     * While true, onResume skips the pay-result check.
     */
    var isRefreshing = false
    override fun getLayoutId(): Int = R.layout.pay_dialog_advancepay

    /**
     * initData needs initView to have bound the views first, because it dereferences them with !!.
     * It shows a loading state, fills the list with the fallback channels, then renders the
     * amounts and starts the channel request.
     */
    @SuppressLint("DefaultLocale")
    fun initData() {
        logDefault(TAG, "onAttach PrePayNo : $prePayNo, mRoutePlanUuid : $routePlanUuid")
        initListener()
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
        topLayout!!.visibility = LinearLayout.INVISIBLE
        defaultPayTypes.clear()
        defaultPayTypes.add(PaymentCashierTypeBean(1, "支付宝支付", false, false))
        defaultPayTypes.add(PaymentCashierTypeBean(2, "微信支付", false, false))
        defaultPayTypes.add(PaymentCashierTypeBean(3, "一网通支付", false, false))
        defaultPayTypes.add(PaymentCashierTypeBean(8, "银联支付", false, false))
        defaultPayTypes.add(PaymentCashierTypeBean(46, "云闪付", false, false))
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Uses the fallback channels so the list is never empty while the real list loads; the
        // fifth default entry is left out.
        payTypes.addAll(defaultPayTypes.subList(0, 4))
        payTypeAdapter = PaymentTypeAdapter(activity!!, payTypes)
        payListView!!.layoutManager = layoutManager
        payListView!!.adapter = payTypeAdapter
        payTypeAdapter!!.listener = this
        // Headline amount: rechargeAmount normally, totalMoney in the enterprise scene. For
        // example, totalMoney 50.0 and rechargeAmount 12.5 show "50.00元" for enterprise and
        // "12.50元" otherwise.
        var convertRel = rechargeAmount
        if (isEnterprisePay()) {
            convertRel = totalMoney
        }
        // Formatted to two decimals with the default locale, which the DefaultLocale suppression
        // accepts.
        val result = SpanBuilder("${String.format("%.2f", convertRel)}元")
        result.colorAll(AppCommonUtils.getAppColor(R.color.color_FF1D2232))
        result.sizeAll(24f, true)
        // Draws the whole amount at 24 and shrinks the unit suffix to 12.
        result.sizeStrings(12, true, "元")
        result.applyTo(advanceFeeView!!)
        payButton!!.setText(String.format(getString(R.string.pay_for), String.format("%.2f", rechargeAmount)))
        // Kept disabled until the presenter calls enablePayButton.
        payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
        if (!TextUtils.isEmpty(advanceMsg)) {
            payTipsView!!.text = advanceMsg
        }

        // Enterprise breakdown: the rows for amount to pay and enterprise share always show, while
        // the coupon and wallet-prepaid rows show only for amounts above zero.
        if (isEnterprisePay()) {
            walletNeedPayLayout?.visibility = View.VISIBLE
            walletNeedPayFeeView?.text = String.format(getString(R.string.enterprise_money), String.format(getString(R.string.enterprise_money_round), rechargeAmount))
            if (couponPrice > 0) {
                couponLayout?.visibility = View.VISIBLE
                couponView?.text = String.format(getString(R.string.enterprise_money_1), String.format(getString(R.string.enterprise_money_round), couponPrice))
            } else {
                couponLayout?.visibility = View.GONE
            }

            enterprisePayLayout?.visibility = View.VISIBLE
            enterprisePayFeeView?.text = String.format(getString(R.string.enterprise_money_1), String.format(getString(R.string.enterprise_money_round), enterprisePayAmount))
            if (hasPrePayMoney > 0) {
                walletPrePayedLayout?.visibility = View.VISIBLE
                walletPrePayFeeView?.text = String.format(getString(R.string.enterprise_money), String.format(getString(R.string.enterprise_money_round), hasPrePayMoney))
            } else {
                walletPrePayedLayout?.visibility = View.GONE
            }
        } else {
            walletNeedPayLayout?.visibility = View.GONE
            walletPrePayedLayout?.visibility = View.GONE
            couponLayout?.visibility = View.GONE
            enterprisePayLayout?.visibility = View.GONE
        }
        // Reread here because the stored value may have changed since onAttach; the !! assumes the
        // store returns the -1 default rather than null.
        selectedPayType = preferences.getInt(SELECT_PAY_TYPE, -1)!!
        // The answer arrives in onPayTypeListLoaded, which matches the list against the
        // selectedPayType sent here.
        presenter.getPrepayListBeforePayPackaged(routePlanUuid,true,selectedPayType)
        payDialogListener?.onLoadingChanged(true)
    }

    /**
     * Also called again from initView right after initData has called it, so the listeners are set
     * twice and each setter replaces the previous one.
     */
    fun initListener() {
        payButton!!.setOnClickListener(this)
        agreementTextView!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        payAndSignLayout!!.setOnClickListener(this)
        couponLayout?.setOnClickListener(this)
        // Agreement checkbox changes go to a separate listener object that holds this dialog.
        agreementCheckBox!!.setOnCheckedChangeListener(PayAgreementCheckListener(this))

    }


    /**
     * Binds every view before initData runs, since initData and initListener both assume these
     * references are set.
     */
    override fun initView() {
        closeButton = rootView!!.findViewById(R.id.close_dialog)
        advanceFeeView = rootView!!.findViewById(R.id.tv_advance_fee)
        payListView = rootView!!.findViewById(R.id.advance_pay_list_view)
        agreementCheckBox = rootView!!.findViewById(R.id.rb_agreement_state)
        agreementTextView = rootView!!.findViewById(R.id.tv_agreement_text)
        payAndSignLayout = rootView!!.findViewById(R.id.ll_pay_and_sign)
        // The pay-and-sign entry starts disabled and hidden until updateAgreementVisibility shows
        // it for a channel that supports it.
        payAndSignLayout!!.isEnabled = false
        noPasswordTitleView = rootView!!.findViewById(R.id.tv_pay_sign_free_payment_title)
        payButton = rootView!!.findViewById(R.id.tv_toPay)
        topLayout = rootView!!.findViewById(R.id.ly_top)
        emptyView = rootView!!.findViewById(R.id.order_pay_empty)
        payTipsView = rootView!!.findViewById(R.id.tv_pay_tips)
        payStateQueryView = rootView!!.findViewById(R.id.payStatusLoadView)
        contentView = rootView!!.findViewById(R.id.ll_content)
        payStateQueryView.visibility = View.GONE
        payListView!!.overScrollMode = View.OVER_SCROLL_NEVER

        couponLayout = rootView!!.findViewById(R.id.rl_coupon_layout)
        walletPrePayedLayout = rootView!!.findViewById(R.id.rl_wallet_pre_payed)
        walletPrePayFeeView = rootView!!.findViewById(R.id.tv_wallet_pre_pay_fee)
        walletNeedPayLayout = rootView!!.findViewById(R.id.rl_wallet_need_payed)
        walletNeedPayFeeView = rootView!!.findViewById(R.id.tv_wallet_need_pay_fee)

        couponView = rootView!!.findViewById(R.id.tv_coupon)
        enterprisePayFeeView = rootView!!.findViewById(R.id.tv_enterprise_payfee)
        enterprisePayLayout = rootView!!.findViewById(R.id.rl_enterprise_payfee)
        shadowView = rootView!!.findViewById(R.id.v_shadow)
        payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
        initData()
        initListener()
    }

    /**
     * Does nothing when there is no presenter or when both ids are empty, because startPayCheck
     * needs at least one of them.
     */
    fun checkAdvancePayResult() {
        logDefault(TAG, "checkAdvancePayResult -> mRoutePlanUuid : $routePlanUuid, mType : $fromType;requisitionUuid=$requisitionUuid")
        if (null == presenter) {
            return
        }
        if (TextUtils.isEmpty(routePlanUuid) && TextUtils.isEmpty(requisitionUuid)) {
            return
        }
        presenter.startPayCheck(fromType, routePlanUuid, requisitionUuid)
    }

    fun showDefaultState() {
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DEFAULT)
        topLayout!!.visibility = View.VISIBLE
    }

    fun isEnterprisePay(): Boolean {
        return payScene == 1
    }

    /**
     * Forwards activity results to PayManager so that channel results started from this fragment
     * reach the payment flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Missing numeric arguments read as 0, so a bundle from newInstance leaves payScene 0 and the
     * dialog in the non-enterprise scene.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            prePayNo = it.getString("advanceSerial")
            routePlanUuid = it.getString("routePlanUuid")
            fromType = it.getInt("fromType")
            advanceMsg = it.getString("advanceMsg")
            requisitionUuid = it.getString("requisitionUuid")
            it.getString("settlementId")
            totalMoney = it.getDouble("totalMoney")
            couponPrice = it.getDouble("couponPrice")
            enterprisePayAmount = it.getDouble("enterprisePayAmount")
            rechargeAmount = it.getDouble("rechargeAmount")
            hasPrePayMoney = it.getDouble("hasPrePayMoney")
            couponIdList = it.getStringArrayList("couponIdList")
            payScene = it.getInt("payScene")
        }
        // The strategy is fixed here and does not follow later changes to payScene.
        payStrategy = if (payScene == 1) {
            PrepayCheckRequest()
        } else {
            RoutePlanChecker()
        }

        selectedPayType = preferences.getInt(SELECT_PAY_TYPE, -1)!!
        logDefault(TAG, "onAttach PrePayNo : $prePayNo, mRoutePlanUuid : $routePlanUuid, rechargeAmount : $rechargeAmount, mType : $fromType,mCurrentSelectType : $selectedPayType,mAdvanceMsg=$advanceMsg")
    }

    /**
     * Cancelling in the enterprise scene releases the amounts and coupons frozen for this
     * requisition.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logDefault(TAG, "onCancel")
        if (isEnterprisePay()) {
            presenter.thawFreezeAmount(requisitionUuid, couponIdList)
        }
    }

    /**
     * Handles all clicks. Close releases enterprise freezes and dismisses the dialog, while the
     * pay and pay-and-sign buttons reach startPay with flag 0 or 1.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_dialog -> {
                if (fromType == 1) {
                    TrackDataAPI.instance().track("02", "0199.006.004.001")
                }
                logDefault(TAG, "close_dialog")
                if (isEnterprisePay()) {
                    presenter.thawFreezeAmount(requisitionUuid, couponIdList)
                }
                dismiss()
            }
            R.id.tv_agreement_text -> ActivityNavigator.openWebPage(activity, RightsRoutes.advanceAgreeUrl, 0)
            R.id.tv_toPay -> {
                // Rapid repeat taps are ignored, but the click is still tracked before the early
                // return so instrumentation sees every click.
                if (DeviceInfo.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (fromType == 1) {
                    TrackDataAPI.instance().track("02", "0199.006.004.002")
                }
                logDefault(TAG, "点击支付按钮 mCurrentSelectType=$selectedPayType;mPrePayNo=$prePayNo")
                startPay(0)
            }
            R.id.ll_pay_and_sign -> {
                if (DeviceInfo.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                logDefault(TAG, "点击支付并签约按钮 mCurrentSelectType=$selectedPayType;mPrePayNo=$prePayNo")
                startPay(1)
            }
            // Opens the web coupon chooser for this requisition.
            R.id.rl_coupon_layout -> if (R.id.rl_coupon_layout == v.id) {
                ActivityNavigator.openWebPage(activity, H5Urls.firmBaseUrl + "chooseCoupon?requisitionUuid=" + requisitionUuid)
            }
        }
        // Reached by every branch except the fast-click returns, which track the click themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        logDefault(TAG, "onDestroy -> mRoutePlanUuid : $routePlanUuid, mType : $fromType;isFirstIn=$isFirstIn")
        payDialogListener?.onLoadingChanged(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logDefault(TAG, "---onDismiss---")
        payDialogListener?.onCancel()
    }


    /**
     * After the first resume, each later resume asks the presenter to check the payment result
     * unless a refresh is in progress.
     */
    public override fun onResume() {
        super.onResume()
        if (!isFirstIn && !isRefreshing) {
            presenter?.startPayCheck(fromType, routePlanUuid, requisitionUuid)
        }
        logDefault(TAG, "onResume -> mRoutePlanUuid : $routePlanUuid, mType : $fromType;isFirstIn=$isFirstIn")
        isFirstIn = false

        // Sends a page-view analytics event keyed by the route plan id.
        val json = JSONObject()
        try {
            json.put("order_id", routePlanUuid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        SensorAnalyticsAPI.instance.track2("C_PrepaymentPageView", json)
    }

    /**
     * Dims the background at 0.3 and makes the dialog non-cancelable, so back press and outside
     * taps do not close it.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setDimAmount(0.3f)
            dialog.setCancelable(false)
        }
    }

    /**
     * Marks only the item at position as checked, then shows pay-and-sign only for channel 1. For
     * example, with channels [1,2,8] and position 1, channel 2 is checked, the entry hides and
     * selectedPayType becomes the payType argument.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onPayTypeSelected(payType: Int, position: Int, type: PaymentCashierTypeBean) {
        var currentSelectType: PaymentCashierTypeBean? = null
        for (i in payTypes.indices) {
            val cashierTypeBean = payTypes[i]
            cashierTypeBean.isChecked = position == i
            if (cashierTypeBean.isChecked) {
                currentSelectType = cashierTypeBean
            }
        }
        if (null != currentSelectType && currentSelectType.payChannel == 1) {
            updateAgreementVisibility(currentSelectType)
        } else {
            updateAgreementVisibility(null)
        }
        payTypeAdapter!!.notifyDataSetChanged()
        selectedPayType = payType
    }

    /**
     * Replaces the list with the server list, or with the four fallback channels when the result
     * is null or empty. It then checks the item matching selectedPayType and reveals the content.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onPayTypeListLoaded(list: ListEntity<PaymentCashierTypeBean>?) {
        logDefault(TAG, "获取预支付列表成功 mCurrentSelectType : $selectedPayType;list=$list")
        if (list == null || list.list == null || list.list!!.isEmpty()) {
            payTypes.clear()
            payTypes.addAll(defaultPayTypes.subList(0, 4))
        } else {
            payTypes.clear()
            payTypes.addAll(list.list!!)
        }
        var isMatched = false
        // Safe to index 0 because payTypes was just filled with at least four fallbacks or a
        // non-empty list.
        var currentSelectType: PaymentCashierTypeBean = payTypes[0]
        // If several entries share the saved channel, all of them stay checked and the last one
        // drives the pay-and-sign entry. For example, saved 2 with list [1,2,8] checks index 1.
        for (i in payTypes.indices) {
            if (selectedPayType == payTypes[i].payChannel) {
                currentSelectType = payTypes[i]
                currentSelectType.isChecked = true
                isMatched = true
            } else {
                payTypes[i].isChecked = false
            }
        }
        // If nothing matches, the first entry wins and becomes the selection. For example, saved
        // 46 with list [1,2,8] checks channel 1 and sets selectedPayType to 1.
        if (!isMatched) {
            currentSelectType = payTypes[0]
            currentSelectType.isChecked = true
            selectedPayType = payTypes[0].payChannel
        }
        if (currentSelectType.payChannel == 1) {
            updateAgreementVisibility(currentSelectType)
        } else {
            updateAgreementVisibility(null)
        }
        payTypeAdapter!!.notifyDataSetChanged()
        showDefaultState()
    }

    fun enablePayButton() {
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
    }

    /**
     * Re-enables the pay button so the user can retry, using a generic failure toast when no
     * message is given.
     */
    fun onRechargeFailed(errMsg: String?) {
        payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        if (TextUtils.isEmpty(errMsg)) {
            PassengerUtils.showShortToast(R.string.pay_fail)
        } else {
            PassengerUtils.showShortText(errMsg)
        }
    }

    // 发起支付
    fun startPay(payAndSign: Int) {
        // -1 means no channel was ever chosen or loaded.
        if (selectedPayType == -1) {
            PassengerUtils.showShortText("请选择支付方式！")
            return
        }
        if (agreementChecked) {
            // Only the plain pay button shows a loading state; pay-and-sign (1) leaves the button
            // as it is.
            if (payAndSign == 0) {
                payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
            }
            // Saved before the request, so the choice is remembered even if the payment later
            // fails.
            preferences.putInt(SELECT_PAY_TYPE, selectedPayType)
            presenter.getPrepayState(prePayNo, selectedPayType, payAndSign)
        } else {
            PassengerUtils.showLongText(getString(R.string.advance_argeement_toast))
        }
    }

    /**
     * 选中的支付方式支持支付并签约时显示签约入口，否则隐藏
     */
    fun updateAgreementVisibility(type: PaymentCashierTypeBean?) {
        if (null != type && type.isShowAliPayAndSign) {
            payAndSignLayout!!.visibility = View.VISIBLE
            noPasswordTitleView!!.text = type.noPasswordTitle
        } else {
            payAndSignLayout!!.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "pay_pre"
        const val SELECT_PAY_TYPE = "select_pay_type" //记住本地选择
        /**
         * Uses the given bundle unchanged as the arguments, so onAttach reads whichever keys it
         * contains.
         */
        @JvmStatic
        fun newInstanceFromBundle(bundle: Bundle?): AdvancePayDialog {
            val advancePayDialog = AdvancePayDialog()
            advancePayDialog.arguments = bundle
            return advancePayDialog
        }

        /**
         * Same as newInstanceWithMessage with empty tips, which initData treats as no message.
         */
        @JvmStatic
        fun newInstance(advanceSerial: String?, rechargeAmount: String?, routePlanUuid: String?, fromType: Int): AdvancePayDialog {
            return newInstanceWithMessage(advanceSerial, rechargeAmount, routePlanUuid, fromType, "")
        }

        @JvmStatic
        fun newInstanceWithMessage(advanceSerial: String?, rechargeAmount: String?, routePlanUuid: String?,
                                   fromType: Int, tips: String?): AdvancePayDialog {
            val advancePayDialog = AdvancePayDialog()
            val bundle = Bundle()
            bundle.putString("advanceSerial", advanceSerial)
            bundle.putDouble("rechargeAmount", AppCommonUtils.toDouble(rechargeAmount))
            bundle.putString("routePlanUuid", routePlanUuid)
            bundle.putInt("fromType", fromType)
            bundle.putString("advanceMsg", tips)
            advancePayDialog.arguments = bundle
            return advancePayDialog
        }
    }
}
