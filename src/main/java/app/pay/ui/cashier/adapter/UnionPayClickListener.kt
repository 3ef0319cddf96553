/*
 * Handles a tap on a channel-8 row, the one bound with the UnionPay icon. After the shared
 * GuardState check, it sends type 8, the position and the bean to the adapter's listener, and then
 * tracks the click with Sensors analytics.
 */
package app.pay.ui.cashier.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean as PaymentTypeBean
import com.briletia.passenger.pay.views.PaymentTypeView
import guard.GuardState

class UnionPayClickListener(
    val adapter: PaymentTypeAdapter,
    val position: Int,
    val bean: PaymentTypeBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.apply {
            if (GuardState.callback != null) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.dispatch(arrayOf(1))
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            // Type 8 matches the payChannel this listener was bound for. The listener must be a
            // PaymentTypeView, and a null listener skips the call.
            listener?.let { (it as PaymentTypeView).toggleChecked(8, position, bean!!) }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
