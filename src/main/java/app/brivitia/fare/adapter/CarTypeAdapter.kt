/*
 * Binds vehicle entries into list rows: each row shows the entry's vehicleAlias as its title and a
 * tip string chosen by orderType, and maxItemCount can cap how many rows appear. Before binding,
 * convert checks PendingRequestHolder. For modes "0" to "4" it calls onEvent on the callback. For
 * any other mode it clears the callback while holding PendingRequestHolder.lock.
 */
package app.brivitia.fare.adapter

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.VehicleInfoEntity
import guard.PendingRequestHolder

/**
 * 车辆类型列表
 */
open class CarTypeAdapter constructor(
    context: Context,
    orderType: Int,
) :
    ListAdapter2<VehicleInfoEntity?>(context, null, R.layout.item_express_calling_car_type) {

    val orderType: Int
    /**
     * getItemCount reads this cap; the default Int.MAX_VALUE leaves the count to the base adapter.
     */
    var maxItemCount: Int = Int.MAX_VALUE

    init {
        this.orderType = orderType
    }


    override fun getItemCount(): Int {
        // Reports the smaller value: with 5 entries and maxItemCount 3 the list reports 3, so
        // positions 3 and 4 are never bound.
        return Math.min(super.getItemCount(), maxItemCount)
    }

    public override fun convert(viewHolder: SimpleViewHolder, position: Int, localType: Int, item: VehicleInfoEntity?) {
        // Notify a pending callback for the known modes, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // For example, mode "2" calls onEvent(arrayOf(1)) and keeps the callback, while mode
            // "7" or a null mode takes the else branch and sets the callback to null under the
            // lock.
            when (PendingRequestHolder.mode) {
                "0", "1","2","3","4" -> {
                    PendingRequestHolder.callback.onEvent(arrayOf(1))
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        // This branch is reached only when the first block kept the callback, that is, in modes
        // "0" to "4". It sets the same two views as the code at the end and then returns.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1","2","3","4" -> {
                    PendingRequestHolder.callback.onEvent(arrayOf(1))
                    viewHolder.setText2(R.id.title, dataList.get(position)!!.vehicleAlias)
                    viewHolder.setText2(
                        R.id.tv_tips,
                        context.getString(if (this.orderType == 1) R.string.calling else R.string.come_over_book_before)
                    )
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        // The !! throws if the entry at position is null; orderType 1 selects R.string.calling,
        // and any other value selects R.string.come_over_book_before.
        viewHolder.setText2(R.id.title, dataList.get(position)!!.vehicleAlias)
        viewHolder.setText2(
            R.id.tv_tips,
            context.getString(if (this.orderType == 1) R.string.calling else R.string.come_over_book_before)
        )
    }
}
