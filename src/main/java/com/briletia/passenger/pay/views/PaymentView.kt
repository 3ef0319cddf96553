/*
 * Implements a payment panel that shows an order's fee breakdown, integral and balance deductions,
 * coupon rows and a pay button. On construction it inflates its layout, hides every optional fee
 * row and shows the loading state. bindData then stores the PaymentBean, and refreshContent
 * decides which rows appear; updateDeductionViews sets up the integral and balance subviews. Later
 * changes to the selection go through updatePayAmount and updatePayButtonText, which rewrite the
 * button amount. Clicks and empty-view refreshes go to presenter, which is cast to
 * CrossAccountPayFragment, so it must be that type whenever it is non-null. The refresh helpers
 * return early until bindData has stored a non-null bean.
 */
package com.briletia.passenger.pay.views

import app.common.AppCommonUtils
import app.pay.cashier.request.PaymentTypeCallback
import app.pay.cashier.request.PaymentTypeViewHolder
import com.t3.network.common.ModelNetMap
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
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.widget.ToggleButton
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.BalanceBean
import com.briletia.passenger.pay.entity.IntegralBean
import com.briletia.passenger.pay.entity.PaymentBean
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.pay.view.checkbox.BalanceCheckboxProvider
import app.pay.view.checkbox.IntegralCheckboxProvider
import app.pay.view.checkbox.PayCheckboxHolder
import app.pay.view.checkbox.PayCheckboxTag
import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import f.j.init.AppContext
import app.config.ApiConfig
import app.util2.showShortText

/**
 * 支付信息页面的view,通过 presenter 来控制行为.
 *
 */
