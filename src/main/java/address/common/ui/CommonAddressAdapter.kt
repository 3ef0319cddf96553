/*
 * List adapter for the common-address picker, with rows fixed by position: home at 0, company at 1
 * and a map entry at 2. The constructor's type selects the row layout and the company placeholder
 * text. updateAddresses keeps only type 0 and type 1 entries, sorts them and pads them with blank
 * AddressEntity placeholders so home and company fill the first two rows. When type is 1, it also
 * appends a type 3 entry for the map row. replaceData then drives convert, which picks the title,
 * icon and comment text by position and binds an AddressItemClickListener that routes taps to
 * listener.
 */
package address.common.ui

import android.content.Context
import android.text.TextUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity
import java.util.Collections

/**
 * 常用地址列表显示
 */
open class CommonAddressAdapter(
    context : Context,
    var listener: OnItemClickListener?,
    var type: Int
) : ListAdapter2<AddressEntity>(
    context,
    ArrayList(),
    if (type == 0) R.layout.item_common_address_adapter_layout else R.layout.item_common_address_adapter_layout_3
) {

    /**
     * Rebuilt as a new list on each updateAddresses call before it is handed to replaceData.
     */
    var addressList: MutableList<AddressEntity> = ArrayList()

    /**
     * The row is chosen only by position; a position outside 0 to 2 keeps the home title and icon
     * and sets no comment text.
     */
    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, item: AddressEntity?) {
        // A held request is recorded with 1 while requestState is "0" to "4", otherwise it is
        // cleared under the lock.
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }

        // A null holder fails at this cast before any view is touched.
        holder as SimpleViewHolder
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }

        // The home title and icon are the defaults, and the position branches below overwrite
        // them.
        var title: String? = context!!.getString(R.string.common_home)
        var iconRes = R.drawable.icon_public_addressinput_home
        if (position == 0) {
            title = context!!.resources.getString(R.string.common_home)
            // A blank placeholder, or an item with an empty addressTitle, shows the "not set" text
            // instead.
            if (item != null && !TextUtils.isEmpty(item.addressTitle)) {
                holder.setText2(R.id.item_comment, item.addressTitle)
            } else {
                holder.setText2(R.id.item_comment,
                    context!!.getString(R.string.no_set_home_address))
            }
        } else if (position == 1) {
            title = context!!.resources.getString(R.string.common_company)
            iconRes = R.drawable.icon_public_addressinput_company
            if (item != null && !TextUtils.isEmpty(item.addressTitle)) {
                holder.setText2(R.id.item_comment, item.addressTitle)
            } else {
                // Type 0 uses no_set_company_address and any other type uses
                // no_set_company_address2, matching the two layouts chosen in the constructor.
                if (type == 0) {
                    holder.setText2(R.id.item_comment,
                        context!!.getString(R.string.no_set_company_address))
                } else {
                    holder.setText2(R.id.item_comment,
                        context!!.getString(R.string.no_set_company_address2))
                }
            }
        } else if (position == 2) {
            // This row exists only when updateAddresses appended the type 3 entry, which happens
            // when type is 1.
            title = context!!.resources.getString(R.string.common_address_map)
            iconRes = R.drawable.icon_address_select_map
            if (item != null && !TextUtils.isEmpty(item.addressTitle)) {
                holder.setText2(R.id.item_comment, item.addressTitle)
            } else {
                holder.setText2(R.id.item_comment,
                    context!!.getString(R.string.no_set_map_address))
            }
        }
        holder.setText2(R.id.item_title, title)
        holder.setImageRes(R.id.item_icon, iconRes)
        // The listener holds this adapter, so it reads listener when clicked rather than now.
        holder.setOnClickListener2(R.id.item_root_view,
            AddressItemClickListener(
                this,
                position,
                item
            )
        )
    }

    interface OnItemClickListener {
        fun onItemClick2(position: Int, model: AddressEntity?)
    }

    /**
     * A null input counts as empty. Example: [company(1), other(2), home(0)] is filtered to
     * [company, home] and sorted to [home, company]; with type 1, a type 3 entry follows, giving
     * three rows.
     */
    fun updateAddresses(mList: List<AddressEntity>?) {
        val safeList = mList ?: ArrayList()
        addressList = ArrayList(safeList)
        val it = addressList.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.type != 0 && item.type != 1) {
                it.remove()
            }
        }
        Collections.sort(addressList, AddressTypeComparator)
        // The padding keeps home at index 0 and company at index 1. A lone home gets a blank
        // appended, a lone company gets a blank inserted before it, and an empty list gets two
        // blanks.
        if (addressList.isEmpty()) {
            addressList.add(AddressEntity())
            addressList.add(AddressEntity())
        } else if (addressList.size == 1) {
            if (addressList[0].type == 0) {
                addressList.add(AddressEntity())
            } else {
                addressList.add(0, AddressEntity())
            }
        }
        // Only type 1 adds the third, map row that convert shows at position 2.
        if(type == 1){
            val entity = AddressEntity()
            entity.type = 3
            addressList.add(entity)
        }
        replaceData(addressList)
    }
}
