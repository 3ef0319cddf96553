/*
 * Handles a tap on a cashier payment-type row: settles any pending GuardState callback, hands code
 * 8, the row index and the bean to the adapter's listener, then logs the click for analytics.
 */
package cashier.payment.adapter

import android.view.View
import app.pay.express.prepay.callback.AdvancePayDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class CashierTypeClickListener(val adapter: PaymentTypeAdapter, val index: Int, val bean: PaymentCashierTypeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        if(null != GuardState.callback) {
            val mState = GuardState.mode
            // matches() needs the whole mode to fit "0|1|2|3|4", so "3" notifies, while "12" or a
            // null mode clears the callback under the shared lock.
            if(null == mState || !mState.matches(listOf("0", "1", "2", "3", "4").joinToString("|").toRegex())) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback?.notify(arrayOf(1))
            }
        }

        adapter.listener?.let{
            (it as AdvancePayDialog).onPayTypeSelected(8,index,bean)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
