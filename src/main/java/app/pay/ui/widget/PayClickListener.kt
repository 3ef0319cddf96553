/*
 * Pay-button click handler. It settles PendingRequestHolder, sends tracking event
 * "0199.023.002.007" under type "02", and settles the holder again. It then asks the fragment's
 * presenter to query pay status for the current order, passing true. Finally it reports the click
 * to Sensors analytics.
 */
package app.pay.ui.widget

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.payment.express.endpay.fragment.DalraVanDelegate
import com.briletia.passenger.pay.views.PaymentCashierLayout
import app.pay.express.callback.ExpressPaymentFragment
import guard.PendingRequestHolder

/**
 * 支付点击事件
 *
 */
internal class PayClickListener(private val layout: PaymentCashierLayout) : View.OnClickListener {

    /**
     * The cashier listener must be an ExpressPaymentFragment whose extend delegate is an
     * DalraVanDelegate; otherwise the casts throw.
     */
    override fun onClick(v: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        TrackDataAPI.instance().track("02", "0199.023.002.007")
        // The cast happens before any payment work, so an unexpected listener type fails before
        // the status query is sent.
        val paymentFragment = layout.cashierListener as ExpressPaymentFragment
        // The holder is checked again here, between the cast and the status query.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // A null orderUuid throws here, after the tracking event has already been sent.
        paymentFragment.presenter.queryPayStatus(paymentFragment.extendDelegate.orderUuid!!, true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
