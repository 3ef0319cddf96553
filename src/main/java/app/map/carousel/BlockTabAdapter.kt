/*
 * Binds CustomBlock entries to the tabs of the item_block_selector_tab layout, writing each
 * block's name and styling the tab whose blockId matches selectedBlock with the orange background
 * and text color, and every other tab with the grey ones. convert reads selectedBlock each time it
 * runs, so a change to it shows only on rows bound afterwards.
 */
package app.map.carousel

import android.content.Context
import android.text.TextUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomBlock
import guard.PendingRequestHolder

class BlockTabAdapter(context: Context, list: List<CustomBlock>) :
    ListAdapter2<CustomBlock>(context, list, R.layout.item_block_selector_tab) {
    /**
     * The block whose tab is highlighted; null means no tab is highlighted. Tabs are matched by
     * blockId, not by object identity.
     */
    var selectedBlock: CustomBlock? = null
    override fun convert(holder: SimpleViewHolder?, viewType: Int, position: Int, item: CustomBlock?) {
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        val viewHolder = (holder as SimpleViewHolder)
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        // A null item writes nothing, so the recycled row keeps whatever it showed when it was
        // last bound.
        if (item != null) {
            val displayName: String? = item.blockName
            // With an empty name the text view is cleared, since the holder may be recycled.
            if (!TextUtils.isEmpty(displayName)) {
                viewHolder.setText2(R.id.tv_block_tab_name, displayName)
            } else {
                viewHolder.setText2(R.id.tv_block_tab_name, "")
            }
            // Requiring a non-null selected blockId stops a selected block without an id from
            // matching every item whose blockId is also null.
            if (selectedBlock?.blockId != null && item.blockId == selectedBlock?.blockId) {
                // Both branches set the background and the text color, because a recycled view
                // would otherwise keep the previous item's styling.
                viewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_ff8533_corner_17)
                viewHolder.setTextColor2(
                    R.id.tv_block_tab_name,
                    context.resources.getColor(R.color.color_ff8533)
                )
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.shape_bg_f7f8fc_corner_17)
                viewHolder.setTextColor2(
                    R.id.tv_block_tab_name,
                    context.resources.getColor(R.color.color_777a84)
                )
            }
        }
    }
}
