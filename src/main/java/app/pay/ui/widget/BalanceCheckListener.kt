/*
 * Keeps the payable amount in step with the balance checkbox. It settles the shared pending
 * request and toggles the fare notice. If a payment listener is set, it passes the balance to
 * apply, together with the fee, fare and available balance, to PaymentView.updatePayAmount. The
 * change is then reported to analytics.
 */
package app.pay.ui.widget

import android.view.View
import android.widget.CompoundButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder
import app.pay.view.checkbox.BalanceCheckboxProvider
import com.briletia.passenger.pay.views.BalanceView
import com.briletia.passenger.pay.views.PaymentView

class BalanceCheckListener(val balanceView: BalanceView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The notice is shown or hidden only when tagged "containFare"; notices with any other tag
        // keep their current visibility.
        if ("containFare" == balanceView.noticeTextView.tag) {
            if (isChecked) {
                balanceView.noticeTextView.visibility = View.VISIBLE
            } else {
                balanceView.noticeTextView.visibility = View.GONE
            }
        }
        // balanceBean must be non-null whenever a listener is set, since each field read below
        // uses !!.
        val provider: BalanceCheckboxProvider? = balanceView.paymentListener
        if (provider != null) {
            // Unchecking passes 0.0, so no balance is applied. For example, a balance of 12.5 is
            // sent only while checked, and the other three values are sent unchanged either way.
            val balance = if (isChecked) {
                balanceView.balanceBean!!.balance
            } else {
                0.0
            }
            val emergencyOnceRate = balanceView.balanceBean!!.additionalFee
            val fareTotal = balanceView.balanceBean!!.actualFare
            val balanceShow = balanceView.balanceBean!!.availableBalance
            // The listener must be a PaymentView; any other BalanceCheckboxProvider throws
            // ClassCastException here.
            val payToPresenter = provider as PaymentView

            payToPresenter.updatePayAmount(balance, emergencyOnceRate, fareTotal, balanceShow)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
