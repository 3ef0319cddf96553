/*
 * Supplies a RecyclerView adapter that places header views before and footer views after a data
 * list. Each header and footer gets its own negative view type, and data rows get the non-negative
 * type chosen by the type provider. onCreateViewHolder decodes those types back into a header, a
 * footer or an inflated layout. onBindViewHolder passes data rows to the subclass's bindViewHolder
 * and then attaches the click, long-click and touch listeners registered for that view type. Most
 * entry points first call checkGuard, which reads and may clear the shared GuardState.
 */
package app.adapter.holder

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.BaseViewTypeProvider
import app.adapter.ItemChildTouchListener
import app.adapter.ItemClickListener
import app.adapter.ItemLongClickListener
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import guard.GuardState
import java.util.ArrayList

/**
 * 基于ViewHolder的Adapter实现
 *
 * 该类只提供了ViewHolder的创建，至于ViewHolder的绑定，则交由子类实现
 *
 * 提供了Header、Footer的实现
 */
abstract class BaseListAdapter<DATA> : RecyclerView.Adapter<RecyclerView.ViewHolder>, ViewHolderBinder<DATA, SimpleViewHolder> {

    /**
     * Set only while attached to a RecyclerView; addFooterView reads its layout manager and skips
     * the span lookup change when this is null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * A header's index here is also its adapter position, and its view type is that index minus
     * 256, so headers stay negative only while there are fewer than 256 of them.
     */
    var headerViews: MutableList<View> = mutableListOf()
    /**
     * Footer index j gets view type j - 512, so fewer than 256 footers keep every footer type
     * below -256, where onCreateViewHolder decodes it as a footer.
     */
    var footerViews: MutableList<View> = mutableListOf()

    /**
     * The outer key is the row's view type; the inner key is the id of the child view inside that
     * row that receives the listener.
     */
    var childClickListeners = SparseArray<SparseArray<ItemClickListener<DATA>>>()
    var childLongClickListeners = SparseArray<SparseArray<ItemLongClickListener<DATA>>>()
    var childTouchListeners = SparseArray<SparseArray<ItemChildTouchListener<DATA>>>()
    /**
     * Keyed by row view type and applied to the whole item view of data rows of that type.
     */
    var itemClickListeners = SparseArray<ItemClickListener<DATA>>()
    var itemLongClickListeners = SparseArray<ItemLongClickListener<DATA>>()
    var itemTouchListeners = SparseArray<ItemChildTouchListener<DATA>>()

    var context: Context
    /**
     * Holds a copy of the list passed to a constructor, so later changes to the caller's list are
     * not seen here.
     */
    var items: MutableList<DATA> = mutableListOf()
    /**
     * Returns the same list object as items, so editing it needs the matching notify call.
     */
    val dataList: MutableList<DATA> get() = items
    var typeProvider: ViewTypeProvider<DATA>? = null

    /**
     * With a single layout, every data row gets view type 0 from getItemLayoutRes, and
     * onCreateViewHolder maps that 0 back to layoutId through getItemViewType.
     */
    constructor(ctx: Context, data: List<DATA>?, layoutId: Int) {
        context = ctx
        items = if (data == null) mutableListOf() else ArrayList(data)
        typeProvider = object : BaseViewTypeProvider<DATA>() {
            override fun getItemViewType(viewType: Int): Int = layoutId

            override fun getItemLayoutRes(position: Int, item: DATA?): Int = 0
        }
    }

    constructor(ctx: Context, data: List<DATA>?, typeProvider: ViewTypeProvider<DATA>?) {
        context = ctx
        items = if (data == null) mutableListOf() else ArrayList(data)
        // With a null provider, data rows fall to the else branch of getItemViewType and get view
        // type 0.
        if (typeProvider == null) {
            checkGuard()
        }
        this.typeProvider = typeProvider
    }

