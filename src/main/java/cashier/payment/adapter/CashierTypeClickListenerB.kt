/*
 * Reacts to a payment-type tap by first resolving the GuardState callback, then calling the
 * adapter listener's onPayTypeSelected with 46, the index and the bean, and lastly tracking the
 * click.
 */
package cashier.payment.adapter

import android.view.View
import app.pay.express.prepay.callback.AdvancePayDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.GuardState

class CashierTypeClickListenerB(val adapter: PaymentTypeAdapter, val index: Int, val bean: PaymentCashierTypeBean) : View.OnClickListener {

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

        // A null listener skips selection silently; a non-null one must be an AdvancePayDialog, or
        // the cast throws ClassCastException.
        adapter.listener?.let{
            (it as AdvancePayDialog).onPayTypeSelected(46,index,bean)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
