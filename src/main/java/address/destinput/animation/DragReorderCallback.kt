/*
 * ItemTouchHelper callback that lets rows of a DestInputAdapter be reordered by vertical drag.
 * onMove swaps entries of adapter.items in place and records focus and selection indexes on the
 * adapter. clearView, when the drag ends, refocuses through focusNewEntry and posts
 * AdjoinAddressChecker. Every override except getMovementFlags first runs the PendingRequestHolder
 * check, reporting arrayOf(1) for modes "0" to "4" and otherwise clearing the callback under its
 * lock.
 */
package address.destinput.animation

import address.select.destinput.adapter.DestInputAdapter
import app.passenger.address.select.AdjoinAddressChecker
import app.passenger.address.select.DestPointInputListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder
import java.util.Collections

class DragReorderCallback(val adapter: DestInputAdapter) : ItemTouchHelper.Callback() {


    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        super.clearView(recyclerView, viewHolder)
        // super.clearView resets the dragged view's drawing state before focus moves. The adjoin
        // check is posted, so it runs in a later message on the view's handler, after this
        // callback returns.
        adapter.focusNewEntry()
        // A drag that puts one address next to itself is undone (AdjoinAddressChecker).
        (adapter.listener as? DestPointInputListener)?.view?.let { it.handler.post(AdjoinAddressChecker(it)) }
    }

    /**
     * Drag flags 3 are ItemTouchHelper.UP | DOWN and swipe flags are 0, so rows move only
     * vertically and cannot be swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = makeMovementFlags(3, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        // Either position can be RecyclerView.NO_POSITION (-1) while layout changes; the range
        // checks below reject that.
        val adapterPosition = viewHolder.adapterPosition
        val adapterPosition1 = target.adapterPosition
        val hasCallback2 = PendingRequestHolder.callback != null

        if (hasCallback2) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        // A disabled target row blocks the move before focus or selection is touched.
        val item = adapter.getItem(adapterPosition1)
        return if (item != null && !item.isEnabled) {
            false
        } else {
            // -1 means no focus is recorded yet. Only a move made while it is -1 stores the
            // dragged row's starting position; later moves keep it.
            if (adapter.focusedIndex == -1) {
                adapter.focusedIndex = adapterPosition
            }
            // Updated before the range checks, so selectedIndex changes even when the swap is then
            // refused.
            adapter.selectedIndex = adapterPosition1
            if (adapterPosition >= 0 && adapterPosition < adapter.items.size) {
                if (adapterPosition1 >= 0 && adapterPosition1 < adapter.items.size) {
                    // pendingScroll is set only when a swap happens. For example, dragging row 1
                    // onto row 2 turns [A, B, C, D] into [A, C, B, D] and reports a move from 1 to
                    // 2.
                    adapter.pendingScroll = true
                    Collections.swap(adapter.items, adapterPosition, adapterPosition1)
                    adapter.notifyItemMoved(adapterPosition, adapterPosition1)
                    // Returning true tells ItemTouchHelper the move happened, so it calls onMoved
                    // next.
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        // Adds only the holder check; super keeps its default handling after a move.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder ?, actionState: Int) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * With swipe flags of 0 no swipe starts, so this body only runs the holder check.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode

            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
    }

    /**
     * Returns false on every path, so a long press does not start a drag; a drag has to begin
     * through ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode

            when (guardMode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback!!.report(arrayOf(1))
                    return false
                }
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                    return false
                }
            }
        }

        return false
    }

}
