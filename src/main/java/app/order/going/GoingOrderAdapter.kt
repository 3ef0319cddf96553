package app.order.going

import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.NotFinishOrderEntity

/**
 * Rows of the unfinished-order sheet: the order's title and its from/to addresses; a tap opens the
 * order's detail page and closes the sheet.
 */
class GoingOrderAdapter(private val fragment: GoingOrderFragment) :
    ListAdapter2<NotFinishOrderEntity>(fragment.requireContext(), ArrayList(), R.layout.item_going_order) {

    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: NotFinishOrderEntity) {
        holder.setText2(R.id.going_order_item_title, item.orderTitle ?: item.productLineName)
        holder.setText2(R.id.going_order_item_origin, item.originAddress)
        holder.setText2(R.id.going_order_item_dest, item.destAddress)
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/order_detail/home")
                .withString("ORDER_ID", item.routePlanUuid)
                .navigation()
            fragment.dismiss()
        }
    }
}
