/*
 * Binds each row of the passenger contact history list. A row shows the optional name followed by
 * the masked number, and it gets a delete-button listener and a whole-row listener. Both listeners
 * are created with this adapter, the holder and the item. The shared pending request is settled
 * twice per bind.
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
 * 乘客联系人历史号码列表Adapter
 */
class PassengerContactHistoryAdapter(context: Context?,
                                                    //各个控件的点击回调接口
                                                    var listener: ContactActionListener) : ListAdapter2<PassengerContactEntity>(context, ArrayList(), R.layout.item_passenger_contact_history) {

    interface ContactActionListener

    /**
     * This is called for each visible row. Rows are reused, so both listeners are replaced on
     * every bind.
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
        // pass reports again or does nothing.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (item != null) {
            // For example, a name "Li" gives "Li   " (three spaces) before the masked number,
            // while an empty or null name gives only the masked number.
            var prefix = if (TextUtils.isEmpty(item.name)) {
                ""
            } else {
                item.name + "   "
            }
            // number must be non-null, or the !! throws while binding.
            val details = prefix + PhoneUtil.maskPhone(item.number!!)
            // A null item skips all of this, keeping the previous text and listeners on a reused
            // row.
            holder.setText2(R.id.tv_history_contact, details)
            //删除联系人按钮
            holder.setOnClickListener2(R.id.btn_delete_contact, HistoryItemClickListener(this, holder, item))
            //整个item
            holder.setOnClickListener2(R.id.rl_history_contact, ContactItemClickListener(this, holder, item))
        }
    }


}
