/*
 * Base RecyclerView adapter that keeps its rows in a mutable items list and reports that list's
 * size as the item count. setItems replaces the rows and calls notifyDataSetChanged. With
 * detectChanges on, which is the default, it first compares JSON forms of the old and new lists
 * and skips the refresh when they match. BaseViewHolder caches the views it looks up by id, and
 * its constructor flag sets whether RecyclerView may recycle it. Subclasses supply view-holder
 * creation and binding.
 */
package app.ui.recycler

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.JsonUtils2
import guard.GuardState

/**
 * description: 处理Recyclerview的 Adapter 基类
 */
public abstract class BaseListAdapter<T>(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for getItemCount and getItem. setItems clears and refills this same list
     * instance rather than replacing it.
     */
    @JvmField
    var items = mutableListOf<T>()

    /**
     * Example with detectChanges true: old [A, B] and new [A, B] serialize to equal JSON, so
     * nothing is replaced and no notify is sent. If one field of B changes, the strings differ and
     * the list is replaced.
     */
    open fun setItems(list: List<T>) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (!detectChanges) {
            // The copy matters when list is items itself: without it, items.clear() would empty
            // the source before addAll runs.
            val newItems = list.toList()
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            val oldJson = JsonUtils2.toJson(items)
            val newJson = JsonUtils2.toJson(list)
            // A null JSON for the old list forces a refresh. A null new JSON against a non-null
            // old one also differs, so it refreshes too.
            if (oldJson == null || (oldJson != newJson)) {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Chooses the setItems path; when false, setItems always replaces the rows and notifies
     * without comparing.
     */
    @JvmField
    var detectChanges = true

    @JvmField
    var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns null for any position outside 0 until itemCount, such as -1 or items.size, instead
     * of throwing.
     */
    fun getItem(position: Int): T? {
        return if (position < 0 || position >= itemCount) null else items[position]
    }

    open class BaseViewHolder(
        view: View,
        recycler: Boolean
    ) : RecyclerView.ViewHolder(view) {
        @JvmField
        val views: SparseArray<View> = SparseArray<View>()

        /**
         * The first call for an id searches itemView and caches a non-null result in views; later
         * calls return the cached view. An id that is not found is not cached, so each later call
         * searches again.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(viewRes: Int): V {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.report(arrayOf(1))
                    }

                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            var view = views[viewRes]
            if (view == null) {
                view = itemView.findViewById(viewRes)
                if (view != null) {
                    views.put(viewRes, view)
                }
            }
            return view as V
        }

        init {
            // Passing false keeps this holder out of RecyclerView's recycled pool.
            this.setIsRecyclable(recycler)
        }
    }

    /**
     * Runs the GuardState check once each time an adapter is constructed.
     */
    init {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
