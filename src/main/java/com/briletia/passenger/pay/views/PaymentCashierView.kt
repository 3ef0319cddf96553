/*
 * Builds the checkout panel of a payment screen. It inflates a fixed layout that shows fee items,
 * the amount to pay, integral and balance deductions, and a list of third-party channels 1, 2, 3
 * and 8, then turns the user's picks into a channel array. Data comes in through bindData, which
 * stores the PaymentCashierBean and runs bindCashierBean to fill the title, amounts, integral and
 * balance rows, the button text and the selection restored from the bean's payTypeList. Every
 * coupon or channel change goes out through requestPaymentOptions to the PayViewCallback's
 * refreshOptions, and pressing pay runs submitPayment, which passes the channel array, coupon id
 * and deduction amount to onPaymentSubmitted. These steps share cashierBean, coupon, couponId,
 * useCouponType, selectedPayChannel and the two check boxes, and each outgoing call is skipped
 * while no listener has been set through setCashierListener.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.listener.TwoButtonAlertDialog
import app.mvp.lifecycle.NetExceptionHandler
import app.util2.Action1
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.order.util.ActivityNavigator
import app.util2.SpanBuilder
import app.pay.view.PayViewCallback
import pay.cashier.adapter.CashierItemAdapter
import pay.cashier.adapter.CashierPayTypeAdapter
import app.pay.cashier.sign.PaySignCallback
import app.pay.cashier.request.PaymentCashierPresenter2
import app.pay.ui.widget.BalanceTipsPopup
import app.pay.ui.widget.PaymentLoadingDialog
import app.pay.ui.widget.TipsDialog
import app.pay.ui.widget.ViewAgreeClickListener
import app.pay.ui.widget.ViewCheckClickListener
import app.pay.ui.widget.ViewDismissListener
import app.pay.ui.widget.ViewDisposeDismissListener
import app.pay.ui.widget.ViewEmptyDialogListener
import app.pay.ui.widget.ViewFinishDialogListener
import f.j.init.AppContext
import app.net.client.NetRequestHandler
import app.image.ImageLoader2
import app.util.CommonHelper
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenter
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState
import java.util.Locale
import app.util2.createTextBundle
import app.util2.showShortText

/**
 * 收银台支付页面组件
 *
 */

class PaymentCashierView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), CashierPayTypeAdapter.PayTypeClickListener, View.OnClickListener, T3EmptyView.EmptyListener, CashierItemAdapter.CashierCallback, NetExceptionHandler<PaymentCashierPresenter> {
    
    /**
     * Filled in updateBalance with the integer part of the formatted balance; balanceDecimalFormat
     * takes the two digits after the point.
     */
    private val balanceIntFormat: String = context.getString(R.string.pay_order_balance_int_bit)
    private val balanceDecimalFormat: String = context.getString(R.string.pay_order_balance_decimal_bit)
    
    /**
     * 弹出显示余额描述气泡
     */
    private var balanceTipPopup: BalanceTipsPopup? = null
    /**
     * Holds the whole fee and payment content; bindData and showLoadingState switch it against
     * emptyView so that only one of the two is visible.
     */
    private lateinit var payDetailLayout: RelativeLayout
    
    /**
     * 免密支付布局
     */
    private lateinit var passwordFreeLayout: LinearLayout
    
    /**
     * 免密支付标题
     */
    private lateinit var passwordFreeTitle: TextView
    
    /**
     * 免密支付icon
     */
    private lateinit var AdvancePayView: ImageView
    
    /**
     * 免密支付描述内容
     */
    private lateinit var passwordFreeSubtitle: TextView
    
    /**
     * 支付按钮
     */
    lateinit var payButton: PurpleLoadingButton
    
    /**
     * 费用明细RecyclerView
     */
    private lateinit var detailListView: RecyclerView
    
    /**
     * 实付金额
     */
    private lateinit var realFeeText: TextView
    
    /**
     * 支付title
     */
    private lateinit var payTitleText: TextView
    
    /**
     * 费用详情布局
     */
    private lateinit var ConfirmHost: LinearLayout
    
    /**
     * 积分支付布局
     */
    private lateinit var integralLayout: RelativeLayout
    
    /**
     * 积分支付选择框
     */
    internal lateinit var integralCheckBox: CheckBox
    
    /**
     * 积分支付提示
     */
    private lateinit var integralNoticeText: TextView
    
    /**
     * 余额支付布局
     */
    private lateinit var balanceLayout: LinearLayout
    
    /**
     * 余额支付分隔view
     */
    private lateinit var balanceView: View
    
    /**
     * 余额支付整数文本
     */
    private lateinit var balanceIntText: TextView
    
    /**
     * 余额支付小数文本
     */
    private lateinit var balanceDecimalText: TextView
    
    /**
     * 使用余额checkbox
     */
    internal lateinit var cashCheckBox: CheckBox
    
    /**
     * 第三方支付RecyclerView
     */
    private lateinit var payTypeListView: RecyclerView
    
    /**
     * 关闭按钮
     */
    private lateinit var closeButton: ImageView
    
    /**
     * 余额支付详情
     */
    private lateinit var balanceMoreButton: ImageView
    /**
     * Shown in place of payDetailLayout: with NET_ERROR when bindData gets null, with DATA_LOADING
     * from showLoadingState, and set to DEFAULT and hidden once a bean is bound. Its refresh
     * action reaches onRefreshBtnClick.
     */
    private lateinit var emptyView: T3EmptyView
    
    /**
     * 积分站位遮罩
     */
    private lateinit var integralMantle: RelativeLayout
    
