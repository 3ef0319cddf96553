/*
 * Binds each CostItemsVO into the recy_express_valuate_cost row layout: the item name as title,
 * the cost with the yuan suffix as value, and the value colored by the item's colored flag. Each
 * bind also runs releasePendingRequest twice on the shared PendingRequestHolder state.
 */
package fee.change.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.base.entity.vo.CostItemsVO
import com.briletia.passenger.module.brivitia.R
import guard.PendingRequestHolder

class CostItemsAdapter(
    context: Context,
    list: ArrayList<CostItemsVO>
) : ListAdapter2<CostItemsVO>(context, list, R.layout.recy_express_valuate_cost) {

    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: CostItemsVO) {
        releasePendingRequest()
        releasePendingRequest()
        holder.setText2(R.id.cost_title, item.item)
        // Cost and suffix are joined with no space, so a cost of 12.5 shows as "12.5" directly
        // followed by the yuan string.
        holder.setText2(R.id.cost_value, "${item.cost}${context.getString(R.string.yuan)}")
        // colored must be non-null; a null value throws NullPointerException here.
        if (item.colored!!) {
            holder.setTextColor2(R.id.cost_value, ContextCompat.getColor(context, R.color.color_main_FF8533))
        } else {
            holder.setTextColor2(R.id.cost_value, ContextCompat.getColor(context, R.color.text_black))
        }
    }

    // Dispatches the shared pending request in states "0".."4", otherwise clears it.
    private fun releasePendingRequest() {
        val request = PendingRequestHolder.request ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> request.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
