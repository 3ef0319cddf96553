/*
 * Binds AddressEntity rows into a search-result list. Each row shows a title with every keyword
 * match coloured, an address line that falls back to the title, an optional distance, and up to
 * six sub-POI chips in a flexbox. setData stores the keyword and replaces the items, and convert
 * reads that keyword on every bind. Row and chip taps go to ListClickListener and
 * SelectClickListener, which receive this adapter. Every hook first checks GuardState: modes "0"
 * to "4" report, and any other mode clears the tracker under its lock.
 */
package address.history

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import f.j.init.AppContext
import app.common.AppCommonUtils
import com.google.android.flexbox.FlexboxLayout
import com.t3.common.map.entity.SubPoiItemEntity
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import java.util.regex.Matcher
import java.util.regex.Pattern

open class AddressSearchAdapter : ListAdapter2<AddressEntity> {
    /**
     * Text coloured inside each title by convert; when it is null or empty, titles are shown
     * plain. setData replaces it together with the items.
     */
    @JvmField
    var keyword: String? = null
    /**
     * Layout inflated once per sub-POI chip; only the second constructor changes it.
     */
    @JvmField
    var layoutId: Int = R.layout.flex_box_item_layout
    @JvmField
    var listener: OnAddressClickListener? = null
    /**
     * When false, convert hides the distance view and clears the title's compound drawables.
     */
    @JvmField
    var showDistance: Boolean = false

    /**
     * Uses the fixed search-row layout and keeps the default chip layout.
     */
    constructor(context: Context, listener: OnAddressClickListener?, showDistance: Boolean) : super(context, ArrayList<AddressEntity>(), R.layout.item_set_search_peronoffcar_address) {
        this.listener = listener
        this.showDistance = showDistance
    }

    /**
     * resId is the row layout handed to the base adapter, and layoutId is the chip layout.
     */
    constructor(context: Context, resId: Int, layoutId: Int, listener: OnAddressClickListener?, showDistance: Boolean) : super(context, ArrayList<AddressEntity>(), resId) {
        this.layoutId = layoutId
        this.listener = listener
        this.showDistance = showDistance
    }