    /**
     * 余额站位遮罩
     */
    private lateinit var balanceMantle: RelativeLayout
    /**
     * Given to the loading dialog in showLoadingDialog, and it relies on loadingDialog still being
     * set when it runs. It calls destroyDispose on the presenter, then dismisses and clears the
     * dialog so the next showLoadingDialog builds a fresh one.
     */
    private val dismissAction: Action1<Any> = Action1<Any> {
        checkGuard()
        presenter.destroyDispose()
        loadingDialog!!.dismiss()
        loadingDialog = null
    }
    /**
     * Built in resetAdapter; bindCashierBean replaces its items with the bean's payItemList and
     * refreshes it.
     */
    private lateinit var detailAdapter: CashierItemAdapter
    lateinit var payTypeAdapter: CashierPayTypeAdapter
    /**
     * Rows of the third-party channel list, filled by loadPayTypes with channels 1, 2, 3 and 8 in
     * that order. selectPayType and restorePayTypeSelection flip each row's isChecked and then
     * notify payTypeAdapter.
     */
    var payTypeList: MutableList<PaymentCashierTypeBean> = mutableListOf()
    /**
     * Current coupon, set by setCoupon or bindCoupon. Its thirdChannelList limits channel choice
     * in onPayTypeClick, and its decutionAmount is sent in submitPayment.
     */
    private var coupon: CashierItemBean.CouponBean? = null
    /**
     * Read from the support_account_cross attribute in init; when true, the fee detail, integral
     * and balance rows start hidden.
     */
    private var supportAccountCross = false
    
    /**
     * 控制当前收银台展示跳转
     */
    private var controlJumpFlag = false
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoading or dismissAction,
     * so null means no dialog is held.
     */
    private var loadingDialog: PaymentLoadingDialog? = null
    /**
     * Replaced on each showUnpaidDialog call after the old one is dismissed; onDetachedFromWindow
     * closes it with an animation.
     */
    internal var unpaidDialog: TwoButtonAlertDialog? = null
    /**
     * Last non-null bean passed to bindData; every update method returns early while it is null.
     */
    private var cashierBean: PaymentCashierBean? = null
    /**
     * Created in initPresenter during init; used for destroyDispose, switchDispose and the net
     * group of the password-free request.
     */
    lateinit var presenter: PaymentCashierPresenter
    private lateinit var context: Context
    private var cashierListener: PayViewCallback? = null
    /**
     * Chosen third-party channel: -1 for none, 0 after a row is deselected in selectPayType,
     * otherwise 1, 2, 3 or 8. It starts from the saved select_pay_type preference and is saved
     * back on submit; buildPayTypeArray adds it only when it is one of those four values.
     */
    var selectedPayChannel = -1
    /**
     * Coupon id sent with refreshOptions. bindData sets it from the bean, setCoupon sets it from
     * the coupon or to empty, and bindCoupon sets it only when the coupon's id is non-empty;
     * getCouponId fills an empty value from coupon.
     */
    private var couponId: String? = ""
    /**
     * Read through getUseCouponType: 0 after setCoupon(null), 2 after setCoupon with a coupon, and
     * 1 at start and after every selectPayType call.
     */
    private var useCouponType = 1
    
    /**
     * 优惠券抵扣标记
     */
    var couponDeductFlag = false
    /**
     * Store for the select_pay_type key; read once in initPresenter and written in submitPayment.
     */
    private lateinit var payPrefs: PreferenceStore
    
