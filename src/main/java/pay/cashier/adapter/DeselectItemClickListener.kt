/*
 * Handles the tap that deselects a cashier row. It settles any pending task in
 * PendingRequestHolder by dispatching or clearing it by mode. Then, if the adapter has a listener,
 * it logs the step, calls setUnWarriedArrive(0) on the PaymentCashierLayout and asks it to
 * refreshCoupon(false). It mirrors SelectItemClickListener, which passes 1 and calls
 * handleChoiceCoupon instead.
 */
package pay.cashier.adapter

import android.view.View
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 取消选中收银台条目
 */
class DeselectItemClickListener(val presenter: CashierAdapter,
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
           logDefault("pay_end", "sxdUnSelect--")
           // The value 0 is set before refreshCoupon runs, and this order is kept.
           // SelectItemClickListener sets 1 at the same point.
           css.setUnWarriedArrive(0)
           css.refreshCoupon(false)
       }
       // The Sensors click hook runs even when the adapter has no listener.
       SensorsDataAutoTrackHelper.trackViewOnClick(v)
   }
}
