/*
 * Builds a sectioned RecyclerView list of trips: setTrips splits trips by routeStatus into an
 * ongoing and a completed section, each led by its group header, and ends the list with one
 * footer. The shared items list drives getItemCount, getItemViewType and binding, and each view
 * type maps to a BaseViewHolder subclass whose data field is set just before bind. removeTrip and
 * setFooterState edit items in place and send narrow change notifications. Most entry points first
 * call reportProgress, which forwards to or clears the callback held in ProgressHub.
 */
package app.order.trip.callback

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.order.R
import com.briletia.passenger.order.entity.FooterEntity
import com.briletia.passenger.order.entity.GroupEntity
import com.briletia.passenger.order.entity.TripEntity
import progress.ProgressHub

/**
 * Passes progress 1 to the registered callback while the shared state is one of "0".."4";
 * for any other state the callback is dropped.
 */
private fun reportProgress() {
    if (ProgressHub.callback != null) {
        when (ProgressHub.state) {
            "0", "1", "2", "3", "4" -> ProgressHub.callback?.report(arrayOf(1))
            else -> synchronized(ProgressHub.lock) {
                ProgressHub.callback = null
            }
        }
    }
}

/**
 * Subclasses supply reset, and onCreateViewHolder expects the runtime instance to be a
 * TripAdapter.
 */