    /**
     * 校验全局状态：模式有效时上报，否则清除
     */
    private fun checkGuard() {
        // The method acts only when a tracker is set. If the mode is one of the five listed values
        // it sends a report; any other mode clears the tracker while holding GuardState.lock.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        checkGuard()
        checkGuard()
        val holder: SimpleViewHolder
        // Example with 2 headers: header 1 has type -255 and maps to headerViews[1], and footer 0
        // has type -512 and maps to footerViews[0]. -256 is header 0, which is why the footer test
        // is strictly below -256.
        if (viewType < 0) {
            holder = if (viewType < -256) {
                SimpleViewHolder(footerViews[viewType + 512])
            } else {
                SimpleViewHolder(headerViews[viewType + 256])
            }
        } else {
            // The inflater comes from ListAdapter2, so the concrete adapter must be a ListAdapter2
            // or this cast throws ClassCastException.
            val adapter = this as ListAdapter2<*>
            checkGuard()
            checkGuard()
            // The row's view type, which is the value getItemLayoutRes returned, is turned into
            // the layout resource to inflate. attachToRoot is false because RecyclerView adds the
            // view itself.
            val itemView = adapter.mInflater.inflate(typeProvider!!.getItemViewType(viewType), parent, false)
            holder = SimpleViewHolder(itemView)
        }
        return holder
    }