    override fun convert(viewHolder: SimpleViewHolder?, type: Int, position: Int, itemData: AddressEntity?) {
        // Guard hook: report for the known modes, otherwise drop the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf<Int>(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Both casts throw if the holder or item is null.
        val helper: SimpleViewHolder = viewHolder as SimpleViewHolder
        val addressEntity: AddressEntity = itemData as AddressEntity
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf<Int>(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val tvTitle: TextView = helper.findView(R.id.tv_title)
        val target: String? = addressEntity.getAddressTitle()
        val highlightWord: String? = keyword
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf<Int>(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val spannableString: SpannableString = SpannableString(target)
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(highlightWord)) {
            // Pattern.quote makes the keyword match literally, and the find loop colours each
            // non-overlapping hit; keyword "an" in "Banana" colours indices 1–3 and 3–5.
            val titleMatcher: Matcher = Pattern.compile(Pattern.quote(highlightWord)).matcher(target)
            while (titleMatcher.find()) {
                spannableString.setSpan(ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_FF8533)), titleMatcher.start(), titleMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        tvTitle.setText(spannableString)
        val address: String? = addressEntity.getAddress()
        // An address made only of whitespace is treated as empty, so the second line falls back to
        // the title instead of going blank.
        if (address != null && !AppCommonUtils.isEmptyString(address.trim { it <= ' ' })) {
            helper.setText2(R.id.tv_address, address)
        } else {
            helper.setText2(R.id.tv_address, addressEntity.getAddressTitle())
        }
        if (showDistance) {
            // A distance of -1 hides the view, and the text is reset to "0" so that no earlier
            // value stays in it.
            if (-1 == addressEntity.getDistance()) {
                helper.findView<View>(R.id.distance).setVisibility(View.GONE)
                helper.setText2(R.id.distance, "0")
            } else {
                helper.findView<View>(R.id.distance).setVisibility(View.VISIBLE)
                helper.setText2(R.id.distance, AppCommonUtils.formatDistance(addressEntity.getDistance()))
            }
            tvTitle.setCompoundDrawablePadding(20)
            // Rows at least 500 away, and any row from position 5 on, lose the title drawables;
            // the others keep whatever the layout gives them.
            if (addressEntity.getDistance() >= 500 || position >= 5) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            helper.findView<View>(R.id.distance).setVisibility(View.GONE)
        }
        // This same list instance is passed to ListClickListener before the loop below fills it
        // with the derived sub-POI entities.
        val adressList: ArrayList<AddressEntity> = ArrayList<AddressEntity>()
        helper.setOnClickListener2(R.id.item_root, ListClickListener(this, helper, adressList, addressEntity))
        val flexBoxLayout: FlexboxLayout = helper.findView(R.id.flex_box_layout)
        // Old chips are removed first, and the box stays hidden unless at least one chip is added.
        flexBoxLayout.removeAllViews()
        flexBoxLayout.setVisibility(View.GONE)
        if (addressEntity.getSubPoiItems() != null && !addressEntity.getSubPoiItems()!!.isEmpty()) {
            // At most six chips are shown, so eight sub-POIs give six chips.
            val subPoiCount: Int = Math.min(6, addressEntity.getSubPoiItems()!!.size)
            var subPoiIndex: Int = 0
            while (subPoiIndex < subPoiCount) {
                val subPoiItemEntity: SubPoiItemEntity = addressEntity.getSubPoiItems()!!.get(subPoiIndex)
                val viewItem: View = LayoutInflater.from(context).inflate(layoutId, null)
                val itemMenuBtn: TextView = viewItem.findViewById(R.id.id_flex_item_text) as TextView
                itemMenuBtn.setText(subPoiItemEntity.getSubName())
                flexBoxLayout.addView(viewItem)
                flexBoxLayout.setVisibility(View.VISIBLE)
                val layoutParams: ViewGroup.LayoutParams? = viewItem.getLayoutParams()
                if (layoutParams is FlexboxLayout.LayoutParams) {
                    // A basis of 0.33 gives each chip about a third of the line, so up to three
                    // fit per row.
                    layoutParams.setFlexBasisPercent(0.33f)
                }
                // Each chip gets its own entity: uid, title and coordinates from the sub-POI;
                // address and region fields from the parent; sourceType 5.
                val tempAddressEntity: AddressEntity = AddressEntity()
                tempAddressEntity.setUid(subPoiItemEntity.getUuid())
                tempAddressEntity.setAddressTitle(subPoiItemEntity.getTitle())
                tempAddressEntity.setAddress(addressEntity.getAddress())
                tempAddressEntity.setLat(subPoiItemEntity.getLat())
                tempAddressEntity.setLng(subPoiItemEntity.getLon())
                tempAddressEntity.setAdCode(addressEntity.getAdCode())
                tempAddressEntity.setCityCode(addressEntity.getCityCode())
                tempAddressEntity.setDistrict(addressEntity.getDistrict())
                tempAddressEntity.setCity(addressEntity.getCity())
                tempAddressEntity.setProvince(addressEntity.getProvince())
                tempAddressEntity.simpleAddress = addressEntity.simpleAddress
                tempAddressEntity.sourceType = 5
                adressList.add(tempAddressEntity)
                viewItem.setOnClickListener(SelectClickListener(this, helper, position, tempAddressEntity))
                subPoiIndex++
            }
        }
        // Recommended points show the formatted distance even when showDistance is false, along
        // with the logo icon. Other rows get their title drawables cleared.
        if (addressEntity.isPerRecomPoint()) {
            helper.setText2(R.id.distance, "" + AppCommonUtils.formatDistance(addressEntity.getDistance()))
            helper.setImageRes(R.id.iv_select_address_icon, R.drawable.icon_logo_search)
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            helper.setImageRes(R.id.iv_select_address_icon, R.drawable.address_search_location)
        }
    }

    override fun applyFullSpan(holder: SimpleViewHolder) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf<Int>(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.applyFullSpan(holder)
        // Adapter positions include header rows, so a negative result means a header, which has no
        // item.
        val selectPos: Int = holder.getAdapterPosition() - headerCount
        if (selectPos < 0) {
            return
        }
        val entity: AddressEntity = items.get(selectPos) as AddressEntity
        // Posting to the item view defers the runnable until the current pass has finished, with
        // the holder, index and entity captured now.
        holder.itemView.post(AdapterPostBindRunnable(this, holder, selectPos, entity))
    }

    fun setData(keyword: String?, data: List<AddressEntity>?) {
        this.keyword = keyword
        // Null data clears the list instead of failing.
        val list: List<AddressEntity> = data ?: ArrayList<AddressEntity>()
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf<Int>(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Every attached holder is routed through applyFullSpan; a holder that is not a
        // SimpleViewHolder fails the cast.
        applyFullSpan(holder as SimpleViewHolder)
    }

    /**
     * Callback for an address chosen from the list, with its position.
     */
    interface OnAddressClickListener {

        fun onAddressClick(position: Int, addressEntity: AddressEntity?)
    }
}
