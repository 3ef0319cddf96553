/*
 * Base RecyclerView adapter that keeps its rows in one mutable list and replaces them wholesale
 * through updateItems. That replacement can skip the refresh when the new list serializes to the
 * same JSON as the current one. Subclasses supply their own view holders and binding, and
 * ListItemHolder gives each holder a per-id cache of looked-up views. The constructor, updateItems
 * and getView each run the PendingRequestHolder check before their own work.
 */
package app.entrance.view.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder
import app.util2.JsonUtils2

abstract class BaseListAdapter<T>(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater: LayoutInflater = LayoutInflater.from(context)
    var items: MutableList<T> = mutableListOf()
    /**
     * When true, updateItems compares the JSON forms of the old and new lists before refreshing;
     * when false it always refreshes.
     */
    var checkChanges: Boolean = true

    init {
        // Forward to the pending request in states "0".."4", otherwise drop it under the lock
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
    }

    open fun updateItems(newItems: List<T>?) {
        // oldItems is the same list object as items, not a copy; it is only read for
        // serialization, before clear runs.
        val oldItems = items
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
            }
        }
        if (checkChanges) {
            // Skip the refresh when the serialized content is unchanged
            val oldJson = JsonUtils2.toJson(oldItems)
            val newJson = JsonUtils2.toJson(newItems)
            // If serialization yields null, the lists are never treated as equal and the refresh
            // goes ahead. Example: replacing [a, b] with an equal [a, b] returns here without
            // clearing or notifying.
            if (oldJson != null && oldJson == newJson) {
                return
            }
        }
        // Contents are swapped in place, so items keeps its identity; a null newItems leaves the
        // list empty.
        items.clear()
        newItems?.let { items.addAll(it) }
        // The whole data set is reported as changed rather than individual rows.
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int = items.size

    /**
     * Item at position, or null when the position is out of range.
     */
    fun getItem(position: Int): T? = if (position >= 0 && position < items.size) items[position] else null

    /**
     * Passing false for enableRecycle keeps this holder from being recycled by RecyclerView.
     */
    open class ListItemHolder(itemView: View, enableRecycle: Boolean) : RecyclerView.ViewHolder(itemView) {
        init {
            setIsRecyclable(enableRecycle)
        }
        
        var viewCache: SparseArray<View> = SparseArray()

        /**
         * Returns the cached view for id and looks it up in itemView on the first request. An id
         * with no matching view returns null and is not cached, so it is searched again on the
         * next call.
         */
        fun getView(id: Int): View? {
            if (PendingRequestHolder.pendingRequest != null) {
                when (PendingRequestHolder.requestState) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingRequest = null }
                }
            }
            var view = viewCache[id]
            if (view == null) {
                view = itemView.findViewById(id)
                if (view != null) {
                    viewCache.put(id, view)
                }
            }
            return view
        }
    }
}
