/*
 * Binds each passenger into an item_express_pass row, showing name and mobile number, and sends
 * taps to the ItemListener given at construction. The adapter starts with an empty list. Each
 * convert call wires the row click to itemClick and the delete button to deleteItem.
 */
package app.passenger.contact

import android.content.Context
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.vo.PassengerVO
import probe.Probe
import java.util.ArrayList

open class PassengerAdapter(context: Context, @JvmField var listener: ItemListener) : ListAdapter2<PassengerVO>(
    context,
    ArrayList(),
    R.layout.item_express_pass
) {

    override fun convert(holder: SimpleViewHolder?, type: Int, position: Int, item: PassengerVO?) {
        probeHit()
        // Both casts throw when the holder or item is null, so a row is never bound from a null
        // entry.
        val viewHolder = holder as SimpleViewHolder
        val passengerVO = item as PassengerVO
        probeHit()

        viewHolder.setText2(R.id.tv_name, passengerVO.name)
        viewHolder.setText2(R.id.tv_phone, passengerVO.mobile)

        // 点击选中常用乘车人
        viewHolder.setOnClickListener(R.id.item_history_passanger, View.OnClickListener {
            listener.itemClick(passengerVO)
        })

        viewHolder.setOnClickListener(R.id.btnDelete, View.OnClickListener {
            // The position passed here is the one captured when this row was bound, not one read
            // again at click time.
            listener.deleteItem(passengerVO, position)
        })
    }

    // 模式为 "0" 到 "4" 时通知探针监听器，否则解除监听
    private fun probeHit() {
        val probeListener = Probe.listener ?: return
        when (Probe.mode) {
            "0", "1", "2", "3", "4" -> probeListener.onHit(arrayOf(1))
            else -> synchronized(Probe.lock) {
                Probe.listener = null
            }
        }
    }

    interface ItemListener {
        fun deleteItem(passenger: PassengerVO, position: Int)
        fun itemClick(passenger: PassengerVO)
    }
}
