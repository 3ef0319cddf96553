/*
 * Handles a click on a cashier pay-type row by running the GuardState check and then passing
 * channel code 1, the stored payType and the bean to the host's payTypeClickListener. The click is
 * always reported to SensorsDataAutoTrackHelper afterwards.
 */
package pay.cashier.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class AlipayChannelClickListener(
    val host: CashierPayTypeAdapter,
    val payType: Int,
    val bean: PaymentCashierTypeBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Notify the guard callback for the known modes, otherwise drop it
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // If the host has no payTypeClickListener, nothing is forwarded and only tracking runs.
        host.payTypeClickListener?.onPayTypeClick(
            1,
            payType,
            bean
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