open class PaymentView(context: Context, attrs: AttributeSet, defStyleAttr: Int) : RelativeLayout(context, attrs, 0)
  , View.OnClickListener
  , T3EmptyView.EmptyListener
  , PayCheckboxTag
  , BalanceCheckboxProvider
  , IntegralCheckboxProvider {
  // Swapped with emptyView: showLoading and bindData(null) hide it, and bindData with data shows
  // it again.
  lateinit var detailLayout: RelativeLayout//支付详情
  lateinit var payButton: PurpleLoadingButton//支付按钮
  lateinit var payFeeText: TextView
  lateinit var enterpriseFeeLayout: RelativeLayout
  lateinit var enterpriseFeeText: TextView
  lateinit var invoiceText: TextView
  lateinit var cashPrePayText: TextView
  lateinit var integralPrePayText: TextView
  lateinit var balancePrePayLayout: RelativeLayout
  lateinit var integralPrePayLayout: RelativeLayout
  lateinit var invoiceLayout: RelativeLayout
  lateinit var couponPayedLayout: RelativeLayout
  lateinit var realFeeText: TextView
  lateinit var titleText: TextView
  lateinit var couponPayedText: TextView
  lateinit var closeButton: ImageView
  //动态折扣
  lateinit var discountText: TextView
  lateinit var discountLayout: RelativeLayout
  lateinit var emptyView: T3EmptyView
  lateinit var walletPrePayLayout: RelativeLayout
  lateinit var walletPrePayText: TextView
  lateinit var walletNeedPayLayout: RelativeLayout
  lateinit var walletNeedPayText: TextView
  //额外费用
  lateinit var cancelLayout: RelativeLayout
  lateinit var cancelText: TextView
  lateinit var timeoutLayout: RelativeLayout
  lateinit var timeoutText: TextView
  lateinit var carFeeLayout: RelativeLayout

  /**
   * 余额
   */
  lateinit var balanceView: BalanceView
  /**
   * 支付类型
   */
  lateinit var paymentTypeView: PaymentTypeView
  lateinit var feeDetailLayout: LinearLayout
  lateinit var integralView: IntegralView
  lateinit var paymentTypeTitle: TextView


  // onClick and onRefreshBtnClick cast this to CrossAccountPayFragment, and each action is skipped
  // while it is null.
  var presenter: PayCheckboxHolder? = null

  /**
  跨企业
   */
  var supportCrossAccount = false

  // Set only by bindData; every refresh helper returns early while it is null.
  var paymentBean: PaymentBean? = null

  // Copied from the bean in updateCouponView and refreshContent, and shown in the coupon row text.
  var couponMoney: Double = 0.0
  // Taken from the bean with !! in updateCouponView, so the bean's couponId must be non-null
  // there; it is sent with submitPayment.
  var couponId: String = ""

  /**
   * 是否以进入优惠券列表
   */
  @JvmField
  var toCouponList: Boolean = false

  // Two-argument constructor used by XML inflation; it delegates with defStyleAttr 0.
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

  // The cross-account attribute is read first because hideContent at the end of this block depends
  // on it; inflation, view lookups and row hiding follow.
  init {
    var array = context.obtainStyledAttributes(attrs, R.styleable.Payment_View)
    supportCrossAccount = array.getBoolean(R.styleable.Payment_View_support_cross_account, false)
    array.recycle()

    // Inflating with this as the parent attaches the layout directly to this RelativeLayout.
    var view = LayoutInflater.from(context).inflate(R.layout.pay_order_pay_layout, this)
    detailLayout = view.findViewById(R.id.rl_pay_detail_info)
    payButton = view.findViewById(R.id.btn_pay)
    payFeeText = view.findViewById(R.id.tv_pay_fee)
    enterpriseFeeLayout = view.findViewById(R.id.rl_pay_enterprise_fee)
    enterpriseFeeText = view.findViewById(R.id.tv_pay_enterprise_fee)
    invoiceText = view.findViewById(R.id.tv_payment_invoice)
    cashPrePayText = view.findViewById(R.id.tv_cash_pre_pay_fee)
    integralPrePayText = view.findViewById(R.id.tv_integral_pre_pay_fee)
    balancePrePayLayout = view.findViewById(R.id.rl_balance_pre_pay_payed)
    integralPrePayLayout = view.findViewById(R.id.rl_integral_pre_pay_payed)
    invoiceLayout = view.findViewById(R.id.rl_payment_invoice)
    couponPayedLayout = view.findViewById(R.id.rl_payment_coupon_payed)
    realFeeText = view.findViewById(R.id.tv_real_fee)
    titleText = view.findViewById(R.id.tv_pay_title)
    couponPayedText = view.findViewById(R.id.tv_payment_coupon_payed)
    closeButton = view.findViewById(R.id.iv_pay_close)
    var root = view.findViewById<RelativeLayout>(R.id.rl_pay_root)
    discountText = view.findViewById(R.id.tv_payment_dynamic_discount)
    discountLayout = view.findViewById(R.id.rl_payment_dynamic_discount)
    emptyView = view.findViewById(R.id.view_pay_empty)
    walletPrePayLayout = view.findViewById(R.id.rl_wallet_pre_payed)
    walletPrePayText = view.findViewById(R.id.tv_wallet_pre_pay_fee)
    walletNeedPayLayout = view.findViewById(R.id.rl_wallet_need_payed)
    walletNeedPayText = view.findViewById(R.id.tv_wallet_need_pay_fee)
    var scrollView = view.findViewById<ScrollView>(R.id.pay_scroll_view)
    cancelLayout = view.findViewById<RelativeLayout>(R.id.rl_payment_cancel)
    cancelText = view.findViewById(R.id.tv_payment_cancel)
    timeoutLayout = view.findViewById<RelativeLayout>(R.id.rl_payment_timeout_wait)
    timeoutText = view.findViewById(R.id.tv_payment_timeout_wait)
    carFeeLayout = view.findViewById<RelativeLayout>(R.id.rl_pay_car_fee)
    balanceView = view.findViewById(R.id.view_payment_balance)
    paymentTypeView = view.findViewById(R.id.view_payment_type)
    feeDetailLayout = view.findViewById(R.id.ll_fee_detail)
    integralView = view.findViewById(R.id.view_payment_integral)
    paymentTypeTitle = view.findViewById(R.id.tv_payment_type_title)

    // Optional fee rows start hidden, and refreshContent shows only the ones the bean needs.
    enterpriseFeeLayout.visibility = View.GONE
    discountLayout.visibility = View.GONE
    cancelLayout.visibility = View.GONE
    timeoutLayout.visibility = View.GONE
    walletPrePayLayout.visibility = View.GONE
    balancePrePayLayout.visibility = View.GONE
    integralPrePayLayout.visibility = View.GONE
    couponPayedLayout.visibility = View.GONE
    walletNeedPayLayout.visibility = View.GONE

    // The empty view shows the loading state until bindData replaces it with content or an error.
    showLoading()
    //balance
    if (balanceView.visibility == View.VISIBLE) {
      // Only registered if the balance view is visible in the inflated layout, so the layout's
      // initial visibility decides this.
      balanceView.paymentListener = this
    }

    //payment type
    paymentTypeView.apply {
      // Inside apply the innermost receiver is paymentTypeView, so these names resolve to its own
      // properties; this view becomes its checkbox provider via getBalanceCheckbox and
      // getIntegralCheckbox.
      presenter = this@PaymentView
      balanceView = this@PaymentView
      integralView = this@PaymentView
      tracker?.let {
        // The saved channel defaults to -1, which selectDefaultChannel treats as no saved choice.
        payChannel = it.getInt("select_pay_type", -1)!!
      }
    }

    if (isIntegralShown()) {
      // Callbacks are attached only when the integral view is visible in the inflated layout.
      integralView.setCallbacks(this@PaymentView, this@PaymentView)
    }

    // hideContent only acts in cross-account mode; the title starts at the default until
    // refreshContent sets it.
    hideContent()
    showDefaultTitle()
    bindListeners()

  }

  /**
  设置标题
   */
  fun buildTitle(paymentBean: PaymentBean): String {
    // The title is the prefix, then " " plus driverName, then "·" plus plateNum, and each part is
    // skipped when empty; with both empty the result is just the prefix.
    val stringBuffer = StringBuffer("支付")
    val driverName = paymentBean.driverName
    val plateNum = paymentBean.plateNum

    if (!TextUtils.isEmpty(driverName)) {
      stringBuffer.append(" ")
      stringBuffer.append(driverName)
    }
    if (!TextUtils.isEmpty(plateNum)) {
      stringBuffer.append("·")
      stringBuffer.append(plateNum)
    }
    return stringBuffer.toString()
  }

  fun updateDeductionViews(paymentBean: PaymentBean) {
    // The integral chooser is configured only when the bean asks for it and no integral has been
    // paid yet; otherwise the already-paid integral row is shown instead.
    if (paymentBean.isShowIntegralView && paymentBean.integralPayed == 0.0) {

      // deductCost is copied only when deduction is allowed and availableIntegral is positive;
      // otherwise it keeps IntegralBean's default value.
      val integralBean = IntegralBean().apply {
        additionalFee = paymentBean.additionalFee
        balance = paymentBean.balance
        actualPay = paymentBean.actualFare
        availableBalance = paymentBean.availableBalance
        isIntegralDeductFlag = paymentBean.integralDeductFlag
        availableIntegral = paymentBean.availableIntegral
        if (paymentBean.integralDeductFlag && paymentBean.availableIntegral > 0) {
          deductCost = paymentBean.deductCost
        }
        integralMsg = paymentBean.integralMsg
      }

      integralView.apply {
        this.integralBean = integralBean
        // When deduction is not allowed, the selection is cleared before hiding, so no stale
        // selection stays active.
        if (!integralBean.isIntegralDeductFlag) {
          if (integralSelectCheckBox.isSelected) {
            integralSelectCheckBox.isSelected = false
          }
          visibility = View.GONE
        } else {
          visibility = View.VISIBLE
          integralBean.integralMsg?.let {
            //初始化提示
            val notice = String.format(it.msg!!, it.key1, it.key2)

            tvIntegralNotice.text = formatIntegralText(notice, it, Color.parseColor("#FF8533"))
          }


          // The toggle is preselected only when there is a positive deduction amount.
          if (integralBean.deductCost > 0) {
            integralSelectCheckBox.setSelected(true)
          } else {
            integralSelectCheckBox.isSelected = false
          }
        }

      }
      // This runs after the apply block and sets the view visible only when deduction is allowed.
      if (integralBean.isIntegralDeductFlag) integralView.visibility = View.VISIBLE
    } else {
      // Both integral rows are hidden first, and the paid row is shown again only for a positive
      // integralPayed.
      integralView.visibility = View.GONE
      integralPrePayLayout.visibility = View.GONE

      if (paymentBean.integralPayed > 0.0) {
        integralPrePayLayout.visibility = View.VISIBLE
        // For example, integralPayed 3.5 is shown as "-3.50元".
        integralPrePayText.text = StringBuilder("-").append(String.format("%.2f", paymentBean.integralPayed)).append("元").toString()
        if (integralView.integralSelectCheckBox != null) {
          integralView.integralSelectCheckBox.isSelected = false
        }
      }
    }
    if (paymentBean.isShowBalanceView) {
      // The balance view gets its own BalanceBean plus the currently selected pay type, so balance
      // calculations follow the channel choice.
      balanceView.bindData(
        BalanceBean().apply {
          amountPayed = paymentBean.amountPayed
          businessLine = paymentBean.businessLine
          giftCurrency = paymentBean.giftCurrency
          additionalFee = paymentBean.additionalFee
          balance = paymentBean.balance
          actualFare = paymentBean.actualFare
          availableBalance = paymentBean.availableBalance
          giftCardCanPayService = paymentBean.giftCardCanPayService
          couponMoney = paymentBean.couponMoney
          if (paymentBean.integralDeductFlag && paymentBean.availableIntegral > 0) {
            deductCost = paymentBean.deductCost
          }
        },
        paymentTypeView.getCurrentPayType())
      balanceView.visibility = View.VISIBLE
    } else {
      balanceView.visibility = View.GONE
    }
  }

  /**
  隐藏多有的UI
   */
  fun hideContent() {
    // Cross-account mode hides every breakdown row, the fee detail link, the type title and both
    // deduction views.
    if (isCrossAccount()) {
      enterpriseFeeLayout.visibility = View.GONE
      discountLayout.visibility = View.GONE
      cancelLayout.visibility = View.GONE
      timeoutLayout.visibility = View.GONE

      walletPrePayLayout.visibility = View.GONE
      invoiceLayout.visibility = View.GONE
      couponPayedLayout.visibility = View.GONE
      balancePrePayLayout.visibility = View.GONE
      integralPrePayLayout.visibility = View.GONE
      couponPayedLayout.visibility = View.GONE
      walletNeedPayLayout.visibility = View.GONE

      feeDetailLayout.visibility = View.GONE
      paymentTypeTitle.visibility = View.GONE
      integralView.visibility = View.GONE
      balanceView.visibility = View.GONE
    }
  }

  fun showDefaultTitle() {
    setTitle("支付")
  }

  fun bindListeners() {
    invoiceLayout.setOnClickListener(this)

    payButton.setOnClickListener(this)
    payFeeText.setOnClickListener(this)
    closeButton.setOnClickListener(this)

    emptyView.setEmptyListener(this)
    feeDetailLayout.setOnClickListener(this)
  }

  /**
  绑定payment bean
   */
  open fun bindData(data: PaymentBean?) {
    // Called first so a button left loading by a submit is re-enabled on every bind, including a
    // null bind.
    resetPayButtonState()
    // A null bean shows the network-error state and leaves the stored bean unchanged.
    if (data == null) {
      emptyView.visibility = View.VISIBLE
      detailLayout.visibility = View.GONE
      emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
      return
    }
    paymentBean = data
    // Content is refreshed before the detail layout is revealed, so rows appear already
    // configured.
    refreshContent()

    emptyView.visibility = View.GONE
    detailLayout.visibility = View.VISIBLE
    emptyView.displayComponent(T3EmptyView.EmptyState.DEFAULT)
  }

  fun isCrossAccount(): Boolean {
    return this.supportCrossAccount
  }

  // Read by paymentTypeView through the BalanceCheckboxProvider interface.
  override fun getBalanceCheckbox(): CheckBox? {
    return balanceView.balanceSelectCheckBox
  }

  // Read by paymentTypeView through the IntegralCheckboxProvider interface.
  override fun getIntegralCheckbox(): ToggleButton? {
    return integralView.integralSelectCheckBox
  }

  fun isIntegralShown(): Boolean {
    return integralView.visibility == View.VISIBLE
  }

  // Recomputes the pay button amount from the balance and integral state; payedAmount is the
  // amount already paid and hasIntegralDeduction is a deduction subtracted alongside it.
  open fun updatePayAmount(payAmount: Double, payedAmount: Double, actualPay: Double, hasIntegralDeduction: Double) {

    if (isIntegralShown()) {
      val availableIntegral = integralView.integralBean!!.availableIntegral
      if (!integralView.integralBean!!.isIntegralDeductFlag) {
        if (integralView.integralSelectCheckBox.isSelected) {
          integralView.integralSelectCheckBox.isSelected = false
        }
        integralView.visibility = View.GONE
      } else if (availableIntegral <= 0) {
        integralView.tvIntegral.setTextColor(integralView.tvIntegral.resources.getColor(R.color.color_text_A5A7AD))
        integralView.tvIntegralNotice.setTextColor(integralView.tvIntegralNotice.resources.getColor(R.color.color_text_A5A7AD))
        if (integralView.integralSelectCheckBox.isSelected) {
          integralView.integralSelectCheckBox.isSelected = false
        }
        integralView.integralSelectCheckBox.visibility = View.GONE
        integralView.integralBean!!.integralMsg?.let {
          val availableIntegral = if (!TextUtils.isEmpty(it.key2)) it.key2 else 0
          val notice = String.format(it.msg!!, it.key1, availableIntegral)

          integralView.tvIntegralNotice.setText(
            integralView.formatIntegralText(notice, it, Color.parseColor("#A5A7AD"))
          )

        }

        if (integralView.paymentCallback != null) {

          if (integralView.isBalanceChecked()) {
            if (payedAmount > 0) {
              // Example: actualPay 30, payedAmount 10, hasIntegralDeduction 5 gives 15; a result
              // of 0 or below shows payedAmount instead.
              val tempFare = actualPay - payedAmount - hasIntegralDeduction
              val newActualPay = if (tempFare > 0) tempFare else payedAmount
              (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(newActualPay, actualPay, 0.0, payedAmount, false)
            } else {
              // Example: actualPay 30 and payAmount 40 give -10, so the button shows 0.00.
              val tempFare = actualPay - payAmount
              val newActualPay = if (tempFare > 0) tempFare else 0.0
              (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(newActualPay, actualPay, 0.0, payedAmount, false)
            }
          } else {
            (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(actualPay, actualPay, 0.0, payedAmount, false)
          }
        }
      } else {

        // Example: actualPay 50, payedAmount 10 and a selected integralCost of 5 give 35; with
        // balance checked, hasIntegralDeduction 5 leaves 30, so the button shows 10 + 30 = 40.
        val integralCost = integralView.integralBean!!.deductCost
        var actualPayNeedPay = actualPay - payedAmount - (if (integralView.integralSelectCheckBox.isSelected) integralCost else 0.0)
        if (actualPayNeedPay > 0) {
          if (payedAmount > 0) {
            actualPayNeedPay -= if (integralView.isBalanceChecked()) hasIntegralDeduction else 0.0
            if (actualPayNeedPay > 0) {
              (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(payedAmount + actualPayNeedPay, actualPay, integralCost, payedAmount, integralView.isBalanceChecked())
            } else {
              (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(payedAmount, actualPay, integralCost, payedAmount, false)
            }
          } else {
            actualPayNeedPay -= if (integralView.isBalanceChecked()) payAmount else 0.0
            (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(if (actualPayNeedPay > 0) actualPayNeedPay else 0.0, actualPay, integralCost, payedAmount, integralView.isBalanceChecked())
          }
        } else {
          (integralView.paymentCallback as PaymentView?)?.updatePayButtonText(payedAmount, actualPay, integralCost, payedAmount, true)
        }
        // actualPay is stored back into the integral bean for later recalculations.
        integralView.integralBean!!.actualPay = actualPay
      }
    } else {
      // Without the integral view, an unchecked balance leaves the full actualPay on the button,
      // and the taxi business line ignores the balance.
      if (balanceView.balanceSelectCheckBox?.isChecked != true) {
        payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", actualPay)))
      } else {
        if (CarType.getType(CarType.TAXI) == paymentBean!!.businessLine) {
          payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", actualPay)))
        } else {
          if (payedAmount > 0) {
            // With a prior payment, hasIntegralDeduction is subtracted; a result of 0 or below
            // shows payedAmount.
            val tempFare = actualPay - hasIntegralDeduction
            payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", if (tempFare > 0) tempFare else payedAmount)))
          } else {
            val tempFare = actualPay - payAmount
            payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", if (tempFare > 0) tempFare else 0.0)))
          }
        }
      }
    }
    //支付金额为0，默认选择支付类型
    if (0.0 == payAmount) {
      paymentTypeView.refreshChecked()
    }
  }

  // force selects -1; otherwise the saved channel is used, or the first listed type, which needs
  // payTypes to be non-empty.
  open fun selectDefaultChannel(force: Boolean) {
    val typeView = paymentTypeView
    if (force) {
      typeView.selectPayChannel(-1)
    } else {
      if (-1 != typeView.payChannel) {
        typeView.selectPayChannel(typeView.payChannel)
      } else {
        val defaultType = typeView.payTypes[0].payChannel
        typeView.selectPayChannel(defaultType)
      }
    }
  }

  /**
  更新支付按钮的文案
   */
  open fun updatePayButtonText(totalPaid: Double, totalFare: Double, integralCost: Double,
                          payedAmount: Double, isBalanceChecked: Boolean) {

    // With nothing prepaid, a positive total shows all pay types, and a zero total shows 0.00
    // without changing the list.
    if (0.0 == payedAmount) {
      if (totalPaid > 0) {
        payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", totalPaid)))
        paymentTypeView.markAllShowed()
      } else {
        payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", 0.0)))
      }
    } else {
      // With a prior payment, the type list refreshes its checked state instead.
      payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", totalPaid)))
      paymentTypeView.refreshChecked()
    }
  }

  /**
  设置支付方式
   */
  open fun setPayChannel(channelId: Int) {
    paymentTypeView.selectPayChannel(channelId)
  }

  // Coupon rows are refreshed only outside cross-account mode, and the button, real fee and wallet
  // rows all show actualFare.
  fun refreshAmount() {
    val tempPaymentBean = paymentBean ?: return
    if (!isCrossAccount()) {
      updateCouponView(false)
    }

    payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", tempPaymentBean.actualFare)))
    realFeeText.setText(String.format("%.2f", tempPaymentBean.actualFare))
    walletNeedPayText.setText(String.format("%.2f", tempPaymentBean.actualFare) + "元")
  }

  fun refreshPayButtonText() {
    val paymentBean = paymentBean ?: return
    payButton.setText(String.format(resources.getString(R.string.pay_for), String.format("%.2f", paymentBean.actualFare)))
  }

  // With a wallet prepayment and a coupon already applied, the coupon picker is hidden and nothing
  // else changes.
  fun updateCouponView(hasWalletPre: Boolean) {
    var paymentBean = paymentBean ?: return
    if (hasWalletPre && paymentBean.couponPayed > 0) {
      invoiceLayout.visibility = View.GONE
      return
    }
    invoiceLayout.visibility = View.VISIBLE
    this.couponId = paymentBean.couponId!!
    val couponPayed = paymentBean.couponPayed
    // Unpaid coupon: the picker row shows either the no-coupon text or the coupon amount.
    if (0.0 == couponPayed) {
      couponPayedLayout.visibility = View.GONE
      invoiceLayout.visibility = View.VISIBLE
      this.couponMoney = paymentBean.couponMoney
      // Example: couponCount 2 with couponMoney 0.0 still shows the no-coupon text.
      if (paymentBean.couponCount <= 0 || 0.0 == paymentBean.couponMoney || paymentBean.couponMoney == 0.0) {
        invoiceText.text = AppContext.getContext().getText(R.string.no_use_coupon)
        invoiceText.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.text_gray))
        return
      } else {
        // couponMoney is appended as a raw Double, so 5.0 is shown as "- 5.0元" rather than with
        // two decimals.
        invoiceText.text = StringBuilder("- ").append(couponMoney).append("元").toString()
        invoiceText.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.red_light_9559))
        return
      }
    } else {
      // Paid coupon: the paid row replaces the picker.
      couponPayedLayout.visibility = View.VISIBLE
      couponPayedText.text = StringBuilder("-").append(String.format("%.2f", couponPayed)).append("元").toString()
      invoiceLayout.visibility = View.GONE
    }
  }

  @SensorsDataInstrumented
  override fun onClick(v: View) {
    when (v.id) {
      R.id.rl_payment_balance -> {
        balanceView.balanceSelectCheckBox.isChecked = !balanceView.balanceSelectCheckBox.isChecked
      }

      R.id.iv_pay_close -> {
        presenter?.let {
          (it as CrossAccountPayFragment).dismiss()
        }
      }

      R.id.btn_pay -> {
        val payedType = paymentTypeView.getSelectedTyped()
        // Payment is blocked with a toast until a type is selected.
        if (payedType == null || payedType.isEmpty()) {
          PassengerUtils.showShortText("请选择支付方式！")
          SensorsDataAutoTrackHelper.trackViewOnClick(v)
          return
        }
        if (presenter != null) {
          // The button stays loading until resetPayButtonState runs, for example on the next
          // bindData; a missing orderUuid is sent as an empty string.
          payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.LOADING)
          paymentTypeView.reportSelectedPayType()
          (presenter as CrossAccountPayFragment).submitPayment(paymentBean?.orderUuid
            ?: "", payedType, couponId, 0.0)
        }
      }

      R.id.rl_payment_invoice -> {
        // Coupon selection needs an order id.
        if (TextUtils.isEmpty(paymentBean?.orderUuid)) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v)
          return
        }
        // The coupon-list flag is set before the page opens, even when no presenter is attached.
        setToCouponList(true)
        if (presenter != null) {
          val pickerParams = StringBuilder()
            .append("?orderUuid=")
            .append(paymentBean!!.orderUuid)
            .toString()
          val activity = (presenter as CrossAccountPayFragment)
          if (null != activity.activity) {
            // The URL is ApiConfig.server plus the coupon route plus "?orderUuid=…", opened only
            // while the fragment has an activity.
            ActivityNavigator.openWebPage(activity.activity, ApiConfig.server + "app-passenger/#/choose-coupon" + pickerParams)
          }
        }
      }
      R.id.ll_fee_detail -> {
        // The fee detail page uses the same flag and builds its URL the same way, adding
        // "&type=3".
        setToCouponList(true)

        if (presenter != null) {
          val pickerParams = StringBuilder()
            .append("?orderUuid=")
            .append(paymentBean!!.orderUuid)
            .append("&type=3")
            .toString()
          val activity = (presenter as CrossAccountPayFragment)
          if (null != activity.activity) {
            ActivityNavigator.openWebPage(activity.activity, ApiConfig.server + "app-passenger/#/price_index" + pickerParams)
          }
        }
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  // The empty view's refresh button reloads pay-desk data through the fragment.
  override fun onRefreshBtnClick() {
    presenter?.let {
      (it as CrossAccountPayFragment).loadPayDeskInfo()
    }
  }

  //<editor-fold position="inner method">
  /**
  重置pay按钮的状态
   */
  open fun resetPayButtonState() {
    // Counterpart of the LOADING state set in onClick.
    payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
  }

  open fun showLoading() {
    emptyView.visibility = View.VISIBLE
    detailLayout.visibility = View.GONE
    emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
  }

  // A discount of exactly 0.0 hides the row and clears its text.
  fun updateDiscountView() {
    val paymentBean = paymentBean ?: return
    val discountPrice = paymentBean.discountFare
    if (0.0 == discountPrice) {
      discountLayout.visibility = View.GONE
      discountText.text = ""
    } else {
      discountLayout.visibility = View.VISIBLE
      discountText.text = String.format("%.2f", discountPrice) + "元"
    }
  }

  // The prepaid row shows only for a non-zero amountPayed, for example 12 as "-12.00元".
  fun updateBalancePrePay() {
    var paymentBean = paymentBean ?: return
    //预付款
    val amountPayed = paymentBean.amountPayed
    if (0.0 == amountPayed) {
      balancePrePayLayout.visibility = View.GONE
    } else {
      balancePrePayLayout.visibility = View.VISIBLE
      cashPrePayText.text = StringBuilder("-").append(String.format("%.2f", amountPayed)).append("元").toString()
    }
  }

  /** The pay channels of the order for the type list; the reply goes to PaymentTypeCallback. */
  fun loadPayList(orderUuid: String?) {
    val map = ModelNetMap("common/v3/payChannelList", null)
    map.put("orderUuid", orderUuid)
    // getInstance() is used with !!, so the holder must exist before this call.
    AppCommonUtils.getNetService().request(map, PaymentTypeCallback(PaymentTypeViewHolder.getInstance()!!))
  }

  // open so subclasses can react when the coupon or fee-detail page is opened.
  open fun setToCouponList(toCouponList: Boolean) {
    this.toCouponList = toCouponList
  }

  /**
   * 刷新页面内容
   */
  fun refreshContent() {
    // The cancellation-fee case is handled first and returns, so the normal breakdown below never
    // runs for it.
    val data = paymentBean ?: return
    val couponMoney = data.couponMoney
    val enterpriseFee = data.timeOutFee
    val cancelFee = data.cancelFee
    // Only the cancel row, and the timeout row when a timeout fee exists, are shown; the other
    // rows are hidden.
    if (cancelFee > 0) {
      setTitle(buildTitle(data))
      carFeeLayout.visibility = View.GONE
      discountLayout.visibility = View.GONE
      invoiceLayout.visibility = View.GONE
      cancelLayout.visibility = View.VISIBLE
      couponPayedLayout.visibility = View.GONE
      balancePrePayLayout.visibility = View.GONE
      walletPrePayLayout.visibility = View.GONE
      walletNeedPayLayout.visibility = View.GONE
      cancelText.setText(String.format("%.2f", cancelFee))
      timeoutLayout.visibility = View.GONE
      if (enterpriseFee > 0) {
        timeoutLayout.visibility = View.VISIBLE
        timeoutText.setText(String.format("%.2f", enterpriseFee))
        if (paymentBean == null) {
          updateDeductionViews(data)
          return
        }
        // With a timeout fee, the coupon picker appears only when no coupon is paid and a positive
        // couponMoney with couponCount above 0 exists.
        if (paymentBean!!.couponPayed > 0) {
          invoiceLayout.visibility = View.GONE
        } else {
          this.couponMoney = paymentBean!!.couponMoney
          if (paymentBean!!.couponCount <= 0 || 0.0 == paymentBean!!.couponMoney || paymentBean!!.couponMoney == 0.0) {
            invoiceLayout.visibility = View.GONE
          } else {
            invoiceLayout.visibility = View.VISIBLE
            invoiceText.text = StringBuilder("- ").append(this.couponMoney).append("元").toString()
            invoiceText.
              setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.red_light_9559))
          }
        }
      }
      paymentBean?.let{
        payButton.setText(String.format(resources.getString(R.string.pay_for)
          , String.format("%.2f", it.actualFare)))
        realFeeText.text = String.format("%.2f", it.actualFare)
      }
      // Deductions are still configured in the cancellation case before returning.
      updateDeductionViews(data)
      return
    }

    paymentBean?.let {
      val totalFee = it.totalFare
      // Example: totalFare 28 is shown as "28.00元".
      payFeeText.text = String.format("%.2f", totalFee) + "元"
    }
    if (isCrossAccount()) {
      // Cross-account mode updates only the button amount and skips the enterprise, discount,
      // prepay and coupon rows.
      refreshPayButtonText()
    } else {
      paymentBean?.let {
        val enterPriseFeeCost = it.enterprisePayed
        if (0.0 == enterPriseFeeCost) {
          enterpriseFeeLayout.visibility = View.GONE
        } else {
          enterpriseFeeLayout.visibility = View.VISIBLE
          enterpriseFeeText.text = StringBuilder("-").append(String.format("%.2f", enterPriseFeeCost)).append("元").toString()
        }
      }
      updateDiscountView()
      // A prepaid order uses the final-payment title and shows the wallet prepaid and still-to-pay
      // rows.
      if (data.isPrePay) {
        setTitle("支付尾款")
        walletPrePayLayout.visibility = View.VISIBLE
        balancePrePayLayout.visibility = View.GONE
        walletNeedPayLayout.visibility = View.VISIBLE
        updateBalancePrePay()
        updateCouponView(true)
        walletPrePayText.text = String.format("%.2f", data.hasPrePay) + "元"

      } else {
        setTitle(buildTitle(data))
        invoiceLayout.visibility = View.VISIBLE
        walletPrePayLayout.visibility = View.GONE
        balancePrePayLayout.visibility = View.GONE
        walletNeedPayLayout.visibility = View.GONE
        updateBalancePrePay()
        updateCouponView(false)
      }
      // refreshAmount calls updateCouponView(false) again after the branch above, so the coupon
      // rows end in that state.
      refreshAmount()
      updateDeductionViews(data)
    }
  }

  // A null or empty title falls back to the default title text.
  open fun setTitle(title: String?) {
    val s = if (TextUtils.isEmpty(title)) {
      "支付"
    } else {
      title
    }
    titleText.text = s
  }
//</editor-fold>
}
