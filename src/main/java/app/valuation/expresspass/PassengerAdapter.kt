/*
 * Binds PassengerVO entries into item_express_pass rows, which show the name and the mobile
 * number. The adapter starts with an empty ArrayList. Clicks on the row and on its delete button
 * are handed to PassItemClickListener and PassDeleteClickListener, which receive this adapter and
 * can reach the PassengerActionListener that the caller supplied.
 */
package app.valuation.expresspass

import android.content.Context
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.module.valuation.R
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import monitor.MonitorState

class PassengerAdapter(context: Context, @JvmField var listener: PassengerActionListener) :
        ListAdapter2<PassengerVO>(context, ArrayList(), R.layout.item_express_pass) {

    /**
     * Runs for each bound row. Only i2 is used, and it is passed as the position for deletion.
     */
    override fun convert(viewHolder: SimpleViewHolder, i: Int, i2: Int, passengerVO: PassengerVO) {
        // Report to the monitor listener for a known mode, otherwise drop the listener
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // The same monitor check is repeated. If the first check cleared the listener, this one
        // does nothing.
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        viewHolder.setText2(R.id.tv_name, passengerVO.name)
        viewHolder.setText2(R.id.tv_phone, passengerVO.mobile)
        // A new listener is created on each bind, so a recycled row holder always points at the
        // passenger it currently shows.
        viewHolder.setOnClickListener2(R.id.item_history_passanger, PassItemClickListener(this, viewHolder, passengerVO))
        // The position is captured at bind time, so deleteItem receives the index the row had when
        // it was last bound.
        viewHolder.setOnClickListener2(R.id.btnDelete, PassDeleteClickListener(this, passengerVO, i2))
    }

    /**
     * Implemented by the screen that owns the list. deleteItem receives both the passenger and its
     * bound position.
     */
    interface PassengerActionListener {
        fun itemClick(passenger: PassengerVO)

        fun deleteItem(passenger: PassengerVO, position: Int)
    }

}
