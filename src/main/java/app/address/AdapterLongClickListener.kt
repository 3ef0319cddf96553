/*
 * Forwards a long press on an item view to the adapter's item-long-click listener and returns that
 * listener's answer as whether the press was consumed.
 */
package app.address

import android.view.View
import app.common.adapter.CommonViewHolder
import guard.GuardState

internal class AdapterLongClickListener(
    private val adapter: BaseItemAdapter<*>, private val callback: CommonViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (BaseItemAdapter.getListener(adapter) != null) {
            // The position is read from the view holder when the press happens, not when the
            // listener was created.
            var position: Int = callback.adapterPosition
            return BaseItemAdapter.getListener(adapter)!!.onItemLongClick(
                adapter.parent,
                v,
                adapter.items!![position],
                position)
        }
        // With no listener the press is reported as not consumed, so normal long-press handling
        // goes on.
        return false
    }
}
