/*
 * Binds each CustomBlock in the list to one row of the item_block_selector layout, showing its
 * blockName in tv_block_name. The base ListAdapter2 supplies the holder and calls convert for each
 * position it binds.
 */
package app.map.carousel

import android.content.Context
import android.text.TextUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomBlock
import guard.PendingRequestHolder

class BlockSelectorAdapter(context: Context, list: List<CustomBlock>) :
    ListAdapter2<CustomBlock>(context, list, R.layout.item_block_selector) {

    override fun convert(holder: SimpleViewHolder?, viewType: Int, position: Int, item: CustomBlock?) {
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        // Both the holder and the item are force-cast, so a null from the base adapter throws
        // instead of skipping the row.
        val viewHolder = (holder as SimpleViewHolder)
        val block = item as CustomBlock
        PendingRequestHolder.callback?.let { if (PendingRequestHolder.isSafeMode in arrayOf("0", "1", "2", "3", "4")) it.dispatch(arrayOf(1)) else synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null } }
        val displayName: String? = block.blockName
        // With an empty name the text view is cleared, since the holder may
        // be recycled.
        if (TextUtils.isEmpty(displayName)) {
            viewHolder.setText2(R.id.tv_block_name, "")
            return
        }
        // A non-empty name is written as is, with no trimming or length limit.
        viewHolder.setText2(R.id.tv_block_name, displayName)
    }
}
