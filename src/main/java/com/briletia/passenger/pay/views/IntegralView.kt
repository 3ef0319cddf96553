/*
 * IntegralView is a RelativeLayout row with an integral label, a notice and a toggle, and it
 * recalculates the owning payment screen's amounts when the toggle is clicked. setCallbacks stores
 * the balance provider and the payment callback. onClick acts only when both paymentCallback and
 * integralBean are set, and it casts paymentCallback to PaymentView. When the order's amountPayed
 * is positive, the pay button text is rewritten here; otherwise the balance view recomputes the
 * payment. Most methods start with the same MonitorState check.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.widget.ToggleButton
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.IntegralBean
import app.order.util.ActivityNavigator
import app.util2.SpanBuilder
import app.pay.view.checkbox.BalanceCheckboxProvider
import app.pay.view.checkbox.IntegralCheckboxProvider
import monitor.MonitorState

/**
 * attrs has no default, so JvmOverloads yields only the two-argument and three-argument
 * constructors.
 */
open class IntegralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener {
    lateinit var tvIntegral: TextView
    /**
     * Internal, and exposed to outside callers through getIntegralSelectCheckBox.
     */
    internal lateinit var integralSelectCheckBox: ToggleButton
    lateinit var tvIntegralNotice: TextView
    /**
     * At click time this must be a PaymentView, because onClick casts it.
     */
    @JvmField
    var paymentCallback: IntegralCheckboxProvider? = null
    /**
     * Supplies actualPay, additionalFee, availableBalance and deductCost, which are read on every
     * click of the toggle.
     */
    @JvmField
    var integralBean: IntegralBean? = null
    @JvmField
    var balanceProvider: BalanceCheckboxProvider? = null

    /**
     * Passes type and the message's key1 and key2 to SpanBuilder.colorStrings, and returns the
     * builder's spannable.
     */
    fun formatIntegralText(text: String?, integralMessage: IntegralBean.IntegralMessage, type: Int): SpannableString? {
        return SpanBuilder(text).colorStrings(type, integralMessage.key1, integralMessage.key2).spannable
    }

    fun setCallbacks(balanceProvider: BalanceCheckboxProvider?, paymentCallback: IntegralCheckboxProvider?) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        this.balanceProvider = balanceProvider
        this.paymentCallback = paymentCallback
    }

    /**
     * Returns false when there is no provider or no balance checkbox; otherwise returns the
     * checkbox's checked state.
     */
    fun isBalanceChecked(): Boolean {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        return if (balanceProvider == null || balanceProvider!!.balanceCheckbox == null) {
            false
        } else balanceProvider!!.balanceCheckbox?.isChecked ?: false
    }

    fun getIntegralSelectCheckBox(): ToggleButton? {
        return integralSelectCheckBox
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> try {
                    synchronized(MonitorState.lock) { MonitorState.receiver = null }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        when (v.id) {
            // Only the integral toggle is handled, and only once both paymentCallback and
            // integralBean have been set.
            R.id.tbt_payment_integral -> if (paymentCallback != null && integralBean != null) {
                // The toggle's selected flag decides whether the integral deduction is applied.
                val selected = integralSelectCheckBox.isSelected
                val actualPay = integralBean!!.actualPay
                var additionalFee = integralBean!!.additionalFee
                val availableBalance = integralBean!!.availableBalance
                val deductCost = integralBean!!.deductCost
                val paymentView = paymentCallback as PaymentView
                if (MonitorState.receiver != null) {
                    when (MonitorState.mode) {
                        "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                        else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
                    }
                }
                // amountPayed chooses the branch: above zero, the button text is computed here;
                // zero or less, the work goes to the balance view.
                val amountPayed = paymentView.paymentBean!!.amountPayed
                var balanceDeduct = 0.0
                if (amountPayed > 0.0) {
                    if (selected) {
                        // Remaining amount after the integral deduction, else the additional fee
                        val remaining = actualPay - deductCost
                        // With actualPay 30 and deductCost 12, remaining is 18, so the button
                        // shows 18.00. With deductCost 35, remaining is -5, so the existing
                        // additionalFee is kept if it is positive.
                        if (remaining > 0.0) {
                            additionalFee = remaining
                        } else if (!(additionalFee > 0.0)) {
                            // The negated comparison also catches NaN, so a NaN or non-positive
                            // fee becomes 0.0.
                            additionalFee = 0.0
                        }
                        // pay_for is a format string filled with the amount at two decimals, so 18
                        // becomes "18.00".
                        paymentView.payButton.setText(
                            String.format(
                                paymentView.resources.getString(R.string.pay_for),
                                String.format("%.2f", additionalFee)
                            )
                        )
                        paymentView.updateBalancePrePay()
                    } else {
                        // When the toggle is deselected, the button shows the full actualPay with
                        // nothing deducted.
                        paymentView.payButton.setText(
                            String.format(
                                paymentView.resources.getString(R.string.pay_for),
                                String.format("%.2f", actualPay)
                            )
                        )
                    }
                } else {
                    val balanceView = paymentView.balanceView
                    val deductAmount = paymentView.couponMoney
                    // balanceDeduct stays 0.0 unless the integral is selected; with deductCost 12
                    // and the toggle selected, 12.0 is passed on.
                    if (selected) {
                        balanceDeduct = deductCost
                    }
                    if (MonitorState.receiver != null) {
                        when (MonitorState.mode) {
                            "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                            else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
                        }
                    }
                    val balanceBean = balanceView.balanceBean
                    // Without a balanceBean, nothing is recalculated in this branch.
                    if (balanceBean != null) {
                        val giftCardCanPayService = balanceBean.giftCardCanPayService
                        val balance = balanceBean.balance
                        val balanceAdditionalFee = balanceBean.additionalFee
                        // If the balance checkbox is visible but unchecked, the listener's
                        // PaymentView recomputes the amount with no balanceDeduct. Otherwise the
                        // balance view recalculates with the integral deduction included.
                        if (balanceView.balanceSelectCheckBox.visibility == View.VISIBLE && !balanceView.balanceSelectCheckBox.isChecked) {
                            val provider = balanceView.paymentListener
                            if (provider != null) {
                                (provider as PaymentView).updatePayAmount(balance, balanceAdditionalFee, actualPay, availableBalance)
                            }
                        } else {
                            balanceView.updateBalancePayment(
                                availableBalance, deductAmount, actualPay, balance, balanceAdditionalFee,
                                balanceDeduct, giftCardCanPayService
                            )
                        }
                    }
                }
            }
            else -> {}
        }
        // Every click is recorded, including clicks on ids other than the toggle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Inflates the layout into this view, assigns the lateinit views, and routes toggle clicks to
     * this class's onClick.
     */
    init {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pay_order_pay_integral_layout, this)
        tvIntegral = view.findViewById(R.id.tv_payment_integral)
        integralSelectCheckBox = view.findViewById(R.id.tbt_payment_integral)
        tvIntegralNotice = view.findViewById(R.id.tv_payment_integral_notice)
        integralSelectCheckBox.setOnClickListener(this)
    }
}
