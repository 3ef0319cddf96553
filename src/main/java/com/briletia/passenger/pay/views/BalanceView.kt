/*
 * Shows the account balance as a payment option, split into integer and decimal text, with a
 * checkbox to choose balance payment and a notice line. A caller sets paymentListener, which must
 * be a PaymentView because every use casts it, then calls bindData. bindData stores the bean and
 * pay type, then either greys the view for a zero balance or passes the bean's fields to
 * updateBalancePayment. That method picks one of three cases (no balance, balance plus another
 * channel for additionalFee, or balance alone), restyles the view and pushes the chosen amounts
 * and default channel to the PaymentView. Every method first runs the same GuardState check.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.util2.PassengerUtils
import app.pay.view.checkbox.BalanceCheckboxProvider
import app.pay.ui.widget.BalanceCheckListener
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.BalanceBean
import guard.GuardState
import java.util.Locale
import app.util2.createTextBundle

open class BalanceView : RelativeLayout {


    /**
     * Two-argument form used for XML inflation; it delegates with defStyleAttr 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, 0) {
        this.context = context
        // Both are format strings, filled later with the integer and decimal digit strings of the
        // balance, or "00" when there is none.
        intFormat = context.getString(R.string.pay_order_balance_int_bit)
        decimalFormat = context.getString(R.string.pay_order_balance_decimal_bit)
        context.getString(R.string.pay_order_tips_third_pay)
        //已知模式时回调守护监听，否则清空监听
        if (GuardState.listener != null) {
            // Only modes "0" to "4" fire onEvent with arrayOf(1). Any other mode clears the
            // listener under GuardState.lock, so every later check in this class skips until a
            // listener is set again.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Inflating with this as root attaches the layout to the view, so the lookups below search
        // its children.
        val inflate = LayoutInflater.from(context).inflate(R.layout.pay_order_pay_balance_layout, this)
        balanceTextView = inflate.findViewById(R.id.tv_payment_balance)
        intMoneyTextView = inflate.findViewById(R.id.tv_payment_money_int)
        decimalMoneyTextView = inflate.findViewById(R.id.tv_payment_money_decimal)
        moneyUnitTextView = inflate.findViewById(R.id.tv_payment_money_unit)
        noticeTextView = inflate.findViewById(R.id.tv_payment_notice)
        balanceSelectCheckBox = inflate.findViewById(R.id.iv_cash_pay_select) //余额支付选择框
        // The checkbox listener is given this view, so it can reach balanceBean and payType once
        // bindData has run.
        balanceSelectCheckBox.setOnCheckedChangeListener(BalanceCheckListener(this))
    }

    /**
     * Shadows View.getContext(). updateBalancePayment refills it from AppContext if it is null
     * before reading resources.
     */
    @JvmField
    var context: Context? = null
    lateinit var balanceTextView: TextView //余额
    lateinit var intMoneyTextView: TextView
    lateinit var decimalMoneyTextView: TextView
    lateinit var moneyUnitTextView: TextView //单位
    lateinit var noticeTextView: TextView
    lateinit var balanceSelectCheckBox: CheckBox //余额选中框
    lateinit var intFormat: String
    lateinit var decimalFormat: String
    @JvmField
    var balanceBean: BalanceBean? = null
    @JvmField
    var payType: Int = 0
    @JvmField
    var paymentListener: BalanceCheckboxProvider? = null


    //更新余额支付布局
    fun bindData(data: BalanceBean?, payType: Int) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        balanceBean = data
        this.payType = payType
        // data must be non-null; a null bean throws here, after the fields above are already
        // assigned.
        val balance = data!!.balance
        // Exact comparison, so only a balance of exactly 0.0 takes this branch. A negative balance
        // goes to the else branch and is greyed by the balance <= 0 test in updateBalancePayment.
        if (0.0 == balance || 0.0 == balance) {
            //余额为0，提示余额不足
            noticeTextView.visibility = View.VISIBLE
            noticeTextView.text = "余额不足"
            noticeTextView.tag = ""
            intMoneyTextView.text = String.format(intFormat, "00")
            decimalMoneyTextView.text = String.format(decimalFormat, "00")
            //灰色
            applyGrayTextColor()
            balanceSelectCheckBox.isChecked = false
            balanceSelectCheckBox.visibility = View.GONE
            // This branch reports the bean's actualFare unchanged. The balance <= 0 branch of
            // updateBalancePayment instead reports the fare minus couponMoney.
            if (paymentListener != null) {
                val additionalFee = data.additionalFee
                val actualFare = data.actualFare
                val availableBalance = data.availableBalance
                (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, actualFare, availableBalance)
            }
        } else {
            // Locale.CHINA keeps "." as the separator, so indexOf finds it. For example, 12.5
            // becomes "12.50", giving "12" and "50", and 3.456 rounds to "3.46", giving "3" and
            // "46".
            val balanceText = String.format(Locale.CHINA, "%.2f", balance)
            val int = balanceText.substring(0, balanceText.indexOf("."))
            val decimal = balanceText.substring(balanceText.indexOf(".") + 1)
            intMoneyTextView.text = String.format(intFormat, int)
            decimalMoneyTextView.text = String.format(decimalFormat, decimal)
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            // Arguments follow the parameter order of updateBalancePayment, where balance is
            // fourth and not first.
            balanceBean?.let { updateBalancePayment(it.availableBalance, it.couponMoney, it.actualFare, it.balance, it.additionalFee, it.deductCost, it.giftCardCanPayService) }
        }
    }


    /**
     * 更新余额支付信息
     *
     * [deductCost] if > 0,deduct this amount, the user must pay
     */
    fun updateBalancePayment(availableMoney: Double, couponMoney: Double, actualFare: Double, balance: Double, additionalFee: Double, deductCost: Double, giftCardCanPayService: Boolean) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        //若余额为0，置灰并且不可选择
        if (balance <= 0) {
            //提示余额不足
            noticeTextView.visibility = View.VISIBLE
            // The empty tag marks the notice as holding neither of the "containFare" or
            // "UnContainFare" states.
            noticeTextView.text = "余额不足"
            noticeTextView.tag = ""
            intMoneyTextView.text = String.format(intFormat, "00")
            decimalMoneyTextView.text = String.format(decimalFormat, "00")
            //灰色
            applyGrayTextColor()
            balanceSelectCheckBox.isChecked = false
            balanceSelectCheckBox.visibility = View.GONE
            if (paymentListener != null) {
                // Fare left after the coupon, floored at zero. With a fare of 20 and a coupon of
                // 25 this gives 0, which is passed in the actualFare position of updatePayAmount.
                var payAmount = actualFare - couponMoney
                if (payAmount <= 0) {
                    payAmount = 0.0
                }
                (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, payAmount, availableMoney)
            }
            // Returning here skips the actualFare write-back at the end of the method.
            return
        }
        //用余额支付
        if (additionalFee > 0) {
            //需要其他支付方式补款
            var payAmount = availableMoney - couponMoney
            // The starting value is availableMoney minus couponMoney. If it is not positive, the
            // balance is shown as unusable without checking the cases below.
            if (payAmount > 0) {
                // With available 30, balance 30, fare 50 and additionalFee 20, the first test
                // holds and 30 is paid. With available 30, balance 30, fare 25 and additionalFee
                // 5, the second test holds and 25 - 5 = 20 is paid.
                if (availableMoney == balance && availableMoney <= actualFare) {
                    payAmount = availableMoney
                } else if (availableMoney == balance && availableMoney > actualFare - additionalFee) {
                    //余额不足以支付所有actualFare, 计算应付金额
                    payAmount = actualFare - additionalFee
                }
                // This overrides both cases above. With a fare of 50, additionalFee 20 and
                // deductCost 10, the result is 20, capped at availableMoney.
                if (deductCost > 0) {
                    //代扣款：总价-其他支付款-代扣款
                    payAmount = actualFare - additionalFee - deductCost
                    if (payAmount > availableMoney) {
                        payAmount = availableMoney
                    }
                }
                // The adjustments can make the amount non-positive. For example, a fare of 30,
                // additionalFee 20 and deductCost 15 give -5, which falls to the unusable branch.
                if (payAmount > 0) {
                    if (GuardState.listener != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.listener = null }
                        }
                    }
                    // The View's own context is still used for the dp conversion below; only the
                    // colour resources come from this field.
                    if (context == null) {
                        context = AppContext.getContext()
                    }
                    val resources = context!!.resources
                    // The two branches differ only in the lead text. Each builds three 12dp
                    // segments: grey lead text, the orange two-decimal amount, then grey trailing
                    // text.
                    if (giftCardCanPayService) {
                        val text = PassengerUtils.createTextBundle("当前账户余额中包含赠送币，余额支付")
                        text.color(resources.getColor(R.color.color_text_A5A7AD))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.appendText(String.format(Locale.CHINA, "%.02f", payAmount))
                        text.color(resources.getColor(R.color.color_main_FF8533))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.appendText("元，剩余费用需通过第三方支付")
                        text.color(resources.getColor(R.color.color_text_A5A7AD))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.applyTo(noticeTextView)
                    } else {
                        val text = PassengerUtils.createTextBundle("当前账户余额中包含赠送币/礼品卡，余额支付")
                        text.color(resources.getColor(R.color.color_text_A5A7AD))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.appendText(String.format(Locale.CHINA, "%.02f", payAmount))
                        text.color(resources.getColor(R.color.color_main_FF8533))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.appendText("元，剩余费用需通过第三方支付")
                        text.color(resources.getColor(R.color.color_text_A5A7AD))
                        text.absoluteSize(ScreenUtils2.dpToPx(getContext(), 12f), false)
                        text.applyTo(noticeTextView)
                    }

                    // The balance is usable here, so it is shown dark, preselected, and the notice
                    // is tagged "containFare".
                    applyDarkTextColor()
                    balanceSelectCheckBox.isChecked = true
                    balanceSelectCheckBox.visibility = View.VISIBLE
                    noticeTextView.tag = "containFare"
                    // Order matters: balance is selected as the default first, then the top-up
                    // channel is set, then amounts are sent with payAmount in the last position,
                    // where other branches pass availableMoney.
                    if (paymentListener != null) {
                        //默认选中余额支付
                        (paymentListener as PaymentView).selectDefaultChannel(true)
                        //需要补款
                        (paymentListener as PaymentView).setPayChannel(payType)
                        (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, actualFare, payAmount)
                    }
                } else {
                    //提示不可用不可选, 文字提示
                    if (giftCardCanPayService) {
                        // Here the amount computed above came out at or below zero, so the balance
                        // is shown but cannot be chosen.
                        noticeTextView.text = "当前账户余额中包含赠送币，余额不可用于支付，需通过第三方支付"
                    } else {
                        noticeTextView.text = "当前账户余额中包含赠送币/礼品卡，余额不可用于支付，需通过第三方支付"
                    }
                    //灰色
                    applyGrayTextColor()
                    noticeTextView.visibility = View.VISIBLE
                    noticeTextView.tag = "UnContainFare"
                    balanceSelectCheckBox.isChecked = false
                    balanceSelectCheckBox.visibility = View.GONE
                    if (paymentListener != null) {
                        //默认选中用第三方支付
                        (paymentListener as PaymentView).selectDefaultChannel(false)
                        (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, actualFare, availableMoney)
                    }
                }
            } else {
                //提示不可用不可选, 文字提示
                if (giftCardCanPayService) {
                    // Reached when availableMoney does not exceed couponMoney, for example 10 and
                    // 10. The third-party channel is made the default.
                    noticeTextView.text = "当前账户余额中包含赠送币，余额不可用于支付，需通过第三方支付"
                } else {
                    noticeTextView.text = "当前账户余额中包含赠送币/礼品卡，余额不可用于支付，需通过第三方支付"
                }
                //灰色
                applyGrayTextColor()
                noticeTextView.visibility = View.VISIBLE
                noticeTextView.tag = "UnContainFare"
                balanceSelectCheckBox.isChecked = false
                balanceSelectCheckBox.visibility = View.GONE
                if (paymentListener != null) {
                    //默认选中用第三方支付
                    (paymentListener as PaymentView).selectDefaultChannel(false)
                    (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, actualFare, availableMoney)
                }
            }
        } else {
            // Without an additionalFee the balance alone is used, so the notice is cleared, hidden
            // and untagged.
            noticeTextView.text = ""
            noticeTextView.tag = ""
            //不需补款
            applyDarkTextColor()
            noticeTextView.visibility = View.GONE
            balanceSelectCheckBox.isChecked = true
            balanceSelectCheckBox.visibility = View.VISIBLE
            if (paymentListener != null) {
                //默认选中余额支付
                (paymentListener as PaymentView).selectDefaultChannel(true)
                (paymentListener as PaymentView).updatePayAmount(balance, additionalFee, actualFare, availableMoney)
            }
            // This sits outside the block above, and with no listener set it is skipped even when
            // the balance is below the fare.
            if (balance < actualFare && paymentListener != null) {
                (paymentListener as PaymentView).setPayChannel(payType)
            }
        }
        // Records the fare the view was last computed with. This needs a bean already set by
        // bindData.
        balanceBean!!.actualFare = actualFare
    }

    /**
     * Dark colours are resolved through AppContext, so they do not depend on this view's context.
     */
    fun applyDarkTextColor() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        intMoneyTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_1D2232))
        decimalMoneyTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_1D2232))
        moneyUnitTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_1D2232))
        balanceTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_1D2232))
    }

    /**
     * Grey colours are read from the views' own resources, the counterpart of applyDarkTextColor;
     * the checkbox is hidden separately by the callers.
     */
    fun applyGrayTextColor() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener?.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        //灰色
        intMoneyTextView.setTextColor(intMoneyTextView.resources.getColor(R.color.color_text_A5A7AD))
        decimalMoneyTextView.setTextColor(intMoneyTextView.resources.getColor(R.color.color_text_A5A7AD))
        moneyUnitTextView.setTextColor(moneyUnitTextView.resources.getColor(R.color.color_text_A5A7AD))
        balanceTextView.setTextColor(balanceTextView.resources.getColor(R.color.color_text_A5A7AD))
    }
}