    /**
     * Order matters here. Views are looked up before their default visibility is set, and
     * resetAdapter needs detailListView and payTypeListView. initPresenter runs after it, so
     * loadPayTypes fills the list the pay-type adapter was given. Listeners are attached last.
     */
    init {
        this.context = context
        // The TypedArray is recycled right after the reads, as Android requires, and must not be
        // read after that.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PaymentCashierView)
        array.getBoolean(R.styleable.PaymentCashierView_support_balance, false)
        array.getBoolean(R.styleable.PaymentCashierView_support_integral, false)
        supportAccountCross = array.getBoolean(R.styleable.PaymentCashierView_support_account_cross, false)
        array.recycle()
        
        checkGuard()
        // Inflates into this RelativeLayout with this as the attached root, so every id looked up
        // below belongs to the inflated layout.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_payment_cashier_layout, this)
        payDetailLayout = view.findViewById(R.id.rl_cashier_pay_detail_info)
        passwordFreeLayout = view.findViewById(R.id.ll_cashier_password_free_payment)
        passwordFreeTitle = view.findViewById(R.id.tv_cashier_password_free_payment_title)
        AdvancePayView = view.findViewById(R.id.iv_cashier_password_free_payment_icon)
        passwordFreeSubtitle = view.findViewById(R.id.tv_cashier_password_free_payment_subtitle)
        payButton = view.findViewById(R.id.btn_cashier_pay)
        detailListView = view.findViewById(R.id.cashier_detail_list_view)
        realFeeText = view.findViewById(R.id.tv_cashier_real_fee)
        payTitleText = view.findViewById(R.id.tv_cashier_pay_title)
        closeButton = view.findViewById(R.id.iv_cashier_pay_close)
        view.findViewById<RelativeLayout>(R.id.rl_cashier_pay_root)
        emptyView = view.findViewById(R.id.view_cashier_pay_empty)
        view.findViewById<ScrollView>(R.id.cashier_pay_scroll_view)
        ConfirmHost = view.findViewById(R.id.ll_cashier_fee_detail)
        integralLayout = view.findViewById(R.id.rl_cashier_payment_integral)
        view.findViewById<TextView>(R.id.tv_cashier_payment_integral)
        integralCheckBox = view.findViewById(R.id.iv_integral_pay_select)
        integralNoticeText = view.findViewById(R.id.tv_cashier_payment_integral_notice)
        balanceLayout = view.findViewById(R.id.ll_cashier_payment_balance)
        balanceView = view.findViewById(R.id.v_cashier_payment_balance)
        balanceIntText = view.findViewById(R.id.tv_cashier_payment_money_int)
        balanceDecimalText = view.findViewById(R.id.tv_cashier_payment_money_decimal)
        view.findViewById<TextView>(R.id.tv_cashier_payment_money_unit)
        cashCheckBox = view.findViewById(R.id.iv_cash_pay_select)
        payTypeListView = view.findViewById(R.id.cashier_pay_type_list_view)
        balanceMoreButton = view.findViewById(R.id.btn_payment_balance_more)
        integralMantle = view.findViewById(R.id.rl_bg_mantle_integral)
        balanceMantle = view.findViewById(R.id.rl_bg_mantle_balance)
        
        //默认隐藏积分支付，显示余额分隔
        integralLayout.visibility = View.GONE
        balanceView.visibility = View.VISIBLE
        integralCheckBox.isChecked = false
        cashCheckBox.isChecked = false
        integralMantle.visibility = View.GONE
        balanceMantle.visibility = View.GONE
        
        checkGuard()
        checkGuard()
        // Cross-account mode starts with the fee detail, integral and balance rows hidden; a later
        // updateIntegral can still show the integral row when the bean allows it.
        if (supportAccountCross) {
            ConfirmHost.visibility = View.GONE
            integralLayout.visibility = View.GONE
            balanceView.visibility = View.VISIBLE
            balanceLayout.visibility = View.GONE
        }
        resetAdapter()
        initPresenter()
        
        checkGuard()
        payButton.setOnClickListener(this)
        passwordFreeLayout.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        emptyView.setEmptyListener(this)
        ConfirmHost.setOnClickListener(this)
        balanceMoreButton.setOnClickListener(this)
        // The two check boxes use their own listener objects built with this view, not onClick.
        integralCheckBox.setOnClickListener(ViewAgreeClickListener(this))
        cashCheckBox.setOnClickListener(ViewCheckClickListener(this))
    }
    
    /**
     * 设置余额
     */
    private fun updateBalance() {
        checkGuard()
        
        // Formats with Locale.CHINA so the decimal separator is always a point, which the split
        // below depends on. For balance 12.5 the string is 12.50, giving integer part 12 and
        // decimal part 50.
        val cashierBean = cashierBean ?: return
        
        val balance = String.format(Locale.CHINA, "%.2f", cashierBean.balance)
        
        // Fallback parts, kept only when the formatted text has no point.
        var balanceInt = "00"
        var balanceDecimal = "00"
        if (!TextUtils.isEmpty(balance) && balance.contains(".")) {
            
            balanceInt = balance.substring(0, balance.indexOf("."))
            balanceDecimal = balance.substring(balance.indexOf(".") + 1)
        }
        
        balanceIntText!!.text = String.format(balanceIntFormat, balanceInt)
        balanceDecimalText!!.text = String.format(balanceDecimalFormat, balanceDecimal)
        
        // Starts from the available state; the branches below then hide the check box and details
        // when there is no balance or no right to deduct.
        balanceMantle!!.visibility = View.GONE
        balanceMoreButton!!.visibility = View.VISIBLE
        // With balance 0.0 the box is hidden and cleared, the mask is shown and the detail button
        // hidden, so buildPayTypeArray cannot add channel 4.
        if (!hasBalance()) {
            cashCheckBox!!.visibility = View.GONE
            cashCheckBox!!.isChecked = false
            balanceMantle!!.visibility = View.VISIBLE
            balanceMoreButton!!.visibility = View.GONE
        } else {
            
            //判断是否有权限对该余额进行抵扣
            if (cashierBean.balanceFlag) {
                // balanceFlag decides whether the user may tick the balance box; when it is false
                // the box is also unchecked, so no stale tick reaches buildPayTypeArray.
                cashCheckBox!!.visibility = View.VISIBLE
            } else {
                cashCheckBox!!.visibility = View.GONE
                cashCheckBox!!.isChecked = false
            }
            
            // An empty balanceMsg hides the detail button and closes any open bubble.
            if (TextUtils.isEmpty(cashierBean.balanceMsg)) {
                balanceMoreButton!!.visibility = View.GONE
                
                //如果不显示余额描述，就将气泡隐藏
                dismissBalanceTip()
            } else {
                balanceMoreButton!!.visibility = View.VISIBLE
                
                //余额描述弹出气泡
                if (balanceTipPopup == null) {
                    // The popup is built once with the application context and reused; later binds
                    // only change its text.
                    balanceTipPopup = BalanceTipsPopup(AppContext.get())
                }
                
                balanceTipPopup!!.setTips(cashierBean.balanceMsg)
            }
        }
    }
    
