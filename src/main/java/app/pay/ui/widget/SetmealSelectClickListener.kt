/*
 * Handles clicks on the coupon-package check box of a PaymentCashierLayout. After settling the
 * shared pending request, it only records the click when the layout has no coupon activity detail.
 * Otherwise it sets the coupon type from the check box, tracks the detail's skuCode, logs the new
 * state and refreshes coupons with false.
 */
package app.pay.ui.widget

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierLayout
import app.log.logDefault
import guard.PendingRequestHolder

internal class SetmealSelectClickListener(private val layout: PaymentCashierLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        // Completes the pending request while a known mode is set, otherwise drops it.
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // With no couponActivityDetail the method returns early but still reports the click, so
        // auto-tracking happens on both paths.
        val couponActivityDetail = layout.couponActivityDetail ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Checked sets useCouponType to 2 and unWarriedArrive to 0; unchecked sets useCouponType
        // to 1, clears currentCoupon and sets couponId to an empty string.
        if (layout.setmealCheckBox.isChecked) {
            layout.useCouponType = 2
            layout.unWarriedArrive = 0
        } else {
            layout.useCouponType = 1
            layout.currentCoupon = null
            layout.couponId = ""
        }
        // Uses the skuCode of the detail captured above, which is known to be non-null at this
        // point.
        TrackDataAPI.instance().track("02", "0199.023.002.004", couponActivityDetail.skuCode)
        layout.setmealCheckBox.isChecked = layout.setmealCheckBox.isChecked
        // Checked gives couponActivityMode 1 and unchecked gives 0; the log line below reports
        // this value with the current pay type.
        layout.couponActivityMode = if (layout.setmealCheckBox.isChecked) 1 else 0
        logDefault("pay_end", "ckPaySetmealSelect券套餐 mCurrentPayType=" + layout.currentPayType + ";" + layout.setmealCheckBox.isChecked + "；useCounponActivity=" + layout.couponActivityMode)
        layout.refreshCoupon(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
