/*
 * Click handler for one cashier payment-type row that reports selection code 2 with the row's
 * index and bean, preceded by a GuardState check and followed by an analytics click record.
 */
package cashier.payment.adapter

import android.view.View
import app.pay.express.prepay.callback.AdvancePayDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class CashierTypeClickListenerD(val adapter: PaymentTypeAdapter, val index: Int, val bean: PaymentCashierTypeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        if(null != GuardState.callback) {
            val mState = GuardState.mode
            if(null == mState || !mState.matches(listOf("0", "1", "2", "3", "4").joinToString("|").toRegex())) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                // Runs only for modes "0" through "4"; the callback receives a one-element array
                // holding 1 and is not cleared here.
                GuardState.callback?.notify(arrayOf(1))
            }
        }

        adapter.listener?.let{
            (it as AdvancePayDialog).onPayTypeSelected(2,index,bean)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
