/*
 * Base for a generic RecyclerView adapter that builds every row from one layout id through
 * CommonViewHolder.create and leaves filling each row to subclasses through bindItem. Items sit in
 * a nullable mutable list. setItems replaces that list's contents and redraws the rows, and
 * getItemCount treats a null list as empty. Each bind attaches click and long-click handlers built
 * from the adapter and the position or holder, and listener holds the callback that other code
 * reads through getListener.
 */
package app.address

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.AdapterItemListener
import app.common.adapter.CommonViewHolder
import java.util.Objects

abstract class BaseItemAdapter<T>(
    @JvmField var context: Context,
    @JvmField var layoutId: Int,
    @JvmField var items: MutableList<T>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: AdapterItemListener<Any?>? = null

    @JvmField
    var parent: ViewGroup? = null

    init {
        LayoutInflater.from(context)
    }

    fun setItems(list: MutableList<T>) {
        if (this.items != null) {
            // The incoming list is copied before clearing because it may be the same object as
            // items. Clearing first would then empty both, so setItems(items) would leave zero
            // rows.
            val result = ArrayList<T>()
            result.addAll(list)
            this.items?.clear()
            this.items?.addAll(result)
        } else {
            // With no list yet, the caller's list is used as it is, so changes made to it later
            // appear after the next notify.
            this.items = list
        }
        notifyDataSetChanged()
    }

    open override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    open override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkPendingRequest()
        // This cast throws if a holder of another type arrives. onCreateViewHolder only creates
        // CommonViewHolder instances.
        val viewHolder = holder as CommonViewHolder
        checkPendingRequest()
        Objects.requireNonNull(viewHolder)
        checkPendingRequest()
        getItemViewType(position)
        checkPendingRequest()
        viewHolder.itemView.setOnClickListener(
            AdapterClickListener(
                this,
                position
            )
        )
        viewHolder.itemView.setOnLongClickListener(AdapterLongClickListener(this, viewHolder))
        // items!! relies on getItemCount returning 0 for a null list, so no position is bound
        // then.
        bindItem(viewHolder, this.items!![position])
    }

    abstract fun bindItem(holder: CommonViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        checkPendingRequest()
        checkPendingRequest()
        val item = CommonViewHolder.create(
            context,
            null,
            parent,
            layoutId,
            -1
        )

        // Only the first parent seen is kept, and later calls leave it as it is.
        if (this.parent == null) {
            this.parent = parent
        }
        return item
    }

    companion object {
        @JvmStatic
        fun getListener(adapter: BaseItemAdapter<*>): AdapterItemListener<Any?>? {
            checkPendingRequest()
            return adapter.listener
        }
    }
}
