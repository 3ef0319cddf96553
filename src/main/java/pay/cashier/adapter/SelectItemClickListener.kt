/*
 * Handles the tap that selects a cashier row. It settles any pending task in PendingRequestHolder
 * by dispatching or clearing it by mode. Then, if the adapter has a listener, it logs the step,
 * calls setUnWarriedArrive(1) on the PaymentCashierLayout and passes null to handleChoiceCoupon.
 * It is the counterpart of DeselectItemClickListener, which sets 0 and calls refreshCoupon(false).
 */
package pay.cashier.adapter

import android.view.View
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 选中收银台条目
 */
class SelectItemClickListener(val presenter: CashierAdapter,
                              val position: Int,
                              val item: CashierItemBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 有待处理任务时按状态派发，否则清空
        if (PendingRequestHolder.pendingTask != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
            }
        }
        if (presenter.listener != null) {
            // presenter.listener must be a PaymentCashierLayout, or this cast throws.
            val css = presenter.listener as PaymentCashierLayout
            if (PendingRequestHolder.pendingTask != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
                }
            }
            logDefault("pay_end", "sxdSelect--")
            // The value 1 is set before handleChoiceCoupon is called with null, and this order is
            // kept.
            css.setUnWarriedArrive(1)
            css.handleChoiceCoupon(null)
        }
        // The Sensors click hook runs even when the adapter has no listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