    /**
     * 添加脚部视图
     */
    open fun addFooterView(v: View) {
        checkGuard()
        footerViews.add(v)
        checkGuard()
        checkGuard()
        // For a grid, the current span lookup is wrapped in HeaderFooterSpanSizeLookup, and each
        // call wraps the lookup left by the previous call again.
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = HeaderFooterSpanSizeLookup(this, layoutManager, spanSizeLookup)
        }
        // The new footer is the last row and itemCount already counts it: with 2 headers, 3 data
        // rows and this first footer, itemCount is 6 and position 5 is notified.
        notifyItemInserted(itemCount - 1)
    }

    /**
     * 获取数据数量
     */
    val dataCount: Int
        get() {
            checkGuard()
            return items.size
        }

    /**
     * 通过获取ViewHolder的position,转换为dataList对应的position
     */
    public fun getDataPosition(viewHolder: SimpleViewHolder): Int = viewHolder.adapterPosition - headerCount

    /**
     * 获取head视图的数量
     */
    open val headerCount: Int
        get() {
            checkGuard()
            return headerViews.size
        }

    /**
     * 是否头视图的位置
     */
    open fun isHeaderPosition(position: Int): Boolean {
        checkGuard()
        // Header rows occupy positions 0 up to, but not including, headerViews.size.
        return position < headerViews.size
    }

    /**
     * 是否脚视图的位置
     */
    open fun isFooterPosition(position: Int): Boolean {
        checkGuard()
        // Footers occupy the last footerViews.size positions. getItemViewType tests headers first,
        // so a position matching both is treated as a header.
        return position >= itemCount - footerViews.size
    }

    /**
     * Example with 1 header, 2 data rows and 2 footers: position 0 gives -256, positions 1 and 2
     * give the provider's types for data 0 and 1, and positions 3 and 4 give -512 and -511.
     */
    override fun getItemViewType(position: Int): Int =
            when {
                isHeaderPosition(position) -> {
                    0 - 256 + position
                }
                isFooterPosition(position) -> {
                    -512 + position - headerCount - dataCount
                }
                typeProvider != null -> {
                    val dataPos = position - headerCount
                    // The provider receives the data index, not the adapter position, and its
                    // result becomes the RecyclerView view type.
                    typeProvider!!.getItemLayoutRes(dataPos, items[dataPos])
                }
                else -> 0
            }

    /**
     * The id equals the adapter position, so a row's id changes whenever rows are inserted or
     * removed before it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int {
        val count = dataCount + headerCount
        checkGuard()
        // Total rows are headers plus data plus footers, the order getItemViewType assumes.
        return count + footerViews.size
    }

    /**
     * Header和Footer在StaggeredGridLayoutManager的支持
     *
     */
    open fun applyFullSpan(holder: SimpleViewHolder) {
        checkGuard()
        val layoutParams = holder.itemView.layoutParams
        // Only StaggeredGridLayoutManager params are changed here; other layout managers are left
        // alone.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            //如果是header/footer，则占满一行
            if (isHeaderPosition(holder.layoutPosition) ||
                    isFooterPosition(holder.layoutPosition)
            ) {
                // Each header and footer has a view type of its own, so a holder marked full span
                // here is never reused for a data row.
                layoutParams.isFullSpan = true
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        checkGuard()
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        checkGuard()
        // This cast holds because onCreateViewHolder only builds SimpleViewHolder instances.
        applyFullSpan(holder as SimpleViewHolder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        checkGuard()
        this.recyclerView = null
    }

    /**
     * 设置整个Item的点击事件
     * @param viewType Item类型
     * @param listener 监听
     */
    open fun setTypeClickListener(viewType: Int, listener: ItemClickListener<DATA> ?) {
        // Passing null unregisters the listener for that view type; registering again for the same
        // type replaces the earlier listener.
        if (listener == null) itemClickListeners.remove(viewType) else itemClickListeners.put(viewType, listener)
    }

    /** Same as setTypeClickListener. */
    open fun setItemClickListener(viewType: Int, listener: ItemClickListener<DATA>?) = setTypeClickListener(viewType, listener)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkGuard()
        val mHolder = holder as SimpleViewHolder
        checkGuard()
        val viewType = getItemViewType(position)
        // Only data rows have non-negative types; header and footer views are shown as given and
        // nothing is bound to them.
        if (viewType >= 0) {
            val dataPos = position - headerCount
            // The header offset is removed first: with 2 headers, position 2 reads items[0].
            val data = items[dataPos]

            // The subclass binds the row before any listeners are attached.
            bindViewHolder(mHolder, dataPos, viewType, data)

            //========================设置子元素的点击事件-onItemChildClick===============================
            run {
                val listenerSparseArray = childClickListeners[viewType]
                if (listenerSparseArray != null) {
                    var i = 0
                    val size = listenerSparseArray.size()
                    while (i < size) {
                        val listener = listenerSparseArray.valueAt(i)
                        // Listeners are set again on every bind so each one captures this row's
                        // current data rather than the data of an earlier row shown in the
                        // recycled holder.
                        holder.setOnClickListener(listenerSparseArray.keyAt(i), ItemChildClickListener(this, listener, holder, data))
                        ++i
                    }
                }
            }
            //========================设置子元素的长按事件-onItemChildLongClick===============================
            run {
                val listenerSparseArray = childLongClickListeners[viewType]
                if (listenerSparseArray != null) {
                    var i = 0
                    val size = listenerSparseArray.size()
                    while (i < size) {
                        val listener = listenerSparseArray.valueAt(i)
                        val id = listenerSparseArray.keyAt(i)
                        // Each long-click listener is set directly on the child view that findView
                        // returns for the registered id.
                        holder.findView<View>(id).setOnLongClickListener(ItemLongClickTrackListener(this, listener, holder, data))
                        ++i
                    }
                }
            }
            //========================设置子元素的触摸事件-onItemChildTouch===============================
            run {
                val listenerSparseArray = childTouchListeners[viewType]
                if (listenerSparseArray != null) {
                    var i = 0
                    val size = listenerSparseArray.size()
                    while (i < size) {
                        val listener = listenerSparseArray.valueAt(i)
                        val id = listenerSparseArray.keyAt(i)
                        holder.findView<View>(id).setOnTouchListener(ItemTouchListener(this, listener, holder, data))
                        ++i
                    }
                }
            }
            //================设置整个Item的点击事件-onItemClick==================================
            run {
                val listener = itemClickListeners[viewType]
                if (listener != null) {
                    // The whole item view gets a wrapper that carries this holder and this row's
                    // data, replacing any listener left from an earlier bind.
                    holder.itemView.setOnClickListener(ItemClickTrackListener(this, listener, holder, data))
                }
            }
            //================设置整个Item的长按事件-onItemLongClick==================================
            run {
                val listener = itemLongClickListeners[viewType]
                if (listener != null) {
                    holder.itemView.setOnLongClickListener(ItemViewLongClickListener(this, listener, holder, data))
                }
            }
            //========================设置整个Item的触摸事件-onItemTouch===============================
            run {
                val listener = itemTouchListeners[viewType]
                if (listener != null) {
                    holder.itemView.setOnTouchListener(ItemTouchTrackListener(this, listener, holder, data))
                }
            }
        }
    }

}
