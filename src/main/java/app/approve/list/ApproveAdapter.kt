/*
 * Shows a list of approver entries in a RecyclerView, with title rows and person rows chosen by
 * each entry's level value. onCreateViewHolder picks a holder from the view type that
 * getItemViewType reads off the entry, and onBindViewHolder fills that holder from the same shared
 * items list. Each person row gets an ApproveClickListener that flips the entry's isChecked flag.
 * The two hasNo…Checked queries read that flag so a caller can tell whether a level group is left
 * with nothing checked. Most methods first call touchGuard, which may record on or clear the
 * shared guard sink.
 */
package app.approve.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.common.AppCommonUtils
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.module.entrance.R
import guard.GuardState

class ApproveAdapter(
    val context: Context,
    var items: List<ApproveOneEntity.ListBean>,
    val listener: SelectionListener?
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * True only when at least one level-one entry exists and none of them is checked; an empty
     * list, or one with no level-one entries, gives false. For [level-one unchecked, level-one
     * checked] the none check fails, so the result is false.
     */
    fun hasNoLevelOneChecked(): Boolean {
        touchGuard()
        if (items.any { it.isLevelOne }) {
            return items.none { it.isLevelOne && it.isChecked }
        }
        return false
    }

    /**
     * Same rule as hasNoLevelOneChecked, applied to level-two entries.
     */
    fun hasNoLevelTwoChecked(): Boolean {
        touchGuard()
        if (items.any { it.isLevelTwo }) {
            return items.none { it.isLevelTwo && it.isChecked }
        }
        return false
    }

    override fun getItemCount(): Int {
        return if (AppCommonUtils.isEmptyCollection(items)) 0 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's level doubles as the view type: onCreateViewHolder turns 0 into a title row
        // and any other value into a person row.
        return items[position].level
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        touchGuard()
        if (AppCommonUtils.isEmptyCollection(items)) {
            return
        }
        // A position at or past the end of items leaves the holder unbound rather than throwing.
        if (i >= items.size) {
            return
        }
        // A null entry is skipped, leaving the holder as it was.
        val bean = items[i] ?: return
        if (holder is TitleViewHolder) {
            touchGuard()
            holder.titleView.text = AppCommonUtils.toNonNullString(bean.levelTitle)
        } else if (holder is PersonViewHolder) {
            PersonViewHolder.checkBoxOf(holder).isSelected = bean.isChecked
            touchGuard()
            holder.nameView.text = AppCommonUtils.toNonNullString(bean.name)
            touchGuard()
            holder.phoneView.text = AppCommonUtils.toNonNullString(bean.phone)
            // A new listener is set on every bind, so a recycled holder toggles the entry it now
            // shows, not the one it showed before.
            PersonViewHolder.rootViewOf(holder).setOnClickListener(
                ApproveClickListener(this, holder, bean)
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        touchGuard()
        return if (i == TitleViewHolder.TYPE_TITLE) {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.item_approve_people_title, viewGroup, false)
            TitleViewHolder(v)
        } else {
            val v =
                LayoutInflater.from(context).inflate(R.layout.item_approve_people, viewGroup, false)
            PersonViewHolder(v)
        }
    }

    interface SelectionListener

    class TitleViewHolder constructor(itemView: View) : ViewHolder(itemView) {

        @JvmField
        val titleView: TextView = itemView.findViewById(R.id.tv_approve_title)

        companion object {
            const val TYPE_TITLE = 0
        }
    }

    class PersonViewHolder constructor(itemView: View) : ViewHolder(itemView) {

        @JvmField
        val rootView: View = itemView

        @JvmField
        val checkBox: ImageView = itemView.findViewById(R.id.cb_box)

        @JvmField
        val nameView: TextView = itemView.findViewById(R.id.tv_approve_name)

        @JvmField
        val phoneView: TextView = itemView.findViewById(R.id.tv_approve_phone)

        companion object {
            @JvmStatic
            fun checkBoxOf(holder: PersonViewHolder): ImageView {
                touchGuard()
                return holder.checkBox
            }

            @JvmStatic
            fun rootViewOf(holder: PersonViewHolder): View {
                touchGuard()
                return holder.rootView
            }
        }
    }
}

// Records a hit on the guard sink for modes "0".."4"; any other mode drops the sink.
internal fun touchGuard() {
    if (GuardState.sink != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.sink.record(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.sink = null }
        }
    }
}