    /**
     * 设置积分
     */
    private fun updateIntegral() {
        checkGuard()
        val cashierBean = cashierBean ?: return
        
        // integralDeductFlag chooses between the integral row and the balance separator; this
        // method never shows both.
        if (cashierBean.integralDeductFlag) {
            
            integralLayout!!.visibility = View.VISIBLE
            balanceView!!.visibility = View.GONE
            
            //判断是否能使用积分
            if (cashierBean.availableIntegral > 0) {
                // A positive availableIntegral lets the user tick the box, and the notice's key1
                // and key2 parts are highlighted in a fixed color.
                integralCheckBox!!.visibility = View.VISIBLE
                
                val integralBean = cashierBean.integralMsg
                
                if (integralBean != null && !TextUtils.isEmpty(integralBean.msg)) {
                    // integralMsg.msg is a format string whose placeholders take key1 and key2 in
                    // that order; a template with two %s gets both values.
                    val noticeMsg = String.format(integralBean.msg!!, integralBean.key1, integralBean.key2)
                    integralNoticeText!!.text = SpanBuilder(noticeMsg).colorStrings(Color.parseColor("#FF8533"), integralBean.key1, integralBean.key2).spannable
                }
                
                //设置不占位遮罩布局隐藏
                integralMantle!!.visibility = View.GONE
                
            } else {
                // With no usable integral, the box is hidden and cleared, and the same notice is
                // shown as plain text under the mask.
                integralCheckBox!!.visibility = View.GONE
                integralCheckBox!!.isChecked = false
                
                //显示积分支付不可用提示
                val integralBean = cashierBean.integralMsg
                integralBean?.let {
                    if (!TextUtils.isEmpty(it.msg)) {
                        
                        val noticeMsg = String.format(integralBean.msg!!, integralBean.key1, integralBean.key2)
                        integralNoticeText!!.text = noticeMsg
                    }
                }
                //设置不占位遮罩布局展示
                integralMantle!!.visibility = View.VISIBLE
            }
        } else {
            
            //显示余额支付
            integralLayout!!.visibility = View.GONE
            balanceView!!.visibility = View.VISIBLE
            
            //设置积分支付不选中
            integralCheckBox!!.isChecked = false
        }
    }
    
    /**
     * 绑定收银台费用明细
     */
    private fun bindCashierBean() {
        checkGuard()
        // Needs cashierBean set first, which bindData does. The steps run in this order: adapter
        // items, title, actual fare, integral, balance, button text, then restorePayTypeSelection,
        // which reads the box states the integral and balance steps may have cleared.
        val cashierBean = cashierBean ?: return
        
        // Copied from the bean so that onPayTypeClick and restorePayTypeSelection see the latest
        // coupon deduct state.
        couponDeductFlag = cashierBean.couponDeductFlag
        
        //绑定适配器数据
        detailAdapter.items = cashierBean.payItemList; detailAdapter.notifyDataSetChanged()
        
        checkGuard()
        //设置支付标题文案
        cashierBean.run {
            
            // For payDeskType 1 the title is fixed. Otherwise it is 支付 followed by a space and the
            // driver name, then a middle dot and the plate, each part only when non-empty; with
            // both present it reads 支付 name·plate.
            var title: String
            //payDeskType为1时支付尾款
            title = if (1 == payDeskType) {
                "支付尾款"
            } else {
                //展示司机及车牌信息
                val titleStr = StringBuffer("支付")
                if (!TextUtils.isEmpty(driverName)) {
                    titleStr.append(" ")
                    titleStr.append(driverName)
                }
                if (!TextUtils.isEmpty(plateNum)) {
                    titleStr.append("·")
                    titleStr.append(plateNum)
                }
                
                titleStr.toString()
            }
            payTitleText.text = title
        }
        
        checkGuard()
        //设置实付金额
        cashierBean.run {
            // realFeeText shows actualFare while the pay button shows finalFare; both use two
            // decimals in the default locale.
            realFeeText!!.text = String.format("%.2f", actualFare)
        }
        
        //设置积分支付
        updateIntegral()
        
        //设置余额支付
        updateBalance()
        
        //更新支付按钮文案
        updatePayButtonText()
        
        //刷新已选择的支付状态
        restorePayTypeSelection()
    }
    
    /**
     * 更新支付按钮上的文字
     */
    internal fun updatePayButtonText() {
        checkGuard()
        // Re-enables the button first, which also ends the LOADING state set by submitPayment.
        enablePayButton()
        cashierBean?.let {
            payButton!!.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", it.finalFare)))
        }
        
    }
    
    /**
     * Does nothing when no dialog is held; clearing the field makes the next showLoadingDialog
     * create a new one.
     */
    fun dismissLoading() {
        checkGuard()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }
    
    /**
     * 第三方支付选择事件
     */
    override fun onPayTypeClick(channel: Int, position: Int, typeBean: PaymentCashierTypeBean?) {
        checkGuard()
        
        if (typeBean == null) return
        
        // isChecked is read before selectPayType toggles it, so select true means the user is
        // unticking this row.
        val select = typeBean.isChecked
        //判断是否使用优惠券
        if (!couponDeductFlag && coupon != null && coupon!!.thirdChannelList != null && coupon!!.thirdChannelList!!.size > 0) {
            
            // disable marks that the coupon allows this channel; first marks that it allows every
            // channel through entry 0.
            var disable = false
            var first = false
            
            //判断优惠券是否限定第三方支付方式
            val currentChannel = typeBean.payChannel
            
            val channelList = coupon!!.thirdChannelList!!
            // The loop stops at the first entry that is 0 or the tapped channel, so list order
            // matters: for list [2, 0] and channel 2, disable is set and 0 is never seen. The
            // dialog then opens when ticking a channel outside the list (list [2, 8], unticked
            // channel 1) or when unticking an allowed one (ticked channel 2). It never opens once
            // 0 is found first.
            for (thirdChannel in channelList) {
                if (thirdChannel == 0) {
                    first = true
                    break
                }
                if (thirdChannel == currentChannel) {
                    disable = true
                    break
                }
            }

            
            //不是所有渠道且没有当前渠道时选择，或限定当前渠道时取消选择
            if (!disable && !first && !select || disable && select) {
                
                //弹出提示框询问是否放弃优惠券
                val tipsDialog: ExSweetAlertDialog = TipsDialog(context, "已享用限定支付方式的优惠券，是否放弃？")
                tipsDialog.setListener(BaseR.id.dialog_cancel_button, ViewEmptyDialogListener)
                // Confirm hands channel and position to ViewFinishDialogListener and cancel uses
                // ViewEmptyDialogListener; the return leaves the selection untouched here.
                tipsDialog.setListener(BaseR.id.dialog_confirm_button, ViewFinishDialogListener(this, channel, position))
                tipsDialog.show()
                return
                
            }
        }
        
        //没有优惠券控制或者放弃优惠券
        if (!select) {
            //设置未选择
            selectPayType(-1, position)
        } else {
            //选定某一种支付方式
            selectPayType(channel, position)
        }
        
    }
    
