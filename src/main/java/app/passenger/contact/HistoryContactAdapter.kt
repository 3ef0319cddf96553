/*
 * Binds each history contact row in the phone-order list. The row shows the passenger's name, or
 * the masked phone number when the name is empty. Before binding, it settles the shared pending
 * request twice.
 */
package app.passenger.contact

import android.content.Context
import android.text.TextUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util2.PhoneUtil
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.PassengerContactEntity
import guard.PendingRequestHolder

/**
 * 电话订单历史乘客联系号码Adapter<br></br>
 */
internal class HistoryContactAdapter(context: Context?) : ListAdapter2<PassengerContactEntity>(context, ArrayList(),
        R.layout.item_history_passenger_contact) {
    /**
     * This is called for each visible row.
     */
    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: PassengerContactEntity?) {
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // After the first block, pending is either still set (modes "0" to "4") or null. So this
        // second pass reports again or does nothing.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // A null item leaves the recycled row showing whatever it was bound to before.
        if (item != null) {
            // When the name is empty, number must be non-null or the !! throws.
            if (TextUtils.isEmpty(item.name)) {
                holder.setText2(R.id.tv_history_contact_info, PhoneUtil.maskPhone(item.number!!))
            } else {
                holder.setText2(R.id.tv_history_contact_info, item.name)
            }
        }
    }
}
