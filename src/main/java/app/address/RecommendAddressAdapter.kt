/*
 * Binds AddressEntity rows into the recommend layout of a ListAdapter2 that starts with an empty
 * list. Each row shows an icon, title, address, formatted distance and a delete button. Its click
 * listeners carry this adapter and the holder so they can reach the row later. getEntityAt gives
 * bounds-checked access to the entries.
 */
package app.address

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity
import probe.Probe

class RecommendAddressAdapter(context: Context, val listener: AddressListener):
    ListAdapter2<Any>(context, ArrayList<Any>(), R.layout.common_address_recommend_item) {

    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, item: Any?) {
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // convert assumes every item is an AddressEntity; any other element throws here.
        val viewHolder = holder as SimpleViewHolder
        val se = item as AddressEntity
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // Recommended points get the search logo and no delete button, while all other rows get
        // the time icon and a visible delete button.
        viewHolder.setImageRes(R.id.item_history_icon,if (se.isPerRecomPoint) R.drawable.icon_logo_search else R.drawable.address_icon_time)
        viewHolder.setText2(R.id.tv_title, se.addressTitle)
        // Falls back to the title when the address is empty or holds only characters up to space.
        // For example, "  " trims to empty, so the title fills both text views.
        if (TextUtils.isEmpty(se.address) || TextUtils.isEmpty(se.address!!.trim { it <= ' ' })) {
            viewHolder.setText2(R.id.tv_address, se.addressTitle)
        } else {
            viewHolder.setText2(R.id.tv_address, se.address)
        }
        viewHolder.setOnClickListener(R.id.item_root,AddressSelectClickListener(this,viewHolder))
        // Appending to an empty string only turns the formatted distance into a String.
        viewHolder.setText2(R.id.distance,StringBuilder().append("").append(AppCommonUtils.formatDistance(se.distance)).toString())
        viewHolder.setVisibility2(R.id.btnDelete,if (se.isPerRecomPoint) View.GONE else View.VISIBLE)
        viewHolder.setOnClickListener(R.id.btnDelete,AddressItemClickListener(this,se,viewHolder))
    }
    /**
     * Returns null instead of throwing for a null list or an out-of-range position, for example
     * position 3 on a 3-item list. The cast still throws for an item that is not an AddressEntity.
     */
    fun getEntityAt(position: Int):AddressEntity?  {
       return if (items == null||position<0||position>=items.size)
           null
        else
            items[position] as AddressEntity

    }

    interface AddressListener{

    }
}