    /**
     * 构建支付数据数组
     * 顺序为余额-积分-第三方
     *
     * @param useCoupon 是否使用优惠券
     * @return 选中支付方式的渠道
     */
    fun buildPayTypeArray(useCoupon: Boolean): IntArray {
        
        // Order is the coupon marker, or balance then integral, followed by one third-party
        // channel. Balance ticked with a non-zero balance, integral ticked and channel 2 gives [4,
        // 37, 2]. useCoupon with channel 1 gives [-1, 1]. Nothing ticked with channel -1 or 0
        // gives an empty array, which submitPayment rejects.
        val channelList: MutableList<Int> = ArrayList()
        
        if (useCoupon) {
            //使用优惠券
            channelList.add(-1)
        } else {
            //余额优先
            if (cashCheckBox!!.isChecked && hasBalance()) {
                channelList.add(4)
            }
            //积分
            if (integralCheckBox!!.isChecked) {
                channelList.add(37)
            }
        }
        
        
        // Only 1, 2, 3 and 8 are copied; any other value of selectedPayChannel adds nothing.
        if (selectedPayChannel == 1) {
            //支付宝
            channelList.add(1)
        } else if (selectedPayChannel == 2) {
            //微信
            channelList.add(2)
        } else if (selectedPayChannel == 3) {
            //一网通
            channelList.add(3)
        } else if (selectedPayChannel == 8) {
            //银联
            channelList.add(8)
        }
        
        // Copies the list into a primitive IntArray in the same order.
        val useChannels = IntArray(channelList.size)
        for (i in channelList.indices) {
            useChannels[i] = channelList[i]
        }
        return useChannels
    }
    
    /**
     * 设置优惠券并重新请求支付信息
     */
    fun setCoupon(coupon: CashierItemBean.CouponBean?) {
        checkGuard()
        // Both branches end in requestPaymentOptions(false), so the callback gets the new couponId
        // together with the current channel array.
        if (coupon == null) {
            this.coupon = null
            couponId = ""
            useCouponType = 0
            
            //如果优惠券为空发起一次不使用优惠券的支付信息获取请求
            requestPaymentOptions(false)
            return
        }
        this.coupon = coupon
        couponId = coupon.couponId
        useCouponType = 2
        
        //发起支付信息获取请求
        requestPaymentOptions(false)
    }
    
    /**
     * 选择第三方支付
     */
    internal fun selectPayType(channel: Int, position: Int) {
        checkGuard()
        // useCouponType goes back to 1 on any channel change.
        useCouponType = 1
        
        var temp = channel
        // When position is in range, the loop decides the result, not the channel argument. The
        // row at position is toggled and gives its payChannel when now ticked, or 0 when unticked,
        // and every other row is cleared, so at most one row stays ticked. An unticked row with
        // payChannel 2 becomes ticked and temp becomes 2.
        for (i in payTypeList.indices) {
            val bean = payTypeList[i]
            if (i == position) {
                bean.isChecked = !bean.isChecked
                if (bean.isChecked) {
                    temp = bean.payChannel
                } else {
                    temp = 0
                }
            } else {
                bean.isChecked = false
            }
        }
        // Notified before the request so the list shows the new tick at once.
        payTypeAdapter.notifyDataSetChanged()
        
        selectedPayChannel = temp
        
        // Sends the new selection out through refreshOptions.
        requestPaymentOptions(false)
    }
    
    /**
     * 判断是否有可用的余额
     * true-有可用余额
     */
    private fun hasBalance(): Boolean {
        checkGuard()
        val cashierBean = cashierBean ?: return false
        
        // Exact comparison with 0.0: any non-zero value, even a negative one, counts as balance,
        // and a null bean counts as none.
        return 0.0 != cashierBean.balance
    }
    
    /**
     * Falls back to the coupon's id when couponId is null or empty and stores it, so later calls
     * return it directly.
     */
    fun getCouponId(): String? {
        if (TextUtils.isEmpty(couponId)) {
            val bean = coupon
            if (bean != null) {
                couponId = bean.couponId
            }
        }
        return couponId
    }
    
    fun getUseCouponType(): Int {
        return useCouponType
    }
    
    /**
     * 移除余额提示
     */
    private fun dismissBalanceTip() {
        // Only dismisses; the popup object is kept for reuse.
        checkGuard()
        if (balanceTipPopup != null) {
            balanceTipPopup!!.dismiss()
        }
    }
    
    /**
     * Called from init after resetAdapter. It also registers this view on the
     * PaymentCashierPresenter2 singleton, which requestPayChannels later uses.
     */
    private fun initPresenter() {
        checkGuard()
        presenter = PaymentCashierPresenter(this)
        
        //读取用户支付类型偏好信息
        payPrefs = PreferenceStore(AppContext.get())
        // The choice saved by submitPayment, or -1 when none was saved.
        selectedPayChannel = payPrefs.getInt("select_pay_type", -1)!!
        PaymentCashierPresenter2.getInstance()!!.view = this
        
        loadPayTypes()
    }
    
