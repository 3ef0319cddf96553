package app.adapter.holder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.adapter.ItemChildTouchListener
import app.adapter.ItemClickListener
import app.adapter.ItemLongClickListener

// View listeners that BaseListAdapter sets on a bound row and its child views. Each passes the
// row's data position (read when the event happens), the view and the row's item to the adapter's
// listener.

/** Click on a child view of a row. */
class ItemChildClickListener<DATA>(
    val adapter: BaseListAdapter<DATA>,
    val listener: ItemClickListener<DATA>,
    val holder: SimpleViewHolder,
    val data: DATA
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onItemClick(adapter.getDataPosition(holder), v, data)
    }
}

/** Long click on a child view of a row. */
class ItemLongClickTrackListener<DATA>(
    val adapter: BaseListAdapter<DATA>,
    val listener: ItemLongClickListener<DATA>,
    val holder: SimpleViewHolder,
    val data: DATA
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = listener.onItemLongClick(adapter.getDataPosition(holder), v, data)
}

/** Touch on a child view of a row. */
class ItemTouchListener<DATA>(
    val adapter: BaseListAdapter<DATA>,
    val listener: ItemChildTouchListener<DATA>,
    val holder: SimpleViewHolder,
    val data: DATA
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean =
        listener.onItemChildTouch(adapter.getDataPosition(holder), v, data, event)
}

// A whole row's click, long click and touch go the same way as a child view's.
typealias ItemClickTrackListener<DATA> = ItemChildClickListener<DATA>
typealias ItemViewLongClickListener<DATA> = ItemLongClickTrackListener<DATA>
typealias ItemTouchTrackListener<DATA> = ItemTouchListener<DATA>
