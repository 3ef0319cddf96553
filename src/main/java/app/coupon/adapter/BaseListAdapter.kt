/*
 * Gives RecyclerView adapters a shared item list and a per-holder view cache. setItems replaces
 * the list as a whole and refreshes the view, but skips both steps when the old and new lists
 * serialise to the same JSON. ViewHolder.findView looks up each child view once and then returns
 * it from a SparseArray keyed by id. Subclasses still supply view creation and binding.
 */
package app.coupon.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder
import app.util2.JsonUtils2

/**
 * items is created empty here, so the later non-null assertions on it hold unless a caller assigns
 * null to the public field.
 */
abstract class BaseListAdapter<T>(context: Context) : RecyclerView.Adapter<BaseListAdapter.ViewHolder>() {

    var inflater: LayoutInflater? = null
    @JvmField
    var items: MutableList<T>? = null

    init {
        this.inflater = LayoutInflater.from(context)
        this.items = ArrayList()
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    fun setItems(list: List<T>?) {
        // Notify the pending guard, or clear it when its mode is not recognised
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Compares serialised content rather than references, so a new list with equal entries
        // causes no refresh. If the old list serialises to null, the check is skipped and the list
        // is always replaced.
        val old = JsonUtils2.toJson(items)
        val new = JsonUtils2.toJson(list)
        if (old != null && old == new) return
        // Entries are copied into the existing list, so later changes to the caller's list do not
        // show here. A null list leaves the adapter empty.
        items!!.clear()
        if (list != null) items!!.addAll(list)
        notifyDataSetChanged()
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var views = SparseArray<View>()

        fun findView(viewId: Int): View? {
            // Notify the pending guard, or clear it when its mode is not recognised
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            // Ids that are not found are never cached, so each later call for them searches the
            // view tree again.
            var view = views.get(viewId)
            if (view == null) {
                view = itemView.findViewById(viewId)
                if (view != null) views.put(viewId, view)
            }
            return view
        }
    }
}