    /**
     * Clears and refills payTypeList with the four channels in the fixed order 1, 2, 3, 8, so
     * adapter positions map to these channels; it does not notify the adapter itself.
     */
    fun loadPayTypes() {
        checkGuard()
        payTypeList.clear()
        
        //添加所有支付方式
        CommonHelper.addCashierType(1, "支付宝支付", true, false, payTypeList)
        CommonHelper.addCashierType(2, "微信支付", true, false, payTypeList)
        CommonHelper.addCashierType(3, "一网通支付", true, false, payTypeList)
        CommonHelper.addCashierType(8, "银联支付", true, false, payTypeList)
    }
    
    /**
     * Creates both adapters and registers this view as their callback; runs once in init, before
     * initPresenter.
     */
    private fun resetAdapter() {
        checkGuard()
        checkGuard()
        detailAdapter = CashierItemAdapter(context)
        detailListView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        detailListView!!.adapter = detailAdapter
        detailAdapter.listener = this
        
        checkGuard()
        val layoutManager1 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Receives payTypeList at this point, before loadPayTypes fills it.
        payTypeAdapter = CashierPayTypeAdapter(context, payTypeList)
        payTypeListView!!.layoutManager = layoutManager1
        payTypeListView!!.adapter = payTypeAdapter
        payTypeAdapter.payTypeClickListener = this
    }
    
    /**
     * Must be set before refreshOptions, onPaymentSubmitted, onClose or showMessage can be
     * reached; each of those is skipped while it is null.
     */
    fun setCashierListener(cashierListener: PayViewCallback?) {
        checkGuard()
        this.cashierListener = cashierListener
    }
    
