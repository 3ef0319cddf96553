/*
 * Click handler that resets payment. It settles PendingRequestHolder and sends tracking event
 * "0199.023.002.008". It then re-enables refresh, resets the pay button and refreshes coupons, and
 * reports the click to Sensors analytics.
 */
package app.pay.ui.widget

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 重置支付按钮并刷新优惠券的点击事件
 *
 */
internal class ResetClickListener(val layout: PaymentCashierLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        TrackDataAPI.instance().track("02", "0199.023.002.008")
        // disableRefresh is cleared first, so both calls below see it as false.
        layout.disableRefresh = false
        layout.resetPayButton()
        // Passes false, the same argument the checkbox handler uses.
        layout.refreshCoupon(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
