/*
 * Handles clicks on a PaymentCashierLayout: it first settles the shared pending request, then
 * refreshes the layout's coupons and finally reports the click to Sensors Data auto-tracking.
 */
package app.pay.ui.widget

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

internal class LayoutCheckClickListener(private val layout: PaymentCashierLayout) : View.OnClickListener {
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
        layout.privilegeCheckBox.isChecked = layout.privilegeCheckBox.isChecked
        // Here refreshCoupon gets false, while LayoutDisposeDismissListener passes true after its
        // presenter call.
        layout.refreshCoupon(false)
        // The click is reported only after the coupon refresh call has been made.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
