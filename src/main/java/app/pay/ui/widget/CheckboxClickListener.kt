/*
 * Click handler for the balance checkbox. It settles PendingRequestHolder the same way as the
 * other widget listeners, and repeats that step once more when the box ends up unchecked. In that
 * unchecked case it may also switch the coupon type. On every click it then refreshes coupons and
 * reports the click to Sensors analytics.
 */
package app.pay.ui.widget

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 选择零钱点击事件
 *
 */
internal class CheckboxClickListener(private val layout: PaymentCashierLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        layout.balanceMantle!!.isChecked = layout.balanceMantle!!.isChecked
        if (!layout.balanceMantle!!.isChecked) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.status) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                }
            }
            // useCouponType changes only when the box is unchecked and rechargeFlag is 1; a null
            // paymentBean leaves the coupon type untouched.
            if (null != layout.paymentBean && layout.paymentBean!!.rechargeFlag == 1) {
                layout.useCouponType = 1
            }
        }
        // This runs for both checked and unchecked states, so coupons are recomputed on every
        // click.
        layout.refreshCoupon(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