abstract class TripListAdapter2() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any item that is neither a group nor a trip gets the footer type, so a new item class would
     * be drawn as a footer.
     */
    companion object {
        private const val ITEM_GROUP = 1
        private const val ITEM_TRIP = 2
        private const val ITEM_FOOTER = -2
    }

    val ongoingGroup: GroupEntity
    val completedGroup: GroupEntity
    val footer = FooterEntity()
    /**
     * Holds headers, trips and the footer in display order; after setTrips the footer is always
     * last, which removeTrip relies on.
     */
    val items: MutableList<Any> = ArrayList()

    /**
     * Header labels are read once from string resources, and the same header objects are reused by
     * every setTrips call.
     */
    init {
        ongoingGroup = GroupEntity(AppContext.getContext().getString(R.string.schedule_trip_ongoing))
        completedGroup = GroupEntity(AppContext.getContext().getString(R.string.schedule_trip_completed))
    }

    fun setTrips(data: List<TripEntity>?) {
        reportProgress()
        val ongoings: MutableList<TripEntity> = ArrayList()
        val completeds: MutableList<TripEntity> = ArrayList()
        splitTrips(data, ongoings, completeds)
        val dstItems: MutableList<Any> = ArrayList()
        // An empty section gets no header, so empty or null data leaves the footer as the only
        // item.
        if (ongoings.size > 0) {
            dstItems.add(ongoingGroup)
            dstItems.addAll(ongoings)
        }
        if (completeds.size > 0) {
            dstItems.add(completedGroup)
            dstItems.addAll(completeds)
        }
        dstItems.add(footer)
        val oldLen = items.size
        items.clear()
        items.addAll(dstItems)
        // The whole old range is reported removed and the new range inserted, with no diffing; for
        // 5 old and 3 new items this sends remove(0, 5) then insert(0, 3).
        notifyItemRangeRemoved(0, oldLen)
        notifyItemRangeInserted(0, items.size)
    }

    fun splitTrips(data: List<TripEntity>?, ongoings: MutableList<TripEntity>, completeds: MutableList<TripEntity>) {
        reportProgress()
        if (data == null) {
            return
        }
        for (trip in data) {
            val routeStatus = trip.routeStatus
            // A routeStatus of 6 goes to the ongoing list, 7 to the completed list.
            if (routeStatus <= 6) {
                ongoings.add(trip)
            } else {
                completeds.add(trip)
            }
        }
    }

    fun removeTrip(trip: TripEntity) {
        reportProgress()
        val position = items.indexOf(trip)
        reportProgress()
        // Index 0 is always a header and the last index the footer, so this check also makes sure
        // both neighbours exist.
        if (position > 0 && position < items.size - 1 && items[position] is TripEntity) {
            // With items [G, T1, F], removing T1 at index 1 finds a header before it and no trip
            // after it, so both header and trip go; with [G, T1, T2, F] only T1 is removed.
            if (items[position - 1] is GroupEntity && items[position + 1] !is TripEntity) {
                // if there is only one trip under the group, remove the group also
                items.removeAt(position - 1)
                // The first removal shifts the trip down to position - 1, so the same index is
                // removed twice.
                items.removeAt(position - 1)
                notifyItemRangeRemoved(position - 1, 2)
            } else {
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    fun setFooterState(state: Int) {
        reportProgress()
        val position = items.indexOf(footer)
        // Before the first setTrips the footer is not in items, and the state change is skipped.
        if (position >= 0) {
            footer.state = state
            notifyItemChanged(position)
        }
    }

    /**
     * Group headers and the footer are not counted.
     */
    fun countTrips(): Int {
        var count = 0
        for (item in items) {
            if (item is TripEntity) {
                count++
            }
        }
        return count
    }

    /**
     * Returns null for headers, the footer and out-of-range positions.
     */
    fun getTrip(position: Int): TripEntity? {
        if (position in items.indices) {
            val item = items[position]
            if (item is TripEntity) {
                return item
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is GroupEntity -> ITEM_GROUP
            is TripEntity -> ITEM_TRIP
            else -> ITEM_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        reportProgress()
        reportProgress()
        var holder: BaseViewHolder<Any>
        when (viewType) {
            ITEM_GROUP -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.trip_item_group, parent, false)
                holder = GroupViewHolder(view)
            }
            ITEM_TRIP -> {
                // Trip rows use the inner TripViewHolder of TripAdapter, so this cast throws
                // ClassCastException if the adapter is not a TripAdapter.
                val adapter = this as TripAdapter
                reportProgress()
                val view = LayoutInflater.from(parent.context).inflate(R.layout.t3_new_item_trip, parent, false)
                holder = adapter.TripViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.trip_item_footer, parent, false)
                holder = FooterViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        reportProgress()
        // Every holder from onCreateViewHolder is a BaseViewHolder, so the cast holds for holders
        // this adapter made.
        val h: BaseViewHolder<Any> = holder as BaseViewHolder<Any>
        reportProgress()
        if (position < 0 || position >= items.size) {
            return
        }
        val data = items[position]
        reportProgress()
        // data is set before bind so it is already current when bind runs.
        h.data = data
        h.bind(data)
    }

    abstract fun reset()

    abstract class BaseViewHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val initialState = 0
        }

        var data: T? = null
        val views = SparseArray<View>()

        // Views are cached per id in the SparseArray, so findViewById runs only on a cache miss.
        fun <V : View?> findView(id: Int): V {
            var v = views[id] as V
            if (v != null) {
                return v
            }
            v = itemView.findViewById(id)
            views.put(id, v)
            return v
        }

        fun setText(id: Int, text: String?) {
            // A missing view is skipped without an error.
            val v = findView<TextView?>(id)
            v?.text = text
        }

        fun setVisibility(id: Int, visible: Int) {
            val v = findView<View?>(id)
            v?.visibility = visible
        }

        abstract fun bind(data: T)
    }

    class GroupViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

        var nameView: TextView = itemView.findViewById(R.id.text_name)

        override fun bind(data: Any) {
            reportProgress()
            val group = data as GroupEntity
            reportProgress()
            nameView.text = group.name
        }
    }

    inner class FooterViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

        /** The adapter this footer belongs to. */
        val outer: TripListAdapter2
            get() = this@TripListAdapter2

        val labelView: TextView
        val loadingView: T3TwoBallLoading

        @SuppressLint("ResourceType")
        override fun bind(data: Any) {
            reportProgress()
            val footer = data as FooterEntity
            reportProgress()
            // State 3 draws the label in the lighter colour; all other states use the default text
            // colour.
            labelView.setTextColor(
                    AppContext.getContext().resources.getColor(
                            if (footer.state == 3) R.color.color_cccccc else R.color.base_color_text_A5A7AD
                    )
            )
            labelView.text = footer.label
            // State 2 swaps the label for the loading animation; every other state hides the
            // animation and shows the label.
            if (footer.state == 2) {
                loadingView.showLoadingAndVisible()
                labelView.visibility = View.GONE
            } else {
                loadingView.hideLoadingAndGone()
                labelView.visibility = View.VISIBLE
            }
            // State 0 keeps the label visible but empties its text.
            if (footer.state == 0) {
                labelView.text = null
            }
        }

        init {
            labelView = itemView.findViewById(R.id.text_name)
            loadingView = itemView.findViewById(R.id.loading_view)
            // The click listener receives this holder, through which it can reach both the bound
            // footer data and the adapter via outer.
            itemView.setOnClickListener(FooterClickListener(this))
        }
    }
}
