/*
 * Forwards a tap on a payment-type row as code 1 to the adapter's listener, after first either
 * notifying or clearing any pending GuardState callback depending on its mode.
 */
package cashier.payment.adapter

import android.view.View
import app.pay.express.prepay.callback.AdvancePayDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class CashierTypeClickListenerC(val adapter: PaymentTypeAdapter, val index: Int, val bean: PaymentCashierTypeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        if(null != GuardState.callback) {
            val mState = GuardState.mode
            if(null == mState || !mState.matches(listOf("0", "1", "2", "3", "4").joinToString("|").toRegex())) {
                synchronized(GuardState.lock) {
                    // Reached when the mode is null or not exactly one digit from 0 to 4, for
                    // example "5" or "01"; the reset happens while holding GuardState.lock.
                    GuardState.callback = null
                }
            } else {
                GuardState.callback?.notify(arrayOf(1))
            }
        }

        adapter.listener?.let{
            (it as AdvancePayDialog).onPayTypeSelected(1,index,bean)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
