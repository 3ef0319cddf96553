/*
 * Shows saved address entries as list rows and reports taps on them to an optional
 * ItemActionListener. setItems replaces the adapter's items with clones of the given entities and
 * redraws the whole list. convert fills each row and attaches a DeleteClickListener and an
 * ItemClickListener, which forward taps to itemListener. Each time a row is attached to the
 * window, applyFullSpan posts a PostBindRunnable that makes the row transparent and then fades it
 * in.
 */
package address.history

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity

open class AddressHistoryAdapter(context: Context, layout: Int, val itemListener: ItemActionListener?) : ListAdapter2<AddressEntity>(context, ArrayList<AddressEntity>(), layout) {
    constructor(context: Context, itemListener: ItemActionListener?) : this(context, R.layout.item_set_history_peronoffcar_address, itemListener)


    override fun convert(
        holder: SimpleViewHolder,
        position: Int,
        viewType: Int,
        address: AddressEntity
    ) {
        exists()
        exists()
        holder.setText2(R.id.tv_title,address.addressTitle)
        // The detail line falls back to the title when the address is null or blank after trimming
        // control characters and spaces, so an address of "  " shows the title twice.
        if (address.address != null && !AppCommonUtils.isEmptyString(address.address!!.trim { it <= ' ' })) {
            holder.setText2(R.id.tv_address, address.address)
        } else {
            holder.setText2(R.id.tv_address, address.addressTitle)
        }
        holder.setOnClickListener(R.id.btnDelete,  DeleteClickListener(this, address, holder))
        holder.setOnClickListener(R.id.item_root, ItemClickListener(this, holder, address))
        val title = holder.findView<TextView>(R.id.tv_title)
        holder.setVisibility2(R.id.distance, View.VISIBLE)
        // distance is widened to Double before formatting, and the empty-string prefix makes the
        // result a String.
        holder.setText2(R.id.distance, "" + AppCommonUtils.formatDistance(address.distance.toDouble()))
        // Recommended points get the logo icon and no delete button, while ordinary history rows
        // get the time icon and a visible delete button.
        if (address.isPerRecomPoint) {
            title!!.compoundDrawablePadding = 20
            holder.setImageRes(R.id.item_history_icon, R.drawable.icon_logo_search)
            holder.setVisibility2(R.id.btnDelete, View.GONE)
        } else {
            // Holders are reused, so the title's drawables are cleared here for ordinary rows.
            title!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.setImageRes(R.id.item_history_icon, R.drawable.address_icon_time)
            holder.setVisibility2(R.id.btnDelete, View.VISIBLE)
        }

    }

    override fun applyFullSpan(holder: SimpleViewHolder) {
        exists()
        super.applyFullSpan(holder)
        // Converts the adapter position to an index into items by removing header rows. With
        // headerCount 1, adapterPosition 0 gives -1 and the method returns without animating.
        val position = holder.adapterPosition - headerCount
        if (position < 0) {
            return
        }
        val entity = items[position]
        // post runs the fade after the current call returns, not while the row is still being
        // attached.
        holder.itemView.post(PostBindRunnable(this, holder, position, entity))
    }


    @SuppressLint("NotifyDataSetChanged")
    @JvmName("setItemsCloned")
    fun setItems(addressEntities: List<AddressEntity>) {
        items.clear()
        for (i in addressEntities.indices) {
            items.add(addressEntities[i].clone() as AddressEntity)
        }
        notifyDataSetChanged()
    }


    /**
     * This runs on every attach, so a row fades in again each time it comes back on screen. The
     * cast requires every holder to be a SimpleViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        exists()
        applyFullSpan(holder as SimpleViewHolder)

    }

    /**
     * Both callbacks receive the holder's adapter position, which counts header rows, not the
     * index into items.
     */
    interface ItemActionListener {
        fun onDeleteClick(pos: Int, addressEntity: AddressEntity)
        fun onItemClick(pos: Int, addressEntity: AddressEntity)
    }

}