    /**
     * 设置收银台信息
     *
     * @param cashierBean 收银台bean
     */
    fun bindData(cashierBean: PaymentCashierBean?) {
        // enablePayButton and dismissBalanceTip run first in both branches, so a failed load never
        // leaves the button loading.
        checkGuard()
        enablePayButton()
        dismissBalanceTip()
        // A null bean keeps the previous cashierBean and shows the network error state.
        if (cashierBean == null) {
            checkGuard()
            dismissBalanceTip()
            
            //展示无结果提示
            emptyView!!.visibility = View.VISIBLE
            payDetailLayout!!.visibility = View.GONE
            emptyView!!.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
            return
        }
        // Stored before bindCashierBean, which reads the field; the bean's couponId then becomes
        // the default coupon for later requests.
        this.cashierBean = cashierBean
        
        //设置默认优惠券
        couponId = cashierBean.couponId
        
        //绑定各个项目及相关组件信息
        bindCashierBean()
        checkGuard()
        dismissBalanceTip()
        emptyView!!.visibility = View.GONE
        payDetailLayout!!.visibility = View.VISIBLE
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DEFAULT)
        
    }
    
    /**
     * Turns true when the fee detail page is opened from onClick and changes again only through
     * setControlJumpFlag.
     */
    fun isControlJumpFlag(): Boolean {
        checkGuard()
        return controlJumpFlag
    }
    
    /**
     * 请求支付渠道
     *
     * @param orderUuid 订单编号
     * @param channel   支付渠道
     * @param useReason 未使用
     */
    fun requestPayChannels(orderUuid: String?, channel: String?, useReason: String?) {
        // Delegates to the PaymentCashierPresenter2 singleton that initPresenter bound to this
        // view.
        checkGuard()

        //请求支付渠道信息
        PaymentCashierPresenter2.getInstance()!!.loadPayChannels(orderUuid, channel, null)
    }
    
    override fun onAttachedToWindow() {
        checkGuard()
        super.onAttachedToWindow()
        
    }
    
    /**
     * The annotation and the trackViewOnClick call at the end belong to the Sensors Data
     * auto-track SDK; that call runs for every branch.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        checkGuard()
        // Dispatches on the clicked id; an id with no branch only reaches the tracking call.
        if (R.id.iv_cashier_pay_close == view.id) {
            //关闭收银台
            if (cashierListener != null) {
                cashierListener!!.onClose()
                TrackDataAPI.instance().track("02", "0199.023.001.001")
            }
        } else if (R.id.btn_cashier_pay == view.id) {
            //提交支付
            submitPayment()
        } else if (R.id.ll_cashier_fee_detail == view.id) {
            //展示费用明细
            if (cashierListener != null) {
                controlJumpFlag = true
                // Builds a relative query with the order id and type 3 for showMessage. It needs a
                // bound cashierBean and sets controlJumpFlag, which isControlJumpFlag reports.
                val url = "?orderUuid=" + cashierBean!!.orderUuid + "&type=3"
                cashierListener!!.showMessage(url)
                TrackDataAPI.instance().track("02", "0199.023.002.003")
            }
        } else if (R.id.btn_payment_balance_more == view.id) {
            checkGuard()
            //余额有数据可展示数据详情
            if (balanceTipPopup != null) {
                // The popup exists only after a bean with a non-empty balanceMsg; it is shown
                // above the detail button.
                balanceTipPopup!!.showAbove(balanceMoreButton)
            }
        } else if (R.id.ll_cashier_password_free_payment == view.id) {
            //请求免密支付信息
            val payChannel = selectedPayChannel
            // Sends selectedPayChannel as secretFreeType in a request in the presenter's net
            // group; PaySignCallback gets the presenter and the same channel to handle the reply.
            val map = ModelNetMap("passenger/v1/pay/getSecretFreeString", presenter.netGroup)
            map.put("secretFreeType", payChannel)
            NetRequestHandler.obtain(null).request(map, PaySignCallback(presenter, payChannel))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    
    /**
     * Stops the presenter's pending work and closes both dialogs before the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        checkGuard()
        presenter.destroyDispose()
        
        //关闭相关dialog提示
        if (unpaidDialog != null) {
            unpaidDialog!!.dismissWithAnimation()
        }
        dismissLoading()
        super.onDetachedFromWindow()
    }
    
    /**
     * A retry from the error view asks for options with refresh true.
     */
    override fun onRefreshBtnClick() {
        checkGuard()
        requestPaymentOptions(true)
    }
    
    /**
     * 请求支付方式信息
     *
     * @param refresh 是否重新刷新选项
     */
    internal fun requestPaymentOptions(refresh: Boolean) {
        checkGuard()
        
        //移除余额提示
        dismissBalanceTip()
        
        // Always rebuilds the array without the coupon marker, since coupon state travels as
        // couponId; nothing is sent without a listener.
        if (cashierListener != null) {
            val channels = buildPayTypeArray(false)
            cashierListener!!.refreshOptions(channels, couponId, refresh)
        }
    }
    
    /**
     * 绑定优惠券
     */
    fun bindCoupon(coupon: CashierItemBean.CouponBean) {
        // Unlike setCoupon, it sends no request and leaves couponId unchanged when the coupon's id
        // is empty.
        checkGuard()
        this.coupon = coupon
        
        //绑定优惠券
        if (!TextUtils.isEmpty(coupon.couponId)) {
            couponId = coupon.couponId
        }
        
    }
    
    /**
     * 校验是否选择了支付方式
     * 提交支付
     */
    private fun submitPayment() {
        checkGuard()
        //添加埋点统计
        TrackDataAPI.instance().track("02", "0199.023.002.002")
        
        val channels = buildPayTypeArray(false)
        // An empty array means no balance, integral or third-party channel is chosen, so the user
        // gets a toast and nothing is sent.
        if (channels.size == 0) {
            PassengerUtils.showShortText("请选择支付方式！")
            return
        }
        if (cashierListener != null) {
            //按钮进入加载状态
            payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
            
            // The channel is saved only once the submit reaches the listener; initPresenter reads
            // it back next time.
            checkGuard()
            //缓存当前选择的支付类型
            payPrefs.putInt("select_pay_type", selectedPayChannel)
            var decutionAmount = 0.0
            if (coupon != null && !TextUtils.isEmpty(coupon!!.decutionAmount)) {
                decutionAmount = coupon!!.decutionAmount!!.toDouble()
            }
            // An unbound bean sends an empty order id; getCouponId may fill couponId from the
            // coupon at this point.
            cashierListener!!.onPaymentSubmitted(cashierBean?.orderUuid ?: "", channels, getCouponId(), decutionAmount)
        }
    }
    
    /**
     * 刷新已选择的支付方式
     */
    private fun restorePayTypeSelection() {
        checkGuard()
        val cashierBean = cashierBean ?: return
        
        // The channels the server returned decide the ticks applied below.
        val checkedChannelList = cashierBean.payTypeList
        
        //如果没有可用的支付渠道
        if (checkedChannelList == null || checkedChannelList.size == 0) {
            
            //积分账户不可用
            integralCheckBox!!.isChecked = false
            //余额账户不可用
            cashCheckBox!!.isChecked = false
            //关闭第三方支付渠道
            for (typeBean in payTypeList) {
                // With no returned channels, every box and row is cleared and the channel is reset
                // to -1; channel preference flags are cleared only while couponDeductFlag is set.
                typeBean.isChecked = false
                if (couponDeductFlag) {
                    typeBean.isChannelPreferenceFlag = false
                }
            }
            
            //重置选中的支付渠道
            selectedPayChannel = -1
            payTypeAdapter.notifyDataSetChanged()
            return
        }
        // Refills the rows before matching if the list is empty.
        if (payTypeList.size == 0) {
            loadPayTypes()
        }
        
        //已经使用了那种支付方式
        var isCheckedPayType = false
        //遍历所有渠道
        for (typeBean in payTypeList) {
            // Each row is cleared first, so only channels in the returned list stay ticked.
            typeBean.isChecked = false
            if (couponDeductFlag) {
                typeBean.isChannelPreferenceFlag = false
            }
            //可使用的支付方式
            for (channel in checkedChannelList) {
                // The integral and balance boxes are ticked from inside this scan, which stops at
                // the row's own channel, while rows that match nothing read the whole list. This
                // branch only ticks the boxes and never clears them, and 4 is ignored without
                // balance.
                if (channel == 37) {
                    //如果选中积分支付
                    integralCheckBox!!.isChecked = true
                }
                if (channel == 4 && hasBalance()) {
                    //如果余额支付
                    cashCheckBox!!.isChecked = true
                }
                // A matching row is ticked and becomes selectedPayChannel. With several matches
                // the last row in list order wins; with none, the previous value stays.
                if (channel == typeBean.payChannel) {
                    typeBean.isChecked = true
                    selectedPayChannel = typeBean.payChannel
                    // Only while the listener reports loading and channel 2 matches does the
                    // password-free panel show for that row and the presenter start switchDispose.
                    if (cashierListener != null && cashierListener!!.isLoading && channel == 2) {
                        isCheckedPayType = true
                        updateNoPasswordView(typeBean)
                        
                        //按秒轮询状态
                        presenter.switchDispose()
                    }
                    break
                }
            }
        }
        // In every other case the password-free panel is hidden.
        if (!isCheckedPayType) {
            updateNoPasswordView(null)
        }
        payTypeAdapter.notifyDataSetChanged()
    }
    
    fun getCashierBean(): PaymentCashierBean? = cashierBean

    /** The listener that opens the pages the cashier links to. */
    val payCallback: PayViewCallback? get() = cashierListener

    fun setControlJumpFlag(controlJumpFlag: Boolean) {
        this.controlJumpFlag = controlJumpFlag
    }
    
    /**
     * 重置积分和余额开关状态
     */
    fun resetSwitches() {
        // Clears both boxes without sending a request, so the next buildPayTypeArray holds at most
        // the third-party channel.
        checkGuard()
        //积分支付账户不可用
        integralCheckBox!!.isChecked = false
        //余额账户不可用
        cashCheckBox!!.isChecked = false
    }
    
    /**
     * 支付按钮进入可被点状态
     */
    fun enablePayButton() {
        // Sets the ENABLE state; bindData and updatePayButtonText use it to end the LOADING state
        // that submitPayment sets.
        payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
    }
    
    /**
     * 显示页面加载状态
     */
    fun showLoadingState() {
        // Hides the content and any bubble and puts the empty view in its loading state until
        // bindData swaps them back.
        checkGuard()
        dismissBalanceTip()
        emptyView!!.visibility = View.VISIBLE
        payDetailLayout!!.visibility = View.GONE
        emptyView!!.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
    }
    
    /**
     * 展示弹框加载
     */
    fun showLoadingDialog(tipsTxt: String?, cancel: Boolean) {
        // Reuses one dialog and attaches dismissAction on each call; tipsTxt must be non-null
        // because of the !! assertion.
        checkGuard()
        if (loadingDialog == null) {
            loadingDialog = PaymentLoadingDialog(context)
        }
        loadingDialog!!.showLoading(tipsTxt!!, cancel, dismissAction, null)
        loadingDialog!!.show()
    }
    
    /**
     * 显示免密支付信息
     */
    private fun updateNoPasswordView(payTypeBean: PaymentCashierTypeBean?) {
        checkGuard()
        // Hidden for a null row or when the row's isShowNoPassword is false.
        if (payTypeBean == null || !payTypeBean.isShowNoPassword) {
            passwordFreeLayout!!.visibility = View.GONE
        } else {
            passwordFreeLayout!!.visibility = View.VISIBLE
            
            val noPasswordTitle = payTypeBean.noPasswordTitle
            if (!TextUtils.isEmpty(noPasswordTitle)) {
                // Splits the title at the full-width opening bracket and drops trailing empty
                // parts: name（note） gives [name, note）] and name（ gives [name]. Only the first two
                // parts are used.
                val titleArray = noPasswordTitle.split("（").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (titleArray.size >= 1) {
                    // sizeDp is called with 16 after the first part; a second part gets the
                    // bracket put back and sizeDp 14 before the builder is applied to the title
                    // view.
                    val builder = PassengerUtils.createTextBundle(titleArray[0])
                    builder.sizeDp(16, context)
                    if (titleArray.size >= 2) {
                        builder.appendText(
                                StringBuilder("（").append(titleArray[1])
                                        .toString()
                        )
                        builder.sizeDp(14, context)
                    }
                    builder.applyTo(passwordFreeTitle)
                }
            }
            
            // Loads the row's noPasswordIcon into the password-free icon view.
            ImageLoader2.with(context).asDrawable().load(payTypeBean.noPasswordIcon).into(AdvancePayView)
            passwordFreeSubtitle.text = payTypeBean.noPasswordSubTitle
        }
    }
    
    /**
     * 显示未支付状态订单状态弹出弹框
     */
    fun showUnpaidDialog() {
        // Closes the loading dialog and any previous unpaid dialog so only one is shown. The new
        // one is not cancelable, so the back key does not close it.
        checkGuard()
        dismissLoading()
        if (unpaidDialog != null) {
            unpaidDialog!!.dismiss()
        }
        unpaidDialog = TwoButtonAlertDialog(context,
                context.getString(R.string.payment_not_result_title),
                context.getString(R.string.payment_not_result_content),
                context.getString(R.string.payment_not_result_btn_update),
                context.getString(R.string.payment_cashier_continue))
        unpaidDialog!!.setUseNewAnim(true)
        unpaidDialog!!.setListener(BaseR.id.dialog_cancel_button, ViewDisposeDismissListener(this))
        unpaidDialog!!.setListener(BaseR.id.dialog_confirm_button, ViewDismissListener(this))
        unpaidDialog!!.setCancelable(false)
        unpaidDialog!!.show()
    }
    
    /**
     * 重新支付流程
     */
    fun retryPayment() {
        // Clears loading and the password-free panel, then runs the same submit path, which
        // rebuilds the channels from the current state.
        checkGuard()
        dismissLoading()
        updateNoPasswordView(null)
        submitPayment()
    }
    
    /**
     * Network errors get no handling here beyond the guard check.
     */
    override fun onNetException(requestCode: Int, msg: String?) {
        checkGuard()
    }
    
    // 运行状态检查：模式命中时上报，否则清除监听
    private fun checkGuard() {
        // Returns at once while no listener is registered. Levels 0 to 4 report a hit with the
        // array [1]; any other level clears the listener under GuardState.lock, so later calls
        // return at once.
        val listener = GuardState.listener ?: return
        when (GuardState.level) {
            "0", "1", "2", "3", "4" -> listener.onHit(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.listener = null
            }
        }
    }
    
    companion object {
        const val INITIAL_FLAG = 0
    }
}
