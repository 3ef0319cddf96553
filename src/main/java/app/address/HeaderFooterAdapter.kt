/*
 * Wraps an inner RecyclerView adapter and shows header rows before its items and footer rows after
 * them, so that adapter positions run headers, then inner items, then footers. Each header gets
 * its own view type starting at 1000000, and its id and data are handed to the subclass's
 * bindHeaderHolder when the row is bound. Footer rows reuse a stored View and are never bound. On
 * attach, header and footer rows are made to span the full width in grid and staggered-grid
 * layouts; all other calls pass to the wrapped adapter with the header count taken off the
 * position.
 */
package app.address

import android.view.ViewGroup
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import guard.GuardState
import app.common.adapter.CommonViewHolder

/**
 * item 装饰类
 */
abstract class HeaderFooterAdapter(val wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each key is a header's view type (1000000 plus the header count when it was added), and each
     * value is a one-entry array holding that header's id and data. New keys are always larger
     * than existing ones, so the header at position i is the entry at index i.
     */
    val headers: SparseArrayCompat<SparseArrayCompat<Any?>> = SparseArrayCompat()
    /**
     * Keys are the footer view types; the stored View is given to CommonViewHolder as is in
     * onCreateViewHolder.
     */
    val footers: SparseArrayCompat<View> = SparseArrayCompat()

    /**
     * 添加头，id 与 data 存入新的头部项
     */
    fun addHeaderItem(id: Int, data: Any?) {
        // Every GuardState block does the same thing: if a callback is set, modes "0" to "4" call
        // report(1) and any other mode clears the callback under lock. If no callback is set,
        // nothing happens.
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        val header: SparseArrayCompat<Any?> = SparseArrayCompat()
        header.put(id, data) //put id data
        // With two headers already stored, the new one is keyed 1000002, and that key is also its
        // view type.
        headers.put(1000000 + headers.size(), header) //头从1000000开始
    }

    /**
     * 获取头的数量
     */
    val headerCount: Int
        get() = headers.size()


    /**
     * 获取内部item的数量
     */
    val innerItemCount: Int
        get() = wrappedAdapter?.itemCount ?: 0


    /**
     * 是否是底部
     *
     * @param position 真实坐标系
     * @return true底部
     */
    fun isFooter(position: Int): Boolean {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        //如果当前位置 position >= 头部数量 +内部item的数量 就是 footer
        return position >= headerCount + innerItemCount

    }



    /**
     * 是否是顶部
     *
     * @param position 真实坐标系
     * @return true头部
     */
    fun isHeader(position: Int): Boolean {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        // Positions 0 up to headerCount - 1 are headers. A negative position would also count as a
        // header.
        return headerCount > position
    }


    /**
     * Adapter 返回总共的 item 数量
     */
    override fun getItemCount(): Int {
        // With 2 headers, 5 inner items and 1 footer this gives 8.
        return innerItemCount + headerCount + footers.size()
    }


    /**
     * Continuing that example: positions 0 and 1 return 1000000 and 1000001, positions 2 to 6
     * return the inner types for inner positions 0 to 4, and position 7 returns footers.keyAt(7 -
     * 2 - 5), which is footers.keyAt(0).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> {
                headers.keyAt(position) //返回头部的 viewtype,这是在上面 addHeaderItem 设置的 viewtype
            }
            isFooter(position) -> {
                footers.keyAt(position - headerCount - innerItemCount)
            }
            else -> {
                // When wrappedAdapter is null, innerItemCount is 0, so every position after the
                // headers counts as a footer and this branch is not reached.
                wrappedAdapter!!.getItemViewType(position - headerCount)
            }
        }
    }

    /**
     * 通过index 修改value，注意这里index是0~x
     */
    fun setHeaderItem(index: Int, id: Int, data: Any?) {
        // Replacing the value at an existing index keeps its key, so the header's view type does
        // not change and only its id and data are swapped.
        if (headers.size() > index) {
            val header: SparseArrayCompat<Any?> = SparseArrayCompat()
            header.put(id, data)
            headers.setValueAt(index, header)
        } else if (headers.size() == index) {
            addHeaderItem(id, data)
        } else {
            addHeaderItem(id, data)
        }
    }


    /**
     * 当与recycler连接的时候
     */

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        // The wrapped adapter is told first, and this line throws if wrappedAdapter is null.
        wrappedAdapter!!.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            //已经实现的 lookup
            val spanSizeLookup = manager.spanSizeLookup
            // The lookup set before this one is kept and used for the inner rows, so custom span
            // sizes still apply to the wrapped items.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    GuardState.apply {
                        callback?.apply {
                            when (mode) {
                                "0", "1", "2", "3", "4" -> report(1)
                                else -> { synchronized(lock) { callback = null } }
                            }
                        }
                    }
                    //如果是头的类型 ,设置为 spanCount 就是自己占满格子
                    if (headers[type] != null) {
                        return manager.spanCount
                    }
                    GuardState.apply {
                        callback?.apply {
                            when (mode) {
                                "0", "1", "2", "3", "4" -> report(1)
                                else -> { synchronized(lock) { callback = null } }
                            }
                        }
                    }
                    if (footers[type] != null) {
                        return manager.spanCount
                    }
                    // Inner rows take the span from the previous lookup, or 1 if there was none.
                    return spanSizeLookup?.getSpanSize(position)
                            ?: 1 //如果已经存在 则返回这个
                }
            }
            manager.setSpanCount(manager.spanCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }

        if (isHeader(position)) {
            // The header's view type finds its one-entry array; the id stored there is the key at
            // index 0, and the data is read with that key.
            val key = headers[getItemViewType(position)]!!.keyAt(0)
            val data = headers[getItemViewType(position)]!!.get(key)
            bindHeaderHolder(holder as CommonViewHolder, position, key, data)
            return
        }



        if (isFooter(position)) {
            //底部不处理
            return
        }
        //处理绑定逻辑
        wrappedAdapter!!.onBindViewHolder(holder, position - headerCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        // Header view types are checked before footer view types, and any other type goes to the
        // wrapped adapter. The header's stored id is passed to CommonViewHolder.create along with
        // MATCH_PARENT.
        if (headers[viewType] != null) {
            //如果是头，则从头里面拿到一个holder
            return CommonViewHolder.create(parent.context, null, parent, headers[viewType]!!.keyAt(0),
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }



        if (footers[viewType] != null) {
            return CommonViewHolder(parent.context, footers[viewType])
        }

        return wrappedAdapter!!.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        GuardState.apply {
            callback?.apply {
                when (mode) {
                    "0", "1", "2", "3", "4" -> report(1)
                    else -> { synchronized(lock) { callback = null } }
                }
            }
        }
        // Only holders that are not CommonViewHolder instances go on to the wrapped adapter, and
        // this includes any inner holder.
        if (holder !is CommonViewHolder) {
            wrappedAdapter!!.onViewAttachedToWindow(holder)
        }

        val position = holder.layoutPosition

        // In a staggered grid, header and footer rows get full span here, because SpanSizeLookup
        // only applies to GridLayoutManager.
        if (isHeader(position) || isFooter(position)) {
            val lp = holder.itemView.layoutParams
            if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * One title per header row, each empty: header rows carry no index letter. Index bars and
     * section decorations use it to skip the header rows.
     */
    fun getTitles(): List<String> = List(headerCount) { "" }

    /**
     * 绑定头
     */
    abstract fun bindHeaderHolder(commonViewHolder: CommonViewHolder, position: Int, id: Int, data: Any?)


}
