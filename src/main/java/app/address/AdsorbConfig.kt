package app.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.CommonViewHolder

/**
 * Wraps a list adapter and puts header rows before its rows. Each header is a layout with a data
 * object; a header row's view type is its layout id, and subclasses bind headers in [bindView].
 */
abstract class AdsorbConfig(private val innerAdapter: RecyclerView.Adapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerLayouts = ArrayList<Int>()
    private val headerData = ArrayList<Any?>()

    init {
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
        })
    }

    /** Binds the header at [position] whose layout is [type] with its data [item]. */
    abstract fun bindView(holder: CommonViewHolder?, position: Int, type: Int, item: Any?)

    /** Puts a header with [layoutId] and [data] at [index] (clamped to the header count). */
    fun addHeader(index: Int, layoutId: Int, data: Any?) {
        val at = index.coerceIn(0, headerLayouts.size)
        headerLayouts.add(at, layoutId)
        headerData.add(at, data)
        notifyDataSetChanged()
    }

    fun getHeaderCount(): Int = headerLayouts.size

    /**
     * One title per header row, in order; header rows carry no index letter, so each title is
     * empty. Index bars and section decorations use it to skip the header rows.
     */
    fun getTitles(): List<String> = headerLayouts.map { "" }

    override fun getItemCount(): Int = headerLayouts.size + innerAdapter.itemCount

    override fun getItemViewType(position: Int): Int =
        if (position < headerLayouts.size) headerLayouts[position]
        else innerAdapter.getItemViewType(position - headerLayouts.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (headerLayouts.contains(viewType)) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return CommonViewHolder(parent.context, view)
        }
        return innerAdapter.onCreateViewHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerLayouts.size) {
            bindView(holder as CommonViewHolder, position, headerLayouts[position], headerData[position])
        } else {
            (innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
                .onBindViewHolder(holder, position - headerLayouts.size)
        }
    }
}
