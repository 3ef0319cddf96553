/*
 * Handles clicks on a PaymentCashierView's integral check box: it settles the shared pending
 * request, asks the view for payment options and then reports the click to Sensors Data
 * auto-tracking.
 */
package app.pay.ui.widget

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierView
import guard.PendingRequestHolder

internal class ViewAgreeClickListener(private val view: PaymentCashierView) : View.OnClickListener {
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
        view.integralCheckBox.isChecked = view.integralCheckBox.isChecked
        // Here requestPaymentOptions gets false, whereas ViewDisposeDismissListener passes true
        // after its presenter call.
        view.requestPaymentOptions(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
