/*
 * Handles a click by running the GuardState check and then calling the host's payTypeClickListener
 * with channel code 8, the stored payType and the bean. SensorsDataAutoTrackHelper records the
 * click afterwards.
 */
package pay.cashier.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class UnionChannelClickListener(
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
        // Code 8 matches the union channel value used in AdvancePaymentAdapter; a null listener
        // skips the call.
        host.payTypeClickListener?.onPayTypeClick(
            8,
            payType,
            bean
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
