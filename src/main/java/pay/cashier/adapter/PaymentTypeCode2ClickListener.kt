/*
 * Forwards a tap on a payment-type option to the adapter's payTypeClickListener, when one is set,
 * with the code 2, the row position and the option bean. Before that, it settles any pending task
 * in PendingRequestHolder. It differs from PaymentTypeClickListener only in that first argument.
 */
package pay.cashier.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.PendingRequestHolder

/**
 * 支付方式选项
 */
class PaymentTypeCode2ClickListener(val presenter: CashierPayTypeAdapter,
                                    val position: Int,
                                    val paymentType: PaymentCashierTypeBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 有待处理任务时按状态派发，否则清空
        if (PendingRequestHolder.pendingTask != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
            }
        }
        // 支付方式点击
        presenter.payTypeClickListener?.onPayTypeClick(2, position, paymentType)
        // The Sensors click hook runs even when no payTypeClickListener is set, since the call
        // above is null-safe.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
