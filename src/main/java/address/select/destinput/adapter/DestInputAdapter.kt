/*
 * Backs a RecyclerView list of destination input rows, each bound from one DestInputEntity in
 * items. Rows come from one layout and are never recycled, and their constructor wires touch,
 * focus, click and text listeners that read the row's adapter position only when an event fires.
 * bind sets each control's visibility from the row count and the entity's enabled flag, then fills
 * the edit text, whose right padding depends on those visibilities. The flags pendingScroll,
 * scrollHandled and focusedIndex are shared state read by focusNewEntry and bind.
 */
package address.select.destinput.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.logDefault
import app.passenger.address.select.DestPointInputListener
import address.destinput.animation.TextChangeWatcher
import app.address.listeners.SmartEditTextWatcher
import app.order.util.ActivityNavigator
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.view.SmartEditView
import com.briletia.passenger.service.entity.AddressEntity

class DestInputAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both focusNewEntry and the text watcher cast this to DestPointInputListener before using it.
     */
    @JvmField
    var listener: DestInputListener? = null

    /**
     * Gates whether focusNewEntry moves focus to the row at focusedIndex.
     */
    @JvmField
    var pendingScroll = false

    @JvmField
    var scrollHandled = false

    /**
     * Starts at -1 and is passed unchanged to focusRow by focusNewEntry.
     */
    @JvmField
    var focusedIndex = -1

    @JvmField
    var selectedIndex = 0

    @JvmField
    val items = ArrayList<DestInputEntity>()

    var hideAddPoint: Boolean = false

    fun getItem(index: Int): DestInputEntity? {
        // Out-of-range indexes give null, including -1 (RecyclerView.NO_POSITION), so callers
        // holding a stale position simply get nothing.
        return if (index < 0 || index >= items.size) {
            null
        } else items[index]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Resets the navigation flag and, when pending, lets the input view take focus.
     */
    fun focusNewEntry() {
        // The navigation flag is cleared on every call, whether or not a focus move follows.
        ActivityNavigator.isNavigating = false
        if (pendingScroll) {
            val requester = listener as DestPointInputListener?
            requester?.view!!.focusController.focusRow(focusedIndex, false)
        }
    }

    /**
     * Updates the address of the item at [index] when its city can be resolved.
     * @param index
     * @param address
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(index: Int, address: AddressEntity) {
        // An invalid index leaves everything unchanged.
        val entity = getItem(index) ?: return

        val cityInfo = ActivityNavigator.cityInfoOf(address)
        // The address is stored only when a city can be resolved from it; otherwise the entity
        // keeps its old values and the miss is only logged.
        if (cityInfo != null) {
            // Clearing the typed text makes bindEditText show the address title instead.
            entity.text = null
            entity.cityInfo = cityInfo
            entity.address = address
            // Every row is rebound, not just this one.
            notifyDataSetChanged()
        } else {
            logDefault(TAG, "updateItem -> error address: $address")
        }
    }

    fun getListener(): DestInputListener? {
        return listener
    }

    fun isPendingScroll(): Boolean {
        // Returns scrollHandled, and bind reads this to decide whether to run the highlight.
        return scrollHandled
    }

    fun setScrollHandled(handled: Boolean) {
        scrollHandled = handled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dest_input_item, parent, false)
        return DestInputViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DestInputViewHolder).bind(items[position])
    }

    fun getItems(): ArrayList<DestInputEntity> {
        return items
    }

    /** Row actions of the input rows: pick a city, drag, remove, and the delayed text update. */
    interface DestInputListener {
        fun onCitySelect(position: Int)

        fun startDrag(vh: DestInputViewHolder)

        fun removeItemAnimated(adapterPosition: Int)

        fun scheduleEntityUpdate(adapterPosition: Int)
    }

    companion object {

        private const val TAG = "DestInputAdapter"

        /** Hint of a row: the last row is the destination, the rows above it are pass points. */
        @JvmStatic
        fun bindEditState(editView: SmartEditView, itemCount: Int, position: Int) {
            // With itemCount 3, positions 0 and 1 get the pass-point hint numbered 1 and 2, and
            // position 2 gets the destination hint.
            editView.setHint(if (position == itemCount - 1) editView.context.getString(R.string.hint_new_dest_address) else "输入途经点" + (position + 1))
        }

        /** The row number icon shows only when there is more than one row. */
        @JvmStatic
        fun bindNumView(numView: ImageView, itemCount: Int, position: Int) {
            numView.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
        }

        private fun getEditView(holder: DestInputViewHolder): SmartEditView {
            return holder.editView
        }


        fun animateHighlight(adapter: DestInputAdapter, itemView: View) {
            // The animation runs from 0 to 1 over 240 ms, and each frame's value goes to
            // AlphaUpdateListener for itemView.
            val valueAnimator =  ValueAnimator.ofFloat( 0.0f, 1.0f)

            valueAnimator.duration = 240
            valueAnimator.addUpdateListener(AlphaUpdateListener(itemView))
            valueAnimator.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class DestInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** The adapter this row belongs to. */
        val adapter: DestInputAdapter
            get() = this@DestInputAdapter

        val cityView: TextView
        val editView: SmartEditView
        val addPointView: View
        val sortView: ImageView
        val numView: ImageView
        val deleteView: ImageView

        init {
            // RecyclerView will not recycle this holder, so each row keeps the listeners set up
            // here.
            this.setIsRecyclable(false)

            cityView = this.itemView.findViewById(R.id.text_city)
            sortView = this.itemView.findViewById(R.id.image_sort)
            deleteView = this.itemView.findViewById(R.id.image_delete)
            editView = this.itemView.findViewById(R.id.smart_edit_view)
            addPointView = this.itemView.findViewById(R.id.view_add_point)
            numView = this.itemView.findViewById(R.id.image_num)

            // Every listener gets the holder itself, so it can read the row's current position
            // when it fires.
            sortView.setOnTouchListener(DestTouchListener(this))

            val textChangeWatcher = object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // This is read when the text changes, so it may be -1 for a row not yet laid
                    // out, in which case getItem returns null and the edit is ignored.
                    val adapterPosition = adapterPosition // NOSONAR
                    val entity = getItem(adapterPosition)
                    // Edits count only for an enabled row whose edit view has focus, so text set
                    // while the row is unfocused leaves the entity alone.
                    if (entity != null && entity.isEnabled && getEditView(this@DestInputViewHolder).hasFocus()) {
                        entity.text = s.toString()

                        // With ignoreChange set, the new text is kept but the chosen address is
                        // not cleared and no update is scheduled; the flag is then reset so only
                        // one change is skipped.
                        if (!editView.ignoreChange) { // NOSONAR
                            // Typing drops the previously chosen address, and the listener is
                            // asked to schedule a delayed update for this position.
                            entity.address = null
                            (listener as DestPointInputListener).scheduleEntityUpdate(adapterPosition)
                        } else {
                            getEditView(this@DestInputViewHolder).setIgnoreChange(false)
                        }
                    }
                }
            }
            editView.editText.addTextChangedListener(SmartEditTextWatcher(editView, textChangeWatcher))
            editView.onFocusChangeListener =
                DestFocusChangeListener(this)
            editView.setOnCheckListener(SmartEditListener(this))
            editView.setOnClickListener(CityItemClickListener(this))

            deleteView.setOnClickListener(DestRemoveClickListener(this))

            addPointView.setOnClickListener(DestInputClickListener(this))

            this.itemView.findViewById<View>(R.id.layout_city)
                .setOnClickListener(DestItemClickListener(this))
        }

        fun bind(entity: DestInputEntity) {
            cityView.text = getCityText(entity)
            bindEditState(editView, itemCount, adapterPosition)

            // Delete needs at least two rows; INVISIBLE keeps the icon's space, unlike GONE.
            if (itemCount > 1 && entity.isEnabled) {
                deleteView.visibility = View.VISIBLE
            } else {
                deleteView.visibility = View.INVISIBLE
            }

            // Reordering shows only with three or more rows.
            if (itemCount > 2 && entity.isEnabled) {
                sortView.visibility = View.VISIBLE
            } else {
                sortView.visibility = View.GONE
            }

            bindNumView(numView, itemCount, adapterPosition)

            // The add-point control appears only in a single-row list, and only if neither the
            // adapter nor the entity hides it.
            if (itemCount <= 1) {
                if (hideAddPoint || entity.isHideAddPoint) {
                    addPointView.visibility = View.GONE
                } else {
                    addPointView.visibility = View.VISIBLE
                }
            } else {
                addPointView.visibility = View.GONE
            }

            // This must come after the visibility updates above, since the padding is chosen from
            // them.
            bindEditText(entity)

            // With itemCount 3 the highlight runs on position 1, the row just above the last;
            // clearing the flag keeps it to one run.
            if (isPendingScroll() && adapterPosition == itemCount - 2) {
                setScrollHandled(false)
                animateHighlight(this@DestInputAdapter, itemView)
            }
        }

        private fun getCityText(entity: DestInputEntity): String? {
            // A null city gives null text; a name longer than three characters becomes its first
            // two characters plus "...", and a shorter one ending in 市 loses that character.
            var cityName = entity.cityName ?: return null
            if (!TextUtils.isEmpty(cityName)) {
                if (cityName.length > 3) {
                    cityName = cityName.substring(0, 2) + "..."
                } else if (cityName.endsWith("市")) {
                    cityName = cityName.replace("市", "")
                }
            }
            return cityName
        }

        fun bindEditText(entity: DestInputEntity) {
            editView.setEditable(entity.isEnabled)

            val rightPadding: Int

            // 根据view的可见性来计算edit右内边距
            rightPadding = if (addPointView.visibility == View.VISIBLE) {
                itemView.resources.getDimensionPixelOffset(R.dimen.aui_dp_135)
            } else if (sortView.visibility == View.VISIBLE) {
                itemView.resources.getDimensionPixelOffset(R.dimen.aui_dp_165)
            } else {
                itemView.resources.getDimensionPixelOffset(R.dimen.aui_dp_190)
            }

            // Typed text wins over the address title; with neither present the edit view gets
            // null.
            val editText: String? = if (!TextUtils.isEmpty(entity.text)) {
                entity.text
            } else if (entity.address != null) {
                entity.address?.addressTitle
            } else {
                null
            }
            editView.setEllipsizedText(editText, rightPadding)
        }
    }

}
