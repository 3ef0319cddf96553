/*
 * Routes a tap on a payment-type row to the adapter listener with code 3, the index and the bean,
 * after the GuardState step and before the analytics tracking call.
 */
package cashier.payment.adapter

import android.view.View
import app.pay.express.prepay.callback.AdvancePayDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class CashierTypeClickListenerE(val adapter: PaymentTypeAdapter, val index: Int, val bean: PaymentCashierTypeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        if(null != GuardState.callback) {
            val mState = GuardState.mode
            if(null == mState || !mState.matches(listOf("0", "1", "2", "3", "4").joinToString("|").toRegex())) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback?.notify(arrayOf(1))
            }
        }

        adapter.listener?.let{
            (it as AdvancePayDialog).onPayTypeSelected(3,index,bean)
        }

        // Reached after the guard and selection steps on each tap, so an exception from either one
        // skips this analytics record.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
