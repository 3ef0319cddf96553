/*
 * Binds cancellation reasons to rows of the recy_special_cancel_order layout. Each row shows the
 * reason text and a radio icon that follows the item's selected flag. Only the row with position2
 * 0 shows a top divider.
 */
package express.cancel.reason.adapter

import android.content.Context
import android.widget.ImageView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.OrderCancelReasonEntity
import trace.TraceState

open class CancelReasonAdapter(context: Context?) :
    ListAdapter2<OrderCancelReasonEntity.CancelReasonEntitiy?>(context, null,
        R.layout.recy_special_cancel_order
    ) {

    /**
     * A null item sets nothing, so the row keeps whatever its recycled holder showed before.
     */
    override fun convert(
        holder: SimpleViewHolder,
        position: Int,
        position2: Int,
        item: OrderCancelReasonEntity.CancelReasonEntitiy?
    ) {
        // 记录器模式为 0~4 时记录一次，否则清空记录器
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        if (TraceState.tracer != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.tracer!!.record(arrayOf(1))
                else -> synchronized(TraceState.lock) {
                    TraceState.tracer = null
                }
            }
        }
        if (item != null) {
            holder.setText2(R.id.title, item.reason)
            val radioBtn = holder.findView<ImageView>(R.id.radio_btn)
            // The icon follows item.isSelected only. Selection changes show up after the adapter
            // is notified.
            radioBtn.setImageResource(if (item.isSelected)  R.drawable.common_icon_choose else R.drawable.common_icon_unchoose)
            // The divider is visible only when position2 is 0. For example, rows with position2 1
            // or 2 hide it, so only the top row draws a line above itself.
            ViewUtils2.setVisible(
                holder.findView(R.id.top_divider_line_view),
                position2 == 0
            )
        }
    }
}
