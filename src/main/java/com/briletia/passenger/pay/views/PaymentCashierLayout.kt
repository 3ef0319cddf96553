/*
 * Drives a payment cashier sheet. It inflates the desk layout into this RelativeLayout, draws the
 * fare, fee items, balance, integral, coupon package and channel list from a PaymentCashierBean,
 * and turns the user's choices into a pay request on the hosting ExpressEndPayFragment. Desk data
 * enters through setPaymentCashierData, which stores the bean and runs updateViews to redraw each
 * section. Channel lists arrive through onChannelsLoaded or onLoadFailed from PayTypeManager.
 * Choosing a channel, coupon or rights card updates fields such as mCurrentPayType, mUseCouponType
 * and mCouponId, then refreshCashier asks the fragment to reload the desk; pay later reads the
 * same fields and passes them to the fragment's requestRoutePay.
 */
package com.briletia.passenger.pay.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.track.sdk.TrackDataAPI
import app.log.LogUtils as LogUtil
import app.common.AppCommonUtils as AppHolder
import app.common.DeviceInfo
import app.common.AppCommonUtils as DisplayUtil
import app.net.client.NetRequestHandler as NetClient
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.R as BaseR
import app.config.ApiConfig
import com.briletia.passenger.base.entity.OrderEntity
import app.mvp.lifecycle.NetExceptionHandler as BaseView
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import app.util2.Action1 as ActionCallback
import com.briletia.passenger.base.utils.CarType
import app.util2.PreferenceStore as SpUtil
import app.ui.text.SpanBuilder
import app.util2.StatusBarUtil
import app.util2.ToastUtils
import com.briletia.passenger.base.view.ExSweetAlertDialog
import app.common.listener.TwoButtonAlertDialog
import app.business.weburl.H5Urls
import app.order.util.ActivityNavigator
import com.briletia.passenger.pay.R
import app.pay.view.PayViewMarker as CashierListener
import app.pay.ui.widget.BalanceTipsPopup as BalanceTipPopup
import app.pay.ui.widget.AlertConfirmListener
import app.pay.ui.widget.CashierLayoutHolder
import app.pay.ui.widget.CheckboxClickListener
import app.pay.ui.widget.HeightAnimatorListener
import app.pay.ui.widget.LayoutCheckClickListener
import app.pay.ui.widget.LayoutDismissListener
import app.pay.ui.widget.LayoutDisposeDismissListener
import app.pay.ui.widget.ScrollVisibilityListener
import app.pay.ui.widget.SetmealSelectClickListener
import app.pay.ui.widget.TopMarginRunnable
import app.pay.ui.widget.PaymentLoadingDialog as PayTipDialog
import app.pay.ui.widget.TipsDialog as PayConfirmDialog
import pay.cashier.adapter.CouponAdapter as CouponTagAdapter
import pay.cashier.adapter.CashierAdapter as FeeDetailAdapter
import pay.cashier.adapter.CashierPayTypeAdapter as PayTypeAdapter
import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenterNew
import com.briletia.passenger.pay.common.presenter.SecretFreeStringCallback
import app.pay.cashier.sign.RemarkCallback as SkuDescCallback
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.CouponBean
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import pay.route.cashier.PaymentRoutes
import app.pay.express.callback.ExpressPaymentFragment as ExpressEndPayFragment
import app.pay.cashier.request.PaymentChannelPresenter as PayTypeManager
import pay.route.detail.DetailRoutes
import com.bumptech.glide.Glide
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * The implemented interfaces let the empty view, the fee and channel adapters and PayTypeManager
 * call back into this layout. Most handlers end by redrawing from mPaymentBean, or by asking the
 * fragment for fresh desk data that comes back through setPaymentCashierData.
 */
class PaymentCashierLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) :
    RelativeLayout(context, attrs, defStyle), View.OnClickListener,
    EmptyLoadingView.EmptyListener, FeeDetailAdapter.CashierCallback, BaseView<PaymentCashierPresenterNew?>,
    PayTypeAdapter.PayTypeClickListener,
    PayTypeManager.ChannelCallback {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    private var mContext: Context? = null
    private var mSpUtil: SpUtil? = null
    private var mCashierCallback: CashierListener? = null
    private var mFeeDetailAdapter: FeeDetailAdapter? = null
    private var mPayTypeAdapter: PayTypeAdapter? = null
    /**
     * This is the same list object handed to PayTypeAdapter in initTypeList. It is only changed in
     * place (clear, addAll, add, removeAt), and each change is followed by notifyDataSetChanged;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private var mPayTypeList: MutableList<PaymentCashierTypeBean> = ArrayList()
    /**
     * Holds five built-in channels, filled in initData. Only its first four are copied into
     * mPayTypeList, and only when the channel request returns nothing or fails, or when the list
     * is still empty during updatePayTypeSelection.
     */
    private var mLocalPayTypeList: MutableList<PaymentCashierTypeBean> = ArrayList()
    private var mCouponTagList: MutableList<CouponBean> = ArrayList()
    /**
     * Holds the channel code of the selected row. -1 means no third-party channel is selected, and
     * -2 is the friend-pay row built by updatePayForOtherType. Both of these are left out of
     * getSelectedPayTypes, and -2 is never written to preferences by pay.
     */
    private var mCurrentPayType: Int = -1
    private var mPaymentBean: PaymentCashierBean? = null
    /**
     * The coupon id sent with the pay request. It is reset from the bean on each
     * setPaymentCashierData, set by coupon selection, and may be overwritten by getCouponId
     * itself.
     */
    private var mCouponId: String? = ""
    /**
     * Values set here are 0 when no coupon applies, 1 after a channel change (unless the coupon
     * package or mUnWarriedArrive is on), and 2 for a picked coupon. updateViews zeroes it when
     * the bean reports couponChecked as false.
     */
    private var mUseCouponType: Int = 1
    /**
     * Becomes 2 when a rights card is chosen and 0 when it is cleared. As with the coupon type,
     * updateViews keeps the current value only while the bean's privilegeChecked is true.
     */
    private var mUsePrivilegeType: Int = 1
    /**
     * Format strings for the integer and decimal parts of the balance. They are read once in init
     * because they are vals assigned there.
     */
    private val mBalanceIntFormat: String
    private val mBalanceDecimalFormat: String
    private var mCurrentCoupon: CashierItemBean.CouponBean? = null
    private lateinit var mDetailInfoLayout: ViewGroup
    private lateinit var mFreePasswordLayout: LinearLayout
    private lateinit var mFreePasswordTitle: TextView
    private lateinit var mFreePasswordIcon: ImageView
    private lateinit var mFreePasswordSubtitle: TextView
    private lateinit var mPayButton: PayLoadingButton
    private lateinit var mFeeDetailRecyclerView: RecyclerView
    /**
     * Set before opening the fee detail web page. It is exposed through isDisableRefreshFlag and
     * disableRefresh for the code that decides whether to reload when the user returns.
     */
    private var mDisableRefreshFlag = false
    private var mBalanceTipPopup: BalanceTipPopup? = null
    private var mCouponTipPopup: BalanceTipPopup? = null
    /**
     * Copied from the bean in updateViews. While it is true, each channel row's preference flag is
     * cleared, and onPayTypeClick skips the coupon channel-restriction check.
     */
    private var mCouponDeductFlag = false
    private var mPayTipDialog: PayTipDialog? = null
    private var mNoResultDialog: TwoButtonAlertDialog? = null
    private var mPresenter: PaymentCashierPresenterNew? = null
    /**
     * Tracks whether the fee list is drawn at full height. It survives desk refreshes so
     * updateFeeDetailList can keep an expanded list expanded, and it is reset when the list has
     * three or fewer items.
     */
    private var mFeeListExpanded = false
    /**
     * Rebuilt on each updateFeeDetailList call that has more than three items. The "more" toggle
     * starts it to expand and reverses it to collapse.
     */
    private var mFeeListAnimator: ValueAnimator? = null
    /**
     * Remembers whether the password-free row was shown, so resetPayState can show it again after
     * a payment attempt.
     */
    private var mShowFreePasswordView = false
    private lateinit var mScrollView: NestedScrollView
    /**
     * Becomes true the first time pay runs with signSuccess. From then on pay skips the
     * thirdPayTypeToast check.
     */
    private var mIsSignSuccess = false
    /**
     * The view last tapped to open the package description. It is kept so the description result
     * can be anchored to it through clickedView.
     */
    private var mSetmealMoreView: View? = null
    /**
     * Holds 1 or 0, taken from the bean's unWarriedArriveChecked. Picking a coupon sets it to 0,
     * and while it is 1, selectPayType leaves mUseCouponType unchanged.
     */
    private var mUnWarriedArrive = 1
    /**
     * 1 means the coupon package is applied. In that case getCouponId returns the package's
     * couponNewUuid and pay sends coupon type 2.
     */
    private var mUseCouponActivity: Int = 0
    private lateinit var mRealFeeText: TextView
    private lateinit var mPayTitleText: TextView
    private lateinit var mRealFeeTopText: TextView
    private lateinit var mPayTitleTopText: TextView
    private lateinit var mCloseView: View
    private lateinit var mEmptyLoadingView: EmptyLoadingView
    private lateinit var mFeeDetailLayout: LinearLayout
    private lateinit var mFeeMoreText: TextView
    private lateinit var mFeeDetailTopLayout: LinearLayout
    private lateinit var mFeeTopLayout: LinearLayout
    private lateinit var mIntegralLayout: RelativeLayout
    private lateinit var mIntegralText: TextView
    private lateinit var mIntegralIcon: View
    private lateinit var mIntegralCheckBox: CheckBox
    private lateinit var mBalanceLayout: LinearLayout
    private lateinit var mBalanceText: TextView
    private lateinit var mBalanceIcon: View
    private lateinit var mIntegralDivider: View
    private lateinit var mBalanceDivider: View
    private lateinit var mMoneyIntText: TextView
    private lateinit var mMoneyDecimalText: TextView
    private lateinit var mMoneyUnitText: TextView
    private lateinit var mBalanceCheckBox: CheckBox
    private lateinit var mBalanceRoot: RelativeLayout
    private lateinit var mPayTypeRecyclerView: RecyclerView
    private lateinit var mBalanceMoreView: ImageView
    private lateinit var mSetmealLayout: View
    private lateinit var mSetmealTitle: TextView
    private lateinit var mSetmealCouponRecyclerView: RecyclerView
    private lateinit var mSetmealAmount: TextView
    private lateinit var mSetmealCheckBox: CheckBox
    private lateinit var mSetmealRight: View
    private lateinit var mSignBottomView: View
    private lateinit var mCloseDialogView: View
    private lateinit var mFeeDetailRight: View
    private lateinit var mFeeDetailRightTop: View
    private lateinit var mCarpoolText: TextView
    private lateinit var mCarpoolTopText: TextView
    private lateinit var mContentLayout: ViewGroup
    private lateinit var mPayListLayout: ViewGroup
    private lateinit var mPayListFrame: View
    private lateinit var mPayListMask: View
    private lateinit var mBottomPayLayout: View
    private lateinit var mPayStateQueryView: PayStateQueryView
    private lateinit var mIntegralSelectView: View
    /**
     * Ensures the slide-in animation in setPaymentCashierData runs only on the first non-null data
     * for this view.
     */
    private var mHasShownEnterAnim = false
    private var mExtraFlag = false
    /**
     * Given to the loading dialog as its action. It cancels the presenter's pending requests and
     * drops the dialog. It dereferences mPayTipDialog with !!, so it must only fire while that
     * dialog is still held.
     */
    private val mDialogCallback = ActionCallback<Any> {
        mPresenter?.destroyDispose()
        mPayTipDialog!!.dismiss()
        mPayTipDialog = null
    }
    private var mCouponActivity: PaymentCashierBean.CouponActivityDetail? = null
    /**
     * Stored by updateCashierVisibility, so updateViews re-applies the payment-state query view
     * after every data refresh instead of resetting it.
     */
    private var mShowPayStateQuery = false
    private var mOrderSource = 0
    private var mOrderInfo: OrderEntity? = null
    private var mIntegralMessage: PaymentCashierBean.IntegralMessage2? = null
    /**
     * Cleared on every updateViews. Only a later handleRightsCard or onNotifySelectedRightsCard
     * call sets it again, and getPrivilegeUuid reads it.
     */
    private var mRightsCard: CashierItemBean.CouponBean? = null

    init {
        mContext = context
        val a = context.obtainStyledAttributes(attrs, R.styleable.PaymentCashierView)
        a.recycle()
        mBalanceIntFormat = context.getString(R.string.pay_order_balance_int_bit)
        mBalanceDecimalFormat = context.getString(R.string.pay_order_balance_decimal_bit)
        // The layout is inflated with this view as its parent, so every findViewById below looks
        // inside this cashier's own tree.
        val structureView = LayoutInflater.from(context).inflate(R.layout.pay_payment_cashier_layout2, this)
        mDetailInfoLayout = structureView.findViewById<ViewGroup>(R.id.rl_cashier_pay_detail_info)
        mFreePasswordLayout = structureView.findViewById(R.id.ll_cashier_password_free_payment)
        mFreePasswordTitle = structureView.findViewById(R.id.tv_cashier_password_free_payment_title)
        mFreePasswordIcon = structureView.findViewById(R.id.iv_cashier_password_free_payment_icon)
        mFreePasswordSubtitle = structureView.findViewById(R.id.tv_cashier_password_free_payment_subtitle)
        mSignBottomView = structureView.findViewById(R.id.ll_sign_bottom)
        mPayButton = structureView.findViewById(R.id.btn_cashier_pay)
        mFeeDetailRecyclerView = structureView.findViewById(R.id.cashier_detail_list_view)
        mRealFeeText = structureView.findViewById(R.id.tv_cashier_real_fee)
        mPayTitleText = structureView.findViewById(R.id.tv_cashier_pay_title)
        mRealFeeTopText = structureView.findViewById(R.id.tv_cashier_real_fee_top)
        mPayTitleTopText = structureView.findViewById(R.id.tv_cashier_pay_title_top)
        mCloseView = structureView.findViewById(R.id.ll_cashier_pay_close)
        val rl_cashier_pay_info = structureView.findViewById<RelativeLayout>(R.id.rl_cashier_pay_root)
        mEmptyLoadingView = structureView.findViewById(R.id.view_cashier_pay_empty)
        val cashier_pay_scroll_view = structureView.findViewById<ScrollView>(R.id.cashier_pay_scroll_view)
        mFeeDetailLayout = structureView.findViewById(R.id.ll_cashier_fee_detail)
        mFeeMoreText = structureView.findViewById(R.id.tv_fee_more)
        mFeeDetailTopLayout = structureView.findViewById(R.id.ll_cashier_fee_detail_top)
        mFeeTopLayout = structureView.findViewById(R.id.ll_fee_top)

        // The top fee bar starts hidden. setPaymentCashierData shows it only if the content is
        // already scrolled, and the scroll listener registered in initListeners handles it
        // afterwards.
        mFeeTopLayout.setVisibility(View.GONE)
        mIntegralLayout = structureView.findViewById(R.id.rl_cashier_payment_integral)
        mIntegralText = structureView.findViewById(R.id.tv_cashier_payment_integral)
        mIntegralIcon = structureView.findViewById(R.id.iv_payment_integral)
        mIntegralCheckBox = structureView.findViewById(R.id.iv_integral_pay_select)
        mBalanceLayout = structureView.findViewById(R.id.ll_cashier_payment_balance)
        mBalanceText = structureView.findViewById(R.id.tv_cashier_payment_balance)
        mBalanceIcon = structureView.findViewById(R.id.iv_payment_balance)
        mIntegralDivider = structureView.findViewById(R.id.v_cashier_payment_integral)
        mBalanceDivider = structureView.findViewById(R.id.v_cashier_payment_banlance)
        mMoneyIntText = structureView.findViewById(R.id.tv_cashier_payment_money_int)
        mMoneyDecimalText = structureView.findViewById(R.id.tv_cashier_payment_money_decimal)
        mMoneyUnitText = structureView.findViewById(R.id.tv_cashier_payment_money_unit)
        mBalanceCheckBox = structureView.findViewById(R.id.iv_cash_pay_select)
        mBalanceRoot = structureView.findViewById(R.id.rl_balance)
        mPayTypeRecyclerView = structureView.findViewById(R.id.cashier_pay_type_list_view)
        mBalanceMoreView = structureView.findViewById(R.id.btn_payment_balance_more)
        mSetmealLayout = structureView.findViewById(R.id.rl_pay_setmeal)
        mSetmealTitle = structureView.findViewById(R.id.tv_pay_setmeal_title)
        mSetmealCouponRecyclerView = structureView.findViewById(R.id.reclycleview_pay_coupon)
        mSetmealAmount = structureView.findViewById(R.id.tv_pay_setmeal_amount)
        mSetmealCheckBox = structureView.findViewById(R.id.ck_pay_setmeal_select)
        mSetmealRight = structureView.findViewById(R.id.ll_setmeal_right)
        mCloseDialogView = structureView.findViewById(R.id.close_dialog)
        mFeeDetailRight = structureView.findViewById(R.id.tv_feedetail_right)
        mFeeDetailRightTop = structureView.findViewById(R.id.tv_feetail_right_top)
        mCarpoolText = structureView.findViewById(R.id.tv_carpool)
        mCarpoolTopText = structureView.findViewById(R.id.tv_carpool_top)
        mContentLayout = structureView.findViewById(R.id.ll_content)
        mPayListLayout = structureView.findViewById(R.id.ll_paylist)
        mPayListFrame = structureView.findViewById(R.id.fl_paylist)
        mPayListMask = structureView.findViewById(R.id.v_pay_list_mask)
        // These defaults give a fresh view no mask, no integral row and no ticked balance or
        // integral until the first bean is drawn.
        mPayListMask.visibility = View.GONE
        mIntegralLayout.visibility = View.GONE
        mIntegralDivider.visibility = View.GONE
        mIntegralCheckBox.isChecked = false
        mBalanceCheckBox.isChecked = false
        mScrollView = structureView.findViewById(R.id.nestedScrollView)
        // The desk content is pushed down by 50dp plus the status bar height, so it starts below
        // the status bar. With a 24dp status bar it starts 74dp from the top.
        val layoutParams = mDetailInfoLayout.layoutParams as ViewGroup.MarginLayoutParams
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        layoutParams.topMargin = DisplayUtil.dpToPx(50f) + statusBarHeight
        mBottomPayLayout = structureView.findViewById(R.id.ll_bottom_pay)
        mPayStateQueryView = structureView.findViewById(R.id.payStateQueryView)
        mIntegralSelectView = structureView.findViewById(R.id.iv_integral_pay_select)
        // The order matters: both adapters must exist before initData, because initData registers
        // this view with PayTypeManager and its channel callbacks call notifyDataSetChanged on
        // mPayTypeAdapter.
        initPayDetailListView()
        initTypeList()
        initData()
        initListeners()
    }

    /**
     * Nested scrolling is turned off so the fee list scrolls with the outer NestedScrollView. Its
     * height is controlled by updateFeeDetailList rather than by its own scrolling.
     */
    private fun initPayDetailListView() {
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mFeeDetailAdapter = FeeDetailAdapter(mContext!!)
        mFeeDetailRecyclerView.isNestedScrollingEnabled = false
        mFeeDetailRecyclerView.layoutManager = layoutManager
        mFeeDetailRecyclerView.adapter = mFeeDetailAdapter
        mFeeDetailAdapter!!.listener = this
    }

    /**
     * The adapter holds mPayTypeList itself. Row taps come back through onPayTypeClick.
     */
    private fun initTypeList() {
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mPayTypeAdapter = PayTypeAdapter(mContext!!, mPayTypeList)
        mPayTypeRecyclerView.layoutManager = layoutManager
        mPayTypeRecyclerView.adapter = mPayTypeAdapter
        mPayTypeAdapter!!.payTypeClickListener = this
    }

    /**
     * Showing the query view hides the channel list (INVISIBLE, so its space is kept), the bottom
     * pay bar and the package row, and removes the content's 80dp bottom margin. Hiding it
     * restores these, but the package row returns only if the bean has a couponActivityDetail;
     * mPaymentBean must already be set in that case.
     */
    private fun updatePayStateQueryView(show: Boolean) {
        mPayStateQueryView.visibility = if (show) View.VISIBLE else View.GONE
        mPayListLayout.visibility = if (show) View.INVISIBLE else View.VISIBLE
        mBottomPayLayout.visibility = if (show) View.GONE else View.VISIBLE
        if (show) {
            mSetmealLayout.visibility = View.GONE
        } else if (mPaymentBean!!.couponActivityDetail != null) {
            mSetmealLayout.visibility = View.VISIBLE
        }
        (mContentLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            if (!show) resources.getDimensionPixelSize(R.dimen.dp_80) else 0
    }

    /**
     * Reuses one dialog instance across calls. A null message becomes an empty string, and
     * mDialogCallback is attached so the dialog's action cancels pending presenter requests.
     */
    fun showPayTipDialog(message: String?, flag: Boolean) {
        if (mPayTipDialog == null) {
            mPayTipDialog = PayTipDialog(context)
        }
        mPayTipDialog!!.showLoading(message ?: "", flag, mDialogCallback, null)
        mPayTipDialog!!.show()
    }

    /**
     * Both visible styles require needPay, which means the final fare is above zero. With a null
     * bean or a zero fare, the row is hidden and mShowFreePasswordView stays false.
     */
    private fun updateFreePasswordView(bean: PaymentCashierTypeBean?) {
        mShowFreePasswordView = false
        if (bean != null && bean.isShowNoPassword() && needPay()) {
            mFreePasswordLayout.visibility = View.VISIBLE
            mShowFreePasswordView = true
            mFreePasswordLayout.setBackgroundResource(R.drawable.shape_bg_password_free_payment)
            val noPasswordTitle = bean.getNoPasswordTitle()
            if (!TextUtils.isEmpty(noPasswordTitle)) {
                // Only the text before the first occurrence of the fixed delimiter is shown. A
                // title without the delimiter comes back from split as one element and is shown
                // whole.
                val titles = Pattern.compile("\uff08").split(noPasswordTitle)
                if (titles.size >= 1) {
                    mFreePasswordTitle.text = titles[0]
                }
            } else {
                mFreePasswordTitle.text = ""
            }
            // The icon is loaded from the bean's URL with Glide. A failed load shows
            // R.drawable.icon_wx_pay_sign instead.
            Glide.with(context).load(bean.getNoPasswordIcon()).error(R.drawable.icon_wx_pay_sign).into(mFreePasswordIcon)
            val noPasswordSubTitle = bean.getNoPasswordSubTitle()
            mSignBottomView.visibility = View.VISIBLE
            if (noPasswordSubTitle != null) {
                // Only the first segment of a "|" separated subtitle is shown, so "a|b" displays
                // "a". A null subtitle leaves the previous text in place.
                val subTitles = Pattern.compile("\\|").split(noPasswordSubTitle)
                if (subTitles != null && subTitles.size > 0) {
                    mFreePasswordSubtitle.text = subTitles[0]
                }
            }
        } else if (bean != null && bean.isShowAliPayAndSign() && needPay()) {
            mFreePasswordLayout.visibility = View.VISIBLE
            mShowFreePasswordView = true
            mFreePasswordLayout.setBackgroundResource(R.drawable.shape_bg_password_alipay_free_payment)
            mSignBottomView.visibility = View.GONE
            mFreePasswordTitle.text = bean.getNoPasswordTitle()
        } else {
            mFreePasswordLayout.visibility = View.GONE
        }
    }

    /**
     * Any earlier no-result dialog is dismissed before a new one is built. The new dialog cannot
     * be cancelled by back or outside taps, so the user must pick one of its two buttons.
     */
    fun showNoResultDialog() {
        dismissPayTipDialog()
        mNoResultDialog?.dismiss()
        mNoResultDialog = TwoButtonAlertDialog(
            context,
            context.getString(R.string.payment_not_result_title),
            context.getString(R.string.payment_not_result_content),
            context.getString(R.string.payment_not_result_btn_update),
            context.getString(R.string.payment_cashier_continue)
        )
        mNoResultDialog!!.setUseNewAnim(true)
        // Cancel queries the latest payment state again; confirm closes the dialog and pays again.
        mNoResultDialog!!.setListener(BaseR.id.dialog_cancel_button, LayoutDisposeDismissListener(this))
        mNoResultDialog!!.setListener(BaseR.id.dialog_confirm_button, LayoutDismissListener(this))
        mNoResultDialog!!.setCancelable(false)
        mNoResultDialog!!.show()
    }

    /**
     * Called once signing succeeds. It hides the password-free row and pays with signSuccess true,
     * which masks the channel list and starts password-free paying on the fragment.
     */
    fun payAfterSign() {
        dismissPayTipDialog()
        updateFreePasswordView(null)
        pay(true, 0)
    }

    private fun updateBalanceView() {
        val bean = mPaymentBean ?: return
        // Locale.CHINA fixes the decimal separator to '.', which the split below relies on. For
        // example, 12.5 formats as "12.50" and is shown as "12" and "50".
        val balance = String.format(Locale.CHINA, "%.2f", bean.balance)
        val intPart: String
        val decimalPart: String
        if (!TextUtils.isEmpty(balance) && balance.contains(".")) {
            intPart = balance.substring(0, balance.indexOf("."))
            decimalPart = balance.substring(balance.indexOf(".") + 1)
        } else {
            intPart = "00"
            decimalPart = "00"
        }
        mMoneyIntText.text = String.format(mBalanceIntFormat, intPart)
        mMoneyDecimalText.text = String.format(mBalanceDecimalFormat, decimalPart)
        mBalanceDivider.visibility = View.VISIBLE
        mBalanceMoreView.visibility = View.VISIBLE
        mBalanceRoot.visibility = View.VISIBLE
        // A zero or negative balance hides the whole balance row and unticks it, so
        // getSelectedPayTypes cannot include code 4. isBalanceAvailable applies the same test.
        if (bean.balance <= 0.0) {
            mBalanceCheckBox.visibility = View.GONE
            mBalanceCheckBox.isChecked = false
            mBalanceDivider.visibility = View.GONE
            mBalanceRoot.visibility = View.GONE
        } else {
            // When balanceFlag is false, the balance is shown greyed and half transparent with its
            // checkbox hidden and unticked.
            if (bean.balanceFlag) {
                mBalanceCheckBox.visibility = View.VISIBLE
                val textColor = R.color.color_text_1D2232
                mBalanceText.setTextColor(resources.getColor(textColor))
                mMoneyIntText.setTextColor(resources.getColor(textColor))
                mMoneyDecimalText.setTextColor(resources.getColor(textColor))
                mMoneyUnitText.setTextColor(resources.getColor(textColor))
                mBalanceIcon.alpha = 1.0f
            } else {
                mBalanceCheckBox.visibility = View.GONE
                mBalanceCheckBox.isChecked = false
                mBalanceText.setTextColor(Color.parseColor("#A5A7AD"))
                mMoneyIntText.setTextColor(Color.parseColor("#A5A7AD"))
                mMoneyDecimalText.setTextColor(Color.parseColor("#A5A7AD"))
                mMoneyUnitText.setTextColor(Color.parseColor("#A5A7AD"))
                mBalanceIcon.alpha = 0.5f
            }
            // The tip popup is created once, with the application context, and only updated
            // afterwards. It is shown when the balance layout is tapped, and an empty balanceMsg
            // hides the more-icon and closes any open tip.
            if (TextUtils.isEmpty(bean.balanceMsg)) {
                mBalanceMoreView.visibility = View.GONE
                dismissBalanceTip()
            } else {
                mBalanceMoreView.visibility = View.VISIBLE
                if (mBalanceTipPopup == null) {
                    mBalanceTipPopup = BalanceTipPopup(AppHolder.getContext())
                }
                mBalanceTipPopup!!.setTips(bean.balanceMsg)
            }
        }
    }

    private fun updateAdditionalHint() {
        if (TextUtils.isEmpty(mPaymentBean!!.additionalHint)) {
            mCarpoolText.visibility = View.GONE
            mCarpoolTopText.visibility = View.GONE
        } else {
            mCarpoolText.visibility = View.VISIBLE
            mCarpoolTopText.visibility = View.VISIBLE
            mCarpoolText.text = mPaymentBean!!.additionalHint
            mCarpoolTopText.text = mPaymentBean!!.additionalHint
        }
    }

    /**
     * The adapter gets a fresh copy of payItemList (an empty list when it is null). Only the
     * height logic below looks at the size.
     */
    private fun updateFeeDetailList(bean: PaymentCashierBean) {
        val payItemList = bean.payItemList
        val adapter = mFeeDetailAdapter!!
        adapter.cashierBean = bean
        val items = ArrayList<CashierItemBean?>()
        items.addAll(bean.payItemList ?: emptyList())
        adapter.items = items
        adapter.notifyDataSetChanged()
        // The "more" toggle appears only when there are more than three fee items. In that case
        // the list's bottom margin is removed and its height is set in code.
        if (payItemList != null && payItemList.size > 3) {
            mFeeMoreText.visibility = View.VISIBLE
            (mFeeDetailRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            val collapsedHeight: Int
            if (payItemList.size > 3) {
                // the first three rows are taller when one of them carries extend data
                var hasExtendItem = false
                for (i in 0 until 3) {
                    val item = payItemList[i]
                    val itemType = item.itemType
                    if (itemType != null && itemType == 2 && item.extendData != null) {
                        hasExtendItem = true
                        break
                    }
                }
                // For example, if none of the first three items is type 2 with extendData, the
                // collapsed height is 32 + 64 = 96dp. If one is, it is 47 + 64 = 111dp.
                var rowsHeight = if (hasExtendItem) 47 else 32
                rowsHeight += 64
                collapsedHeight = dp2px(rowsHeight)
            } else {
                collapsedHeight = 0
            }
            // An expanded list stays at wrap content across refreshes. A collapsed one is clipped
            // to the computed height.
            if (!mFeeListExpanded) {
                mFeeDetailRecyclerView.layoutParams.height = collapsedHeight
            } else {
                mFeeDetailRecyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The animator runs from the collapsed height to that height plus 32dp for each item
            // past the third. With 5 plain items it goes from 96dp to 96dp plus 64dp, over 200ms.
            // Each frame is handed to HeightAnimatorListener.
            mFeeListAnimator = ValueAnimator.ofInt(
                collapsedHeight,
                dp2px((mFeeDetailAdapter!!.itemCount - 3) * 32) + collapsedHeight
            )
            mFeeListAnimator!!.addUpdateListener(HeightAnimatorListener(this))
            mFeeListAnimator!!.duration = 200L
        } else {
            // With three or fewer items the expanded flag is cleared, so a later longer list
            // starts collapsed.
            mFeeMoreText.visibility = View.GONE
            mFeeListExpanded = false
            (mFeeDetailRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                DisplayUtil.dpToPx(20.0f)
            mFeeDetailRecyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Coupon and privilege types keep their current values only while the bean reports them as
     * checked. The rights card is cleared and must be re-announced after each refresh.
     */
    private fun updateViews() {
        val bean = mPaymentBean ?: return
        mCouponDeductFlag = bean.couponDeductFlag
        mUseCouponType = if (bean.couponChecked) mUseCouponType else 0
        mUnWarriedArrive = if (bean.unWarriedArriveChecked) 1 else 0
        mUseCouponActivity = bean.useCounponActivity
        mRightsCard = null
        mUsePrivilegeType = if (bean.privilegeChecked) mUsePrivilegeType else 0
        updateFeeDetailList(mPaymentBean!!)

        // title
        val titleBean = mPaymentBean
        if (titleBean != null) {
            val title: String
            // A payDeskType of 1 gets a fixed title. Otherwise the title is a fixed prefix
            // followed by the plate and the driver name, each preceded by a space and each skipped
            // when empty. The same text goes into the title and its top copy.
            if (1 == titleBean.payDeskType) {
                title = "\u652f\u4ed8\u5c3e\u6b3e"
            } else {
                val buffer = StringBuffer("\u652f\u4ed8")
                val driverName = titleBean.driverName
                val plateNum = titleBean.plateNum
                if (!TextUtils.isEmpty(plateNum)) {
                    buffer.append(" ")
                    buffer.append(plateNum)
                }
                if (!TextUtils.isEmpty(driverName)) {
                    buffer.append(" ")
                    buffer.append(driverName)
                }
                title = buffer.toString()
            }
            mPayTitleText.text = title
            mPayTitleTopText.text = title
        }

        // fare
        val fareBean = mPaymentBean
        if (fareBean != null) {
            // The fare is formatted with two decimals. Unlike the balance, no locale is passed, so
            // the device default decides the separator.
            mRealFeeText.text = String.format("%.2f", fareBean.actualFare)
            mRealFeeTopText.text = String.format("%.2f", mPaymentBean!!.actualFare)
        }
        updateCouponActivityView()

        // integral
        val integralBean = mPaymentBean
        if (integralBean != null) {
            mIntegralMessage = integralBean.integralMessage
            val integralMessage = mIntegralMessage
            // The integral row appears only if the bean allows integral deduction and has an
            // integral message. When the message is not available, the row is greyed and its
            // checkbox hidden and unticked; the HTML text is replaced only when it is non-empty.
            if (integralBean.integralDeductFlag && integralMessage != null) {
                mIntegralLayout.visibility = View.VISIBLE
                mIntegralDivider.visibility = View.VISIBLE
                if (integralMessage.isAvailableFlag()) {
                    mIntegralCheckBox.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(integralMessage.getFullMsg())) {
                        mIntegralText.text = Html.fromHtml(integralMessage.getFullMsg())
                    }
                    mIntegralText.setTextColor(DisplayUtil.getColor(R.color.color_text_1D2232))
                    mIntegralIcon.alpha = 1.0f
                } else {
                    mIntegralCheckBox.visibility = View.GONE
                    mIntegralCheckBox.isChecked = false
                    if (!TextUtils.isEmpty(integralMessage.getFullMsg())) {
                        mIntegralText.text = Html.fromHtml(integralMessage.getFullMsg())
                    }
                    mIntegralText.setTextColor(DisplayUtil.getColor(R.color.color_text_A5A7AD))
                    mIntegralIcon.alpha = 0.5f
                }
            } else {
                mIntegralLayout.visibility = View.GONE
                mIntegralDivider.visibility = View.GONE
                mIntegralCheckBox.isChecked = false
            }
        }
        // These run after the flags above are copied, because the pay type selection reads
        // mCouponDeductFlag and the button text reads finalFare.
        updateBalanceView()
        updatePayButtonText()
        updateAdditionalHint()
        updatePayTypeSelection()
        updatePayStateQueryView(mShowPayStateQuery)
    }

    /**
     * The final fare, with two decimals, is inserted into the R.string.pay_for format.
     */
    private fun updatePayButtonText() {
        val bean = mPaymentBean ?: return
        mPayButton.setText(
            String.format(
                resources.getString(R.string.pay_for),
                String.format("%.2f", bean.finalFare)
            )
        )
    }

    /**
     * With no package detail, the row is hidden and the package is switched off
     * (mUseCouponActivity 0, empty button subtitle, unticked box), so a refresh without a package
     * cannot leave it applied.
     */
    private fun updateCouponActivityView() {
        if (mPaymentBean!!.couponActivityDetail == null) {
            mSetmealLayout.visibility = View.GONE
            mCouponActivity = null
            mPayButton.setSubTitle("")
            mSetmealCheckBox.isChecked = false
            mUseCouponActivity = 0
            return
        }
        mSetmealLayout.visibility = View.VISIBLE
        if (mCouponTipPopup == null) {
            // Exposure tracking runs only while mCouponTipPopup is still null. Since the popup is
            // created right after and never cleared, this happens once per view. It requires the
            // package's skuCode to be non-null.
            TrackDataAPI.instance().track("01", "0199.023.002.004", mPaymentBean!!.couponActivityDetail!!.skuCode!!)
            try {
                val exposureDetail = mPaymentBean!!.couponActivityDetail
                val jsonObject = JSONObject()
                if (exposureDetail != null) {
                    jsonObject.put("page_name", "\u6536\u94f6\u53f0\u652f\u4ed8\u9875\u9762")
                    jsonObject.put("coupon_package_name", exposureDetail.activityName)
                    jsonObject.put("sku_code", exposureDetail.skuCode)
                    SensorAnalyticsAPI.instance.track2("C_CouponPackageExposure", jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mCouponTipPopup = BalanceTipPopup(AppHolder.getContext())
        }
        val bean = mPaymentBean!!
        mCouponActivity = bean.couponActivityDetail
        // The box and the button subtitle follow the bean's useCounponActivity. The subtitle shows
        // the package's activityDecutionAmount in a fixed text.
        if (bean.useCounponActivity != 0) {
            mSetmealCheckBox.isChecked = true
            mPayButton.setSubTitle("(\u542b\u5238\u5957\u9910${mCouponActivity!!.activityDecutionAmount}\u5143)")
        } else {
            mPayButton.setSubTitle("")
            mSetmealCheckBox.isChecked = false
        }
        // The title joins the activity name, a fixed phrase, the decutionAmount drawn in
        // R.color.color_FA6400, and a fixed suffix, using 12 and 18 text sizes through
        // SpanBuilder.
        val span = SpanBuilder(mCouponActivity!!.activityName + "\uff0c\u672c\u5355\u7acb\u51cf ")
        span.appendSize(12, true)
        span.append(mCouponActivity!!.decutionAmount)
        span.appendSize(18, true)
        span.appendColor(resources.getColor(R.color.color_FA6400))
        span.append(" \u5143")
        span.appendSize(12, true)
        mSetmealTitle.text = span.build
        mSetmealAmount.text = "${mCouponActivity!!.activityDecutionAmount}\u5143"

        // coupon tags of the package
        val detail = mCouponActivity
        if (detail != null && !TextUtils.isEmpty(detail.desc)) {
            val desc = mCouponActivity!!.desc
            mCouponTagList.clear()
            // The description is split at "|" with any surrounding spaces removed, so "A | B|C"
            // gives three tags A, B and C, laid out in a three-column grid with a new adapter each
            // time.
            val tags = Pattern.compile("\\s*\\|\\s*").split(desc)
            for (i in tags.indices) {
                val tag = CouponBean()
                tag.title = tags[i]
                mCouponTagList.add(tag)
            }
            val manager = GridLayoutManager(mContext, 3)
            val couponAdapter = CouponTagAdapter(mContext, mCouponTagList)
            mSetmealCouponRecyclerView.isNestedScrollingEnabled = false
            mSetmealCouponRecyclerView.layoutManager = manager
            mSetmealCouponRecyclerView.adapter = couponAdapter
            couponAdapter.listener = CashierLayoutHolder(this)
        }
        // Posted so it runs after the span text has been measured: its line count sets the title's margin.
        mSetmealTitle.post(TopMarginRunnable(this))
    }

    override fun onChannelsLoaded(entity: ListEntity<PaymentCashierTypeBean>) = onGetPayTypeSuccess(entity)

    /**
     * A missing or empty list falls back to the first four local channels (1, 2, 3 and 46), so
     * channel 8 from the local list is not offered. The saved mCurrentPayType is then re-ticked on
     * whichever row has that code.
     */
    fun onGetPayTypeSuccess(entity: ListEntity<PaymentCashierTypeBean>?) {
        LogUtil.d("pay_end", "onGetPayTypeSuccess list =" + entity + ";mCurrentPayType=" + mCurrentPayType)
        if (entity != null && entity.list != null && !entity.list!!.isEmpty()) {
            mPayTypeList.clear()
            mPayTypeList.addAll(entity.list!!)
        } else {
            LogUtil.d(
                "pay_end",
                "\u652f\u4ed8\u5217\u8868\u52a0\u8f7d\u5931\u8d25\uff0c\u4f7f\u7528\u672c\u5730\u652f\u4ed8\u5217\u8868"
            )
            mPayTypeList.clear()
            mPayTypeList.addAll(mLocalPayTypeList.subList(0, 4))
        }
        for (i in mPayTypeList.indices) {
            val typeBean = mPayTypeList[i]
            if (mCurrentPayType == typeBean.getPayChannel()) {
                typeBean.setChecked(true)
            } else {
                typeBean.setChecked(false)
            }
            if (mCouponDeductFlag) {
                typeBean.setChannelPreferenceFlag(false)
            }
        }
        val bean = mPaymentBean
        if (bean != null) {
            // Keeps the friend-pay mode in step with the selection. Mode 2 (friend pay selected)
            // drops to 1 when another channel is current, and mode 1 rises to 2 when -2 is
            // current. The friend-pay row is then rebuilt.
            val payForOtherType = bean.payForOtherType
            if (payForOtherType == 2 && mCurrentPayType != -2) {
                bean.payForOtherType = 1
            } else if (payForOtherType == 1 && mCurrentPayType == -2) {
                bean.payForOtherType = 2
            }
            updatePayForOtherType(bean.payForOtherType)
        }
        mPayTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * A failed channel load goes through the same path with null, which installs the local
     * fallback channels.
     */
    override fun onLoadFailed() {
        LogUtil.d("pay_end", "onGetPayTypeFailed mCurrentPayType=" + mCurrentPayType)
        onGetPayTypeSuccess(null)
        mPayTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * A tap on the disabled friend-pay row (mode 3) is ignored. Otherwise, a selected coupon that
     * lists its allowed channels may first ask the user to give up the coupon.
     */
    override fun onPayTypeClick(payType: Int, position: Int, bean: PaymentCashierTypeBean?) {
        if (bean == null) {
            return
        }
        if (payType == -2 && mPaymentBean!!.payForOtherType == 3) {
            return
        }
        val checked = bean.isChecked()
        if (!mCouponDeductFlag) {
            val coupon = mCurrentCoupon
            // The scan stops at the first entry that is 0 or equal to the tapped channel. A 0
            // found first allows any channel; a match marks the channel as allowed; reaching the
            // end means the coupon does not allow it.
            if (coupon != null && coupon.thirdChannelList != null && mCurrentCoupon!!.thirdChannelList!!.size > 0) {
                val payChannel = bean.getPayChannel()
                val thirdChannelList = mCurrentCoupon!!.thirdChannelList!!
                val length = thirdChannelList.size
                // 0 in the list means the coupon accepts every channel
                var allChannels = false
                var matched = true
                var index = 0
                while (true) {
                    if (index < length) {
                        val channel = thirdChannelList[index]
                        if (channel == 0) {
                            matched = false
                            allChannels = true
                        } else if (channel != payChannel) {
                            index++
                            continue
                        }
                    } else {
                        matched = false
                    }
                    // The dialog appears when selecting a channel the coupon does not allow, or
                    // when unticking one it does. For example, with list [1, 2], tapping unticked
                    // channel 3 or ticked channel 1 asks first, while tapping unticked channel 1
                    // goes straight through. Confirm hands the same payType and position to
                    // AlertConfirmListener.
                    if (!allChannels && !matched && !checked || matched && checked) {
                        val dialog: ExSweetAlertDialog = PayConfirmDialog(
                            mContext,
                            "\u5df2\u4eab\u7528\u9650\u5b9a\u652f\u4ed8\u65b9\u5f0f\u7684\u4f18\u60e0\u5238\uff0c\u662f\u5426\u653e\u5f03\uff1f"
                        )
                        dialog.setListener(BaseR.id.dialog_cancel_button) { dialog.dismiss() }
                        dialog.setListener(BaseR.id.dialog_confirm_button, AlertConfirmListener(this, payType, position))
                        dialog.show()
                        return
                    }
                    break
                }
            }
        }
        // checked is the row's state before the tap, and selectPayType toggles it and works out
        // the resulting channel itself. The payType passed here is only used when position matches
        // no row.
        if (!checked) {
            selectPayType(-1, position)
        } else {
            selectPayType(payType, position)
        }
    }

    /**
     * Any existing friend-pay row (channel -2) is removed first so repeated calls never duplicate
     * it. Modes 1 and 2 insert the row at the top, with mode 2 ticked and made current. Mode 3
     * appends a disabled row whose label carries disableForOtherDesc wrapped in fixed delimiters.
     * Any other mode leaves no row.
     */
    fun updatePayForOtherType(type: Int) {
        for (i in mPayTypeList.indices) {
            if (mPayTypeList[i].getPayChannel() == -2) {
                mPayTypeList.removeAt(i)
                break
            }
        }
        if (type == 1) {
            val typeBean = PaymentCashierTypeBean(-2, "\u4eb2\u53cb\u652f\u4ed8", true, false)
            typeBean.setEnable(true)
            mPayTypeList.add(0, typeBean)
        } else if (type == 2) {
            val typeBean = PaymentCashierTypeBean(-2, "\u4eb2\u53cb\u652f\u4ed8", true, true)
            typeBean.setEnable(true)
            mCurrentPayType = -2
            mPayTypeList.add(0, typeBean)
        } else if (type == 3) {
            val bean = mPaymentBean
            val desc = if (bean != null && !TextUtils.isEmpty(bean.disableForOtherDesc))
                "\uff08" + mPaymentBean!!.disableForOtherDesc + "\uff09" else ""
            val typeBean = PaymentCashierTypeBean(-2, "\u4eb2\u53cb\u652f\u4ed8" + desc, true, false)
            typeBean.setEnable(false)
            mPayTypeList.add(typeBean)
        }
    }

    fun dismissPayTipDialog() {
        val dialog = mPayTipDialog ?: return
        dialog.dismiss()
        mPayTipDialog = null
    }

    fun dp2px(dp: Int): Int {
        return DisplayUtil.dpToPx(dp.toFloat())
    }

    /**
     * This changes mCouponId as a side effect. An empty id is filled from the current coupon, and
     * an applied package (mode 1) then replaces it with couponNewUuid. For example, with coupon
     * "c1" and the package on, the result is the package's uuid.
     */
    fun getCouponId(): String? {
        if (TextUtils.isEmpty(mCouponId)) {
            val coupon = mCurrentCoupon
            if (coupon != null) {
                mCouponId = coupon.couponId
            }
        }
        if (mUseCouponActivity == 1) {
            val detail = mCouponActivity
            if (detail != null) {
                mCouponId = detail.couponNewUuid
            }
        }
        LogUtil.d(
            "pay_end",
            "getCouponId mCurrentPayType=" + mCurrentPayType + ";mCouponId=" + mCouponId +
                    "\uff1buseCounponActivity=" + mUseCouponActivity + "\uff1bcouponActivityDetail=" + mCouponActivity
        )
        return mCouponId
    }

    fun getCurrentCoupon(): CashierItemBean.CouponBean? {
        return mCurrentCoupon
    }

    fun getFinalFare(): Double {
        val bean = mPaymentBean ?: return 0.0
        return bean.finalFare
    }

    fun getOrderInfo(): OrderEntity? {
        return mOrderInfo
    }

    /**
     * Returns -1 when there is no bean or the bean's mode is not positive. A current selection of
     * -2 always gives 2. A stored 2 without that selection gives 1, and any other positive mode is
     * returned unchanged.
     */
    fun getPayForOtherType(): Int? {
        if (mPaymentBean != null) {
            LogUtil.d(
                "pay_end",
                "getPayForOtherType mCurrentPayType=" + mCurrentPayType +
                        ";mPaymentBean.payForOtherType=" + mPaymentBean!!.payForOtherType
            )
        }
        val bean = mPaymentBean
        if (bean != null) {
            val payForOtherType = bean.payForOtherType
            if (payForOtherType > 0) {
                if (mCurrentPayType == -2) {
                    return 2
                }
                if (payForOtherType == 2) {
                    return 1
                }
                return payForOtherType
            }
        }
        return -1
    }

    fun getPaymentBean(): PaymentCashierBean? {
        return mPaymentBean
    }

    fun getPrivilegeUuid(): String? {
        val card = mRightsCard
        return if (card != null) card.couponId else ""
    }

    /**
     * Maps each selected code to a fixed label and joins them with '+', removing the trailing one.
     * Codes 2 and 44 share a label, and codes without a label are skipped, so [4, 2] gives two
     * labels and [99] gives "".
     */
    fun getSelectedStrTyped(): String {
        val payTypes = getSelectedPayTypes(false)
        val builder = StringBuilder()
        for (i in payTypes.indices) {
            when (payTypes[i]) {
                1 -> builder.append("\u652f\u4ed8\u5b9d\u652f\u4ed8+")
                2, 44 -> builder.append("\u5fae\u4fe1\u652f\u4ed8+")
                3 -> builder.append("\u4e00\u7f51\u901a\u652f\u4ed8+")
                4 -> builder.append("\u4f59\u989d+")
                8 -> builder.append("\u94f6\u8054\u652f\u4ed8+")
                37 -> builder.append("T\u5e01\u652f\u4ed8+")
                46 -> builder.append("\u4e91\u652f\u4ed8\u652f\u4ed8+")
            }
        }
        if (builder.length > 0) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    fun getUnWarriedArrive(): Int {
        return mUnWarriedArrive
    }

    fun setUnWarriedArrive(unWarriedArrive: Int) {
        mUnWarriedArrive = unWarriedArrive
    }

    fun getUseCounponActivity(): Int {
        return mUseCouponActivity
    }

    fun getUseCouponType(): Int {
        return mUseCouponType
    }

    fun getUsePrivilegeType(): Int {
        return mUsePrivilegeType
    }

    /**
     * Balance (4) is added only when ticked and available, and integral (37) only when ticked,
     * followed by the current channel unless it is -1 or -2. For example, both ticked with channel
     * 2 gives [4, 37, 2]. With onlyThirdParty, the list starts with -1 and skips balance and
     * integral.
     */
    fun getSelectedPayTypes(onlyThirdParty: Boolean): IntArray {
        val list = ArrayList<Int>()
        if (onlyThirdParty) {
            list.add(-1)
        } else {
            if (mBalanceCheckBox.isChecked && isBalanceAvailable()) {
                list.add(4)
            }
            if (mIntegralCheckBox.isChecked) {
                list.add(37)
            }
        }
        val payType = mCurrentPayType
        if (payType != -1 && payType != -2) {
            list.add(payType)
        }
        val result = IntArray(list.size)
        for (i in list.indices) {
            result[i] = list[i]
        }
        return result
    }

    /**
     * Clearing the coupon sets the coupon type to 0 and picking one sets it to 2; either way the
     * package is switched off. Picking also sets mUnWarriedArrive to 0. Both paths reload the desk
     * without the loading view.
     */
    fun handleChoiceCoupon(bean: CashierItemBean.CouponBean?) {
        LogUtil.d(
            "pay_end",
            "handleChoiceCoupon--coupon = " + bean + "\uff1buseCounponActivity=" + mUseCouponActivity +
                    ";unWarriedArrive=" + mUnWarriedArrive
        )
        if (bean == null) {
            mCurrentCoupon = null
            mCouponId = ""
            mUseCouponType = 0
            if (mUseCouponActivity == 1) {
                mUseCouponActivity = 0
            }
            refreshCashier(false)
            return
        }
        if (mUseCouponActivity == 1) {
            mUseCouponActivity = 0
        }
        mUnWarriedArrive = 0
        mCurrentCoupon = bean
        mCouponId = bean.couponId
        mUseCouponType = 2
        refreshCashier(false)
    }

    /**
     * At most one row stays ticked: the row at position is toggled and every other row is
     * unticked. The channel becomes the toggled row's code, or -1 if it was unticked, and the desk
     * is reloaded.
     */
    internal fun selectPayType(payType: Int, position: Int) {
        var selectedType = payType
        if (mUseCouponActivity != 1 && mUnWarriedArrive != 1) {
            mUseCouponType = 1
        }
        for (i in mPayTypeList.indices) {
            val typeBean = mPayTypeList[i]
            if (i == position) {
                typeBean.setChecked(!typeBean.isChecked())
                if (typeBean.isChecked()) {
                    selectedType = typeBean.getPayChannel()
                } else {
                    selectedType = -1
                }
            } else {
                typeBean.setChecked(false)
            }
        }
        mPayTypeAdapter!!.notifyDataSetChanged()
        mCurrentPayType = selectedType
        refreshCashier(false)
    }

    /**
     * A null card sets the privilege type to 0 and a card sets it to 2. Both reload the desk so
     * the fare reflects the change.
     */
    fun handleRightsCard(bean: CashierItemBean.CouponBean?) {
        LogUtil.d("pay_end", "handleRightsCard--coupon = " + bean)
        if (bean == null) {
            mUsePrivilegeType = 0
            mRightsCard = null
            refreshCashier(false)
            return
        }
        mRightsCard = bean
        mUsePrivilegeType = 2
        refreshCashier(false)
    }

    private fun isBalanceAvailable(): Boolean {
        val bean = mPaymentBean ?: return false
        return bean.balance > 0.0 && bean.balanceFlag
    }

    fun dismissBalanceTip() {
        mBalanceTipPopup?.dismiss()
    }

    /**
     * The last channel saved by pay is restored, defaulting to -1. This view also becomes
     * PayTypeManager's channel callback.
     */
    private fun initData() {
        LogUtil.d("PaymentCashierLayout", "initData")
        mPresenter = PaymentCashierPresenterNew(this)
        mSpUtil = SpUtil(AppHolder.getContext())
        mCurrentPayType = mSpUtil!!.getInt("select_pay_type", -1) ?: -1
        PayTypeManager.getInstance()?.setCallback(this)

        // local fallback list of pay channels
        mLocalPayTypeList.clear()
        mLocalPayTypeList.add(PaymentCashierTypeBean(1, "\u652f\u4ed8\u5b9d\u652f\u4ed8", true, false))
        mLocalPayTypeList.add(PaymentCashierTypeBean(2, "\u5fae\u4fe1\u652f\u4ed8", true, false))
        mLocalPayTypeList.add(PaymentCashierTypeBean(3, "\u4e00\u7f51\u901a\u652f\u4ed8", true, false))
        mLocalPayTypeList.add(PaymentCashierTypeBean(46, "\u4e91\u95ea\u4ed8", true, false))
        mLocalPayTypeList.add(PaymentCashierTypeBean(8, "\u94f6\u8054\u652f\u4ed8", true, false))
    }

    private fun initListeners() {
        mPayButton.setOnClickListener(this)
        mFreePasswordLayout.setOnClickListener(this)
        mCloseView.setOnClickListener(this)
        mEmptyLoadingView.setEmptyListener(this)
        mFeeDetailLayout.setOnClickListener(this)
        mFeeDetailTopLayout.setOnClickListener(this)
        mFeeMoreText.setOnClickListener(this)
        mCloseDialogView.setOnClickListener(this)
        mBalanceLayout.setOnClickListener(this)
        mIntegralCheckBox.setOnClickListener(LayoutCheckClickListener(this))
        mBalanceCheckBox.setOnClickListener(CheckboxClickListener(this))
        mSetmealCheckBox.setOnClickListener(SetmealSelectClickListener(this))
        mScrollView.setOnScrollChangeListener(ScrollVisibilityListener(this))
    }

    /**
     * The callback is registered again on attach because onDetachedFromWindow clears it, so a
     * re-attached cashier still receives channel results.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.d("PaymentCashierLayout", "onAttachedToWindow")
        PayTypeManager.getInstance()?.setCallback(this)
    }

    /**
     * Close, pay, balance tip, password-free, fee "more", package detail and dialog close are
     * handled by view id. Both fee-detail ids fall through to the final branch, which opens the
     * fee detail web page.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (R.id.ll_cashier_pay_close == id) {
            val callback = mCashierCallback
            if (callback != null) {
                (callback as ExpressEndPayFragment).handleBackPress()
                TrackDataAPI.instance().track("02", "0199.023.001.001")
            }
        } else if (R.id.btn_cashier_pay == id) {
            // Repeated fast taps are dropped before pay, which otherwise could send more than one
            // pay request.
            if (DeviceInfo.isFastClick()) {
                return
            }
            pay(false, 0)
        } else if (R.id.ll_cashier_fee_detail != id && R.id.ll_cashier_fee_detail_top != id) {
            if (R.id.ll_cashier_payment_balance == id) {
                val popup = mBalanceTipPopup
                if (popup != null) {
                    popup.showAbove(mBalanceMoreView)
                }
            } else if (R.id.ll_cashier_password_free_payment == id) {
                LogUtil.d(
                    "pay_end",
                    "\u5f00\u901a\u514d\u5bc6\u7b7e\u7ea61---mCurrentPayType=" + mCurrentPayType
                )
                if (DeviceInfo.isFastClick()) {
                    return
                }
                LogUtil.d(
                    "pay_end",
                    "\u5f00\u901a\u514d\u5bc6\u7b7e\u7ea62---mCurrentPayType=" + mCurrentPayType
                )
                val payType = mCurrentPayType
                // Channel 1 pays directly with type 1, which leaves the pay button out of its
                // loading state. Channel 2 first requests a secret-free string, handled by
                // SecretFreeStringCallback. Other channels do nothing here.
                if (payType == 1) {
                    pay(false, 1)
                } else if (payType == 2) {
                    val presenter = mPresenter!!
                    val map = ModelNetMap("passenger/v1/pay/getSecretFreeString", presenter.netGroup)
                    map.put("secretFreeType", payType)
                    NetClient.getInstance(null).request(map, SecretFreeStringCallback(presenter, payType))
                }
            } else if (R.id.tv_fee_more == id) {
                if (DeviceInfo.isViewFastClick(view)) {
                    return
                }
                // The toggle flips between starting and reversing the current animator and swaps
                // the label and arrow. The flag is flipped after the animation call, so it
                // describes the new state.
                if (mFeeListExpanded) {
                    mFeeListAnimator!!.reverse()
                    mFeeMoreText.setText(R.string.expand_down_more)
                    mFeeMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_down_right_more, 0)
                } else {
                    mFeeListAnimator!!.start()
                    mFeeMoreText.setText(R.string.shrink_up_more)
                    mFeeMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_upmore, 0)
                }
                mFeeListExpanded = !mFeeListExpanded
            } else if (R.id.iv_pay_setmeal_more == id) {
                if (mCouponActivity == null) {
                    return
                }
                TrackDataAPI.instance().track("02", "0199.023.002.005", mCouponActivity!!.skuCode!!)
                mSetmealMoreView = view
                val presenter = mPresenter!!
                val detail = mCouponActivity!!
                val skuCode = detail.skuCode
                val skuId = detail.skuId
                val map = ModelNetMap("mall/v1/squ/desc", presenter.netGroup)
                map.put("skuCode", skuCode)
                map.put("skuId", skuId)
                NetClient.getInstance(null).request(map, SkuDescCallback(presenter))
            } else if (R.id.close_dialog == id) {
                val callback = mCashierCallback
                if (callback != null) {
                    (callback as ExpressEndPayFragment).handleBackPress()
                }
            }
        } else {
            val taxiScanPay = isTaxiScanPay()
            LogUtil.d("pay_end", "\u70b9\u51fb\u8d39\u7528\u8be6\u60c5\uff0cisTaxiScanPay=" + taxiScanPay)
            if (taxiScanPay) {
                return
            }
            TrackDataAPI.instance().track("02", "0199.023.002.003")
            if (mCashierCallback != null) {
                // The refresh flag is set before leaving for the web page, so the return from it
                // can be told apart.
                setDisableRefreshFlag(true)
                val params = "?orderUuid=" + mPaymentBean!!.orderUuid + "&type=3"
                val fragment = mCashierCallback as ExpressEndPayFragment
                if (fragment.activity != null) {
                    val delegate = fragment.extendDelegate
                    val orderUuid = delegate.orderUuid
                    val typeModule = delegate.order?.typeModule ?: 0
                    val carTypeValue = delegate.businessLine
                    val areaCode = delegate.areaCode
                    var url: String
                    if (typeModule == 6) {
                        if (carTypeValue == 8) {
                            url = H5Urls.passengerBaseUrl + "price_index?orderUuid=" + orderUuid + "&type=3"
                        } else if (carTypeValue == CarType.getType(CarType.EXPRESS)) {
                            url = H5Urls.firmBaseUrl + "price_firm_order?orderUuid=" + orderUuid +
                                    "&type=3&vehicleLevel=1"
                        } else {
                            url = H5Urls.firmBaseUrl + "price_firm_order?orderUuid=" + orderUuid +
                                    "&type=3&vehicleLevel=2"
                        }
                    } else {
                        val carType = CarType.getCarType(carTypeValue)
                        url = PaymentRoutes.priceIndexUrl + params
                        val ordinal = carType.ordinal
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                url = DetailRoutes.costDetailUrl + params + "&areaCode=" + areaCode
                            }
                        } else {
                            val host = ApiConfig.server + "t3-passenger/"
                            url = host + "special.html#/price_index" + params
                        }
                    }
                    LogUtil.d("pay_end", "jumpToFeeDetail--url = " + url)
                    ActivityNavigator.openWebPage(fragment.activity, url, 0)
                }
            }
        }
    }

    override fun onClose() {
        val callback = mCashierCallback
        if (callback != null) {
            (callback as ExpressEndPayFragment).handleBackPress()
        }
    }

    /**
     * Pending presenter requests are cancelled, both dialogs are closed and the channel callback
     * is dropped before the view is detached, so later results do not reach a detached view.
     */
    override fun onDetachedFromWindow() {
        mPresenter!!.destroyDispose()
        mNoResultDialog?.dismissWithAnimation()
        dismissPayTipDialog()
        LogUtil.d("PaymentCashierLayout", "onDetachedFromWindow")
        PayTypeManager.getInstance()?.setCallback(null)
        super.onDetachedFromWindow()
    }

    override fun onRefreshBtnClick() {
        refreshCashier(true)
    }

    /**
     * A null bean shows the network-error state instead of the desk and keeps the previous
     * mPaymentBean. A bean replaces the stored one, resets mCouponId from it and redraws
     * everything through updateViews.
     */
    fun setPaymentCashierData(bean: PaymentCashierBean?, keepButtonState: Boolean) {
        if (!keepButtonState) {
            enablePayButton()
        }
        dismissBalanceTip()
        if (bean == null) {
            dismissBalanceTip()
            mEmptyLoadingView.visibility = View.VISIBLE
            mDetailInfoLayout.visibility = View.GONE
            mEmptyLoadingView.displayComponent(EmptyLoadingView.EmptyState.NET_ERROR)
            return
        }
        mPaymentBean = bean
        mCouponId = bean.couponId
        updateViews()
        dismissBalanceTip()
        mEmptyLoadingView.clearAnimation()
        mEmptyLoadingView.visibility = View.GONE
        mDetailInfoLayout.visibility = View.VISIBLE
        // If the content is already scrolled when new data lands, the top fee bar is shown
        // straight away instead of waiting for the next scroll event.
        if (mScrollView.scrollY > 0 && mFeeTopLayout.visibility != View.VISIBLE) {
            mFeeTopLayout.visibility = View.VISIBLE
        }
        mEmptyLoadingView.displayComponent(EmptyLoadingView.EmptyState.DEFAULT)
        if (!mHasShownEnterAnim) {
            mHasShownEnterAnim = true
            // The desk slides up from 296dp below its place over 400ms, only on the first data
            // shown.
            val animation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.ABSOLUTE, DisplayUtil.dpToPx(296.0f).toFloat(),
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
            animation.duration = 400L
            mDetailInfoLayout.startAnimation(animation)
        }
    }

    fun isShowPayStateQuery(): Boolean {
        return mShowPayStateQuery
    }

    private fun needPay(): Boolean {
        val bean = mPaymentBean
        return bean != null && bean.finalFare > 0.0
    }

    private fun isTaxiScanPay(): Boolean {
        return mOrderSource == 121
    }

    fun setDisableRefreshFlag(disableRefreshFlag: Boolean) {
        mDisableRefreshFlag = disableRefreshFlag
    }

    fun setOrderInfo(entity: OrderEntity?) {
        mOrderInfo = entity
    }

    /**
     * Undoes the paying state: the channel list is visible and unmasked, the button is enabled,
     * and the password-free row returns if it was showing.
     */
    fun resetPayState() {
        mPayListFrame.visibility = View.VISIBLE
        mPayListMask.visibility = View.GONE
        mPayButton.setBtnState(PayLoadingButton.LoadingBtnState.ENABLE)
        if (mShowFreePasswordView) {
            mFreePasswordLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The current selection is not passed along here. The fragment's loadPayDeskInfo is expected
     * to read it back through this view's getters, and the result returns via
     * setPaymentCashierData.
     */
    private fun refreshCashier(showLoading: Boolean) {
        dismissBalanceTip()
        if (mCashierCallback != null) {
            getSelectedPayTypes(false)
            val fragment = mCashierCallback as ExpressEndPayFragment
            fragment.loadPayDeskInfo(showLoading, false)
        }
    }

    /**
     * The coupon must be non-null here. Unlike handleChoiceCoupon, this records the selection
     * without reloading the desk.
     */
    fun onNotifySelectedCoupon(bean: CashierItemBean.CouponBean?) {
        LogUtil.d("pay_end", "onNotifySelectedCoupon--coupon=" + bean)
        mCurrentCoupon = bean
        mCouponId = bean!!.couponId
    }

    fun onNotifySelectedRightsCard(bean: CashierItemBean.CouponBean?) {
        LogUtil.d("pay_end", "onNotifySelectedRightsCard--coupon=" + bean)
        mRightsCard = bean
    }

    /**
     * signSuccess marks the password-free path, and type 0 is a normal tap while 1 is the
     * channel-1 sign path. Checks run first, then the selection is saved and tracked, and finally
     * the fragment's requestRoutePay receives the same fields the desk request uses.
     */
    internal fun pay(signSuccess: Boolean, type: Int) {
        LogUtil.d("pay_end", "\u70b9\u4e86\u652f\u4ed8\u6309\u94ae--pay")
        val payTypes = getSelectedPayTypes(false)
        // An empty selection is allowed only in friend-pay mode, that is, when getPayForOtherType
        // returns 2.
        if (payTypes.size == 0 && getPayForOtherType() != 2) {
            ToastUtils.showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f\uff01")
            return
        }
        if (mPaymentBean != null) {
            LogUtil.d(
                "pay_end",
                "pay-->isSignSuccess=" + mIsSignSuccess + ";thirdPayTypeToast=" + mPaymentBean!!.thirdPayTypeToast
            )
        }
        // Until a password-free pay has been sent once, a bean with thirdPayTypeToast blocks
        // paying and shows its message, or a fixed message when that is empty.
        if (!mIsSignSuccess) {
            val bean = mPaymentBean
            if (bean != null && bean.thirdPayTypeToast) {
                val thirdPayTypeToastMsg = bean.thirdPayTypeToastMsg
                ToastUtils.showToast(
                    if (TextUtils.isEmpty(thirdPayTypeToastMsg)) "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f\uff01"
                    else thirdPayTypeToastMsg
                )
                return
            }
        }
        LogUtil.d("pay_end", "pay signSuccess=" + signSuccess)
        if (mCashierCallback != null) {
            // The password-free path masks the channel list and makes the mask clickable so the
            // list cannot change while paying. Only a normal tap (type 0) puts the button into its
            // loading state.
            if (signSuccess) {
                mIsSignSuccess = true
                mPayListMask.visibility = View.VISIBLE
                mPayListMask.isClickable = true
                (mCashierCallback as ExpressEndPayFragment).startNoPwdPaying()
            } else if (type == 0) {
                mPayButton.setBtnState(PayLoadingButton.LoadingBtnState.LOADING)
            }
            val spUtil = mSpUtil
            if (spUtil != null) {
                val payType = mCurrentPayType
                // The friend-pay code -2 is never saved, so the next cashier restores the last
                // real channel.
                if (payType != -2) {
                    spUtil.putInt("select_pay_type", payType)
                }
            }
            val coupon = mCurrentCoupon
            val defaultAmount = 0.0
            // The coupon's decutionAmount is parsed as a double, and 0.0 is used when there is no
            // coupon or the amount is empty. The skuCode is sent only while the package is
            // applied.
            val deductionAmount = if (coupon != null && !TextUtils.isEmpty(coupon.decutionAmount))
                mCurrentCoupon!!.decutionAmount!!.toDouble() else 0.0
            val detail = mCouponActivity
            val skuCode = if (detail != null && mUseCouponActivity != 0) detail.skuCode else null
            TrackDataAPI.instance().track("02", "0199.023.002.002")
            val usedCoupon = mCurrentCoupon
            // The coupon-use event is sent only when a coupon with a non-empty id is selected.
            // Order fields are added only if setOrderInfo supplied an order.
            if (usedCoupon != null && !TextUtils.isEmpty(usedCoupon.couponId)) {
                try {
                    val jsonObject = JSONObject()
                    if (mOrderInfo != null) {
                        jsonObject.put("module_type", "${mOrderInfo!!.typeModule}")
                        jsonObject.put("order_id", mOrderInfo!!.uuid)
                    }
                    jsonObject.put("coupon_id", mCurrentCoupon!!.couponId)
                    jsonObject.put(
                        "coupon_amount",
                        if (!TextUtils.isEmpty(mCurrentCoupon!!.decutionAmount))
                            mCurrentCoupon!!.decutionAmount!!.toDouble() else defaultAmount
                    )
                    jsonObject.put("use_occasion", "\u6253\u8f66\u540e\u652f\u4ed8")
                    SensorAnalyticsAPI.instance.trackWithLocation("C_CouponUse", jsonObject, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val fragment = mCashierCallback as ExpressEndPayFragment
            val bean = mPaymentBean
            val orderUuid = if (bean != null) bean.orderUuid else ""
            val couponId = getCouponId()
            val useCouponActivity = mUseCouponActivity
            // As the desk request sends it: an enabled coupon package always pays with type 2.
            val useCouponType = if (useCouponActivity == 1) 2 else mUseCouponType
            val payForOtherType = getPayForOtherType()
            val privilegeUuid = getPrivilegeUuid()
            fragment.requestRoutePay(
                orderUuid, payTypes, couponId, deductionAmount, useCouponType, useCouponActivity,
                skuCode, payForOtherType, type, signSuccess, privilegeUuid
            )
        }
    }

    /**
     * Syncs the ticks with the bean's payTypeList. Both checkboxes are cleared first, then 37
     * ticks the integral box only if integral is available and 4 ticks the balance box only if the
     * balance is available, so stale ticks never outlive a refresh.
     */
    private fun updatePayTypeSelection() {
        val bean = mPaymentBean ?: return
        var payTypeList = bean.payTypeList
        if (payTypeList == null) {
            payTypeList = IntArray(0)
        }
        mIntegralCheckBox.isChecked = false
        mBalanceCheckBox.isChecked = false
        for (i in payTypeList.indices) {
            val payType = payTypeList[i]
            if (payType == 37) {
                val integralBean = mPaymentBean
                var integralAvailable = false
                if (integralBean != null) {
                    val integralMessage = integralBean.integralMessage
                    if (mPaymentBean!!.integralDeductFlag && integralMessage != null && integralMessage.isAvailableFlag()) {
                        integralAvailable = true
                    }
                }
                if (integralAvailable) {
                    mIntegralCheckBox.isChecked = true
                    continue
                }
            }
            if (payType == 4 && isBalanceAvailable()) {
                mBalanceCheckBox.isChecked = true
            }
        }
        // If no channel list has arrived yet, the local fallback's first four channels are used so
        // there is something to tick.
        if (mPayTypeList.isEmpty()) {
            mPayTypeList.addAll(mLocalPayTypeList.subList(0, 4))
        }
        var freePasswordShown = false
        var channelSelected = false
        val iterator = mPayTypeList.iterator()
        // Each row whose code appears in payTypeList is ticked and made current, so with several
        // matches the last one wins. For channels 1 and 2 with a listener set, the password-free
        // row is drawn and the sign status is queried when the presenter asks for it.
        while (iterator.hasNext()) {
            val typeBean = iterator.next()
            typeBean.setChecked(false)
            if (mCouponDeductFlag) {
                typeBean.setChannelPreferenceFlag(false)
            }
            for (j in payTypeList.indices) {
                val payType = payTypeList[j]
                if (payType == typeBean.getPayChannel()) {
                    typeBean.setChecked(true)
                    mCurrentPayType = payType
                    if (mCashierCallback != null) {
                        // Alipay and WeChat may offer password free payment
                        if (payType == 2 || payType == 1) {
                            updateFreePasswordView(typeBean)
                            val presenter = mPresenter!!
                            if (presenter.needQuerySignStatus) {
                                mPresenter!!.querySignStatus(payType)
                            }
                            freePasswordShown = true
                        }
                    }
                    channelSelected = true
                    break
                }
            }
        }
        // With no channel 1 or 2 ticked, the password-free row is hidden. With no channel ticked
        // at all, the selection becomes -1.
        if (!freePasswordShown) {
            updateFreePasswordView(null)
        }
        if (!channelSelected) {
            mCurrentPayType = -1
        }
        // This runs last, so friend-pay mode 2 overrides the channel chosen above by setting the
        // selection to -2. For example, payTypeList [2] with mode 2 ends with -2 current and the
        // new friend-pay row ticked at the top, while the channel 2 row also stays ticked.
        updatePayForOtherType(bean.payForOtherType)
        mPayTypeAdapter!!.notifyDataSetChanged()
    }

    fun enablePayButton() {
        mPayButton.setBtnState(PayLoadingButton.LoadingBtnState.ENABLE)
    }

    override fun onNetException(code: Int, message: String?) {
        // network errors are not shown by this view
    }

    // Names the fragment, the presenters and the click listeners use for the state above.
    val cashierListener: CashierListener? get() = mCashierCallback
    val currentPayType: Int get() = mCurrentPayType
    val payBtn: PayLoadingButton get() = mPayButton
    val repayView: PayStateQueryView get() = mPayStateQueryView
    val mCloseBtn: EmptyLoadingView get() = mEmptyLoadingView
    val changePayTypeRl: View get() = mPayListFrame
    val balanceCheck: CheckBox get() = mBalanceCheckBox
    val unionCheck: CheckBox get() = mIntegralCheckBox
    /**
     * Throws if read before the constructor's initData has run, since mSpUtil is assigned there.
     */
    val mHelper: SpUtil get() = mSpUtil!!
    val isPayChecking: Boolean get() = mShowPayStateQuery
    val isDisableRefreshFlag: Boolean get() = mDisableRefreshFlag
    var disableRefresh: Boolean
        get() = mDisableRefreshFlag
        set(value) { mDisableRefreshFlag = value }
    val setmealPopup: BalanceTipPopup? get() = mCouponTipPopup
    val clickedView: View? get() = mSetmealMoreView

    // Names the cashier's listeners (app.pay.ui.widget) use for the same state.
    val presenter: PaymentCashierPresenterNew get() = mPresenter!!
    val paymentBean: PaymentCashierBean? @JvmName("paymentBeanValue") get() = mPaymentBean
    val balanceMantle: CheckBox? get() = mBalanceCheckBox
    val privilegeCheckBox: CheckBox get() = mIntegralCheckBox
    val setmealCheckBox: CheckBox get() = mSetmealCheckBox
    val payContainer: View? get() = mFeeDetailRecyclerView
    val scrollBarView: View? get() = mFeeTopLayout
    val tipText: TextView? get() = mSetmealTitle
    /**
     * Valid only after showNoResultDialog has created the dialog; before that the !! throws.
     */
    val resultDialog: TwoButtonAlertDialog get() = mNoResultDialog!!
    val couponActivityDetail: PaymentCashierBean.CouponActivityDetail? get() = mCouponActivity
    var useCouponType: Int
        @JvmName("useCouponTypeValue") get() = mUseCouponType
        set(value) { mUseCouponType = value }
    var unWarriedArrive: Int
        @JvmName("unWarriedArriveValue") get() = mUnWarriedArrive
        @JvmName("unWarriedArriveValue") set(value) { mUnWarriedArrive = value }
    var currentCoupon: CashierItemBean.CouponBean?
        @JvmName("currentCouponValue") get() = mCurrentCoupon
        set(value) { mCurrentCoupon = value }
    var couponId: String?
        @JvmName("couponIdValue") get() = mCouponId
        set(value) { mCouponId = value }
    var couponActivityMode: Int
        get() = mUseCouponActivity
        set(value) { mUseCouponActivity = value }

    // This layout has no pay type bar, pay-for tabs or coupon-type row of the other cashier style.
    val mPayTypeBar: View? = null
    val mPayForCurrent: View? = null
    val mPayForFriend: View? = null
    val mUnWarriedView: View? = null
    val mLlChoiceCouponType: View? = null
    val isWXLiteStyle = false
    val isCouponUseBefore = false
    var isUnWarriedNoFirst = false
    private var mPayOrderType = 0

    fun setPayOrderType(payOrderType: Int) {
        mPayOrderType = payOrderType
    }

    /**
     * The listener is cast to ExpressEndPayFragment wherever it is used. Until it is set, pay,
     * refresh, close and the fee detail page do nothing.
     */
    fun setPaymentCashierListener(listener: CashierListener?) {
        mCashierCallback = listener
    }

    fun resetPayButton() = resetPayState()

    fun onSwitch() = resetPayState()

    fun hideSubmitting() = enablePayButton()

    fun refreshCoupon(showLoading: Boolean) = refreshCashier(showLoading)

    /**
     * Stores the state as well as applying it, so later data refreshes keep the query view as
     * chosen here.
     */
    fun updateCashierVisibility(show: Boolean) {
        mShowPayStateQuery = show
        updatePayStateQueryView(show)
    }

    /**
     * Switches to the payment-state query view and shows its success state, replacing the channel
     * list and the pay bar.
     */
    fun onSuccessResult() {
        updateCashierVisibility(true)
        mPayStateQueryView.showSuccess()
    }

    /** The desk gives way to the loading state until the next data arrives. */
    fun hideDeskLayout() {
        // The empty view shows its data-loading state while the desk is hidden. The next non-null
        // setPaymentCashierData brings the desk back.
        mDetailInfoLayout.visibility = View.GONE
        mEmptyLoadingView.visibility = View.VISIBLE
        mEmptyLoadingView.displayComponent(EmptyLoadingView.EmptyState.DATA_LOADING)
    }
}
