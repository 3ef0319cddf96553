/*
 * End listener for a row-removal animation. When the animation ends it removes items[position]
 * from the owner's adapter, refreshes it, and updates the input view of the holder passed as
 * RemoveCallback. Each stage first runs the PendingRequestHolder check, reporting arrayOf(1) for
 * modes "0" to "4" and otherwise clearing the callback under its lock.
 */
package address.destinput.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.passenger.address.select.DestPointInputHolder
import guard.PendingRequestHolder

class RemoveItemAnimatorListener(
    val owner: AddPointAnimator,
    val position: Int,
    val callback: AddPointAnimator.RemoveCallback?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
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

        // getAdapter returns owner.adapter on every path.
        val adapter = AddPointAnimator.getAdapter(owner)
        val index = position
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

        // Set before the range check, so it applies even when nothing is removed.
        adapter.hideAddPoint = true

        // An out-of-range position, for example 3 with only 3 items, skips both removal and
        // refresh without error.
        if (index in 0 until adapter.items.size) {
            adapter.items.removeAt(index)
            adapter.notifyDataSetChanged()
        }

        val removeCallback = callback
        if (removeCallback != null) {
            // A non-null callback must be a DestPointInputHolder, or this cast throws
            // ClassCastException.
            val holder = removeCallback as DestPointInputHolder
            val inputView = holder.inputView
            val hasCallback3 = PendingRequestHolder.callback != null

            if (hasCallback3) {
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

            // Runs after the list update, whether or not a row was removed. focusRow(0, false)
            // then targets the first row.
            inputView.updateAddPointState()
            val focusController = inputView.focusController
            focusController.focusRow(0, false)
        }
    }
}
