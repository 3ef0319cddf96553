/*
 * Binds address rows in a list: each row shows a title, an address and, optionally, a formatted
 * distance with a recommend label, plus up to six sub-point chips in a flexbox. convert fills the
 * row and builds an AddressEntity for each sub-point that takes the parent's address and region
 * fields. It wires row and chip clicks to listener objects that receive this adapter. Attaching a
 * row to the window goes through onBindViewHolder, which posts a ResetAlphaRunnable for that row's
 * list item. Each entry point first checks GuardState.
 */
package address.common.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import com.google.android.flexbox.FlexboxLayout
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import kotlin.math.min

/**
 * listener and showDistance are mutable; showDistance is read on every bind, so a change shows
 * only on rows bound after it.
 */
class CommonAddressAdapter2(
    context: Context,
    var listener: AddressSelectListener?,
    var showDistance: Boolean
) : ListAdapter2<AddressEntity>(
    context, ArrayList(), R.layout.item_set_common_address
) {
    override fun convert(holder: SimpleViewHolder, viewType: Int, position: Int, item: AddressEntity?) {
        // When a tracker is set, modes "0" to "4" report to it; any other mode drops it under the
        // shared lock, so later checks see null and skip.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val tvTitle = holder.findView<View>(R.id.tv_title) as TextView
        // item must be non-null; a null item throws here.
        tvTitle.setText(item!!.getAddressTitle())
        holder.setText2(R.id.tv_address, item.getAddress())
        var etAddress: View?
        if (showDistance) {
            etAddress = holder.findView<View>(R.id.distance)
            etAddress.setVisibility(View.VISIBLE)
            holder.setText2(R.id.distance, AppCommonUtils.formatDistance(item.distance))

            tvTitle.setCompoundDrawablePadding(20)
            // The recommend label shows only for the first five rows (positions 0 to 4) with
            // distance under 500; e.g. distance 320 at position 2 gets it, the same distance at
            // position 5 does not.
            if (item.distance < 500 && position < 5) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.label_taxiflow_recommend,
                    0
                )
            } else {
                // Rows are recycled, so the end drawable must be cleared explicitly or a reused
                // view keeps an earlier row's label.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            // Cleared here too, because a recycled row may have shown a label while showDistance
            // was on.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.findView<View>(R.id.distance).setVisibility(View.GONE)
        }

        // The click listener receives this same list instance before the loop below fills it, so
        // it holds the sub-points added afterwards.
        val subAddressList: MutableList<AddressEntity> = ArrayList()
        holder.setOnClickListener2(R.id.item_root, AddressSelectClickListener(this, holder, subAddressList, item))

        val etFlexLayout = holder.findView<View>(R.id.flex_box_layout) as FlexboxLayout

        // A recycled row may still hold old chips, so they are removed and the box hidden; it
        // becomes visible again only once a chip is added.
        etFlexLayout.removeAllViews()

        etFlexLayout.setVisibility(View.GONE)

        if (item.getSubPoiItems() != null && !item.getSubPoiItems()!!.isEmpty()) {
            // At most six chips: an item with 9 sub-points shows only the first 6.
            val temSize = min(6, item.getSubPoiItems()!!.size)
            for (i in 0..<temSize) {
                val subAddressBean = item.getSubPoiItems()!![i]

                val textItemView =
                    LayoutInflater.from(context).inflate(R.layout.flex_box_item_layout, null)
                //添加文本效果
                val tvTitle = textItemView.findViewById<View>(R.id.id_flex_item_text) as TextView?
                tvTitle!!.setText(subAddressBean.subName)

                etFlexLayout.addView(textItemView)
                etFlexLayout.setVisibility(View.VISIBLE)

                // Once added, the chip carries flexbox layout params, so its basis is set to a
                // third of the row width, which puts three chips on a line.
                if(textItemView.layoutParams is FlexboxLayout.LayoutParams){
                    (textItemView.layoutParams as FlexboxLayout.LayoutParams).setFlexBasisPercent(0.33f)
                }

                //添加点击效果------------------------------------------------------

                val subAddressEntity = AddressEntity()
                // The sub-point keeps its own id, title and coordinates (lon goes into lng), but
                // the address text and region fields are copied from the parent item.
                subAddressEntity.uid = subAddressBean.uuid
                subAddressEntity.addressTitle = subAddressBean.title
                subAddressEntity.address = item.address
                subAddressEntity.lat = subAddressBean.lat
                subAddressEntity.lng = subAddressBean.lon
                subAddressEntity.setAdCode(item.adCode)
                subAddressEntity.setCityCode(item.cityCode)
                subAddressEntity.setDistrict(item.district)
                subAddressEntity.setCity(item.city)
                subAddressEntity.setProvince(item.province)

                subAddressEntity.simpleAddress = item.simpleAddress
                // Entries are added in chip order, so index i in subAddressList matches the i-th
                // chip.
                subAddressList.add(subAddressEntity)
                textItemView.setOnClickListener(
                    AddressEditClickListener(
                        this,
                        holder,
                        subAddressEntity
                    )
                )


            }
        }

    }

    interface AddressSelectListener {
        fun handleAddressSelected(addressEntity: AddressEntity)
    }

    fun onBindViewHolder(holder: SimpleViewHolder) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onViewAttachedToWindow(holder)

        // Header rows give a negative position and get no runnable.
        val position = holder.adapterPosition - this.headerCount
        if (position < 0) {
            return
        }

        holder.itemView.post(ResetAlphaRunnable(this, holder, position, items[position]))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        onBindViewHolder(holder as SimpleViewHolder)
    }

}
