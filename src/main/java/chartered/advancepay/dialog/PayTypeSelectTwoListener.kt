/*
 * Click listener for a pay-type row in PayTypeAdapter. It hands the fixed type code 2, the row
 * position and the entity to the adapter's selection listener, then reports the click to
 * SensorsData auto-tracking.
 */
package chartered.advancepay.dialog

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.OrderPayTypeEntity

/**
 * 支付类型选择2
 * 点击时以类型 2 通知选择监听。
 */
class PayTypeSelectTwoListener(
    val presenter: PayTypeAdapter,
    val position: Int,
    val entity: OrderPayTypeEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 存在挂起请求时：状态为 0~4 则派发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The position is captured when the listener is built, so it refers to the row as bound at
        // that time; a null listener skips selection but still tracks.
        presenter.listener?.selectPayType(2, position, entity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
