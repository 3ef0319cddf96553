/*
 * Starts a drag of a destination row as soon as a finger touches it, and keeps
 * ActivityNavigator.isTouching in step with the gesture. The flag is set on ACTION_DOWN and
 * cleared on ACTION_UP or ACTION_CANCEL. On ACTION_DOWN the listener also clears the adapter's
 * pendingScroll flag and focused index before handing the holder to the listener's startDrag.
 * Every touch is consumed, including those on detached holders and disabled items.
 */
package address.select.destinput.adapter

import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.MotionEvent
import android.view.View
import app.order.util.ActivityNavigator
import app.passenger.address.select.DestPointInputListener
import guard.PendingRequestHolder

class DestTouchListener(val holder: DestInputViewHolder) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean = with(holder) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        val currentGuard = PendingRequestHolder.GuardState.callback
        if (currentGuard != null) {
            val guardMode = PendingRequestHolder.GuardState.mode
            @Suppress("KotlinConstantConditions")
            if (guardMode in listOf("0", "1", "2", "3", "4")) {
                currentGuard.onStateChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // A detached holder reports -1, so its touches are consumed without a lookup.
        if (adapterPosition < 0) {
            if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                ActivityNavigator.isTouching = false
            }
            return true
        }
        // The !! means any non-negative position must map to an item; a null here throws.
        val item = adapter.getItem(adapterPosition)
        // Touches on a disabled item are still consumed, but they leave isTouching untouched, even
        // on ACTION_UP.
        if (item!!.isEnabled) {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Set before the drag starts so other code can see a touch is in progress;
                    // ACTION_UP or ACTION_CANCEL clears it.
                    ActivityNavigator.isTouching = true
                    @Suppress("CAST_NEVER_SUCCEEDS")
                    val taintGuard = PendingRequestHolder.GuardState.callback
                    if (taintGuard != null) {
                        val taintMode = PendingRequestHolder.GuardState.mode
                        if (taintMode in listOf("0", "1", "2", "3", "4")) {
                            taintGuard.onStateChanged(arrayOf(1))
                        } else {
                            synchronized(PendingRequestHolder.GuardState.lock) {
                                PendingRequestHolder.GuardState.callback = null
                            }
                        }
                    }
                    adapter.pendingScroll = false
                    @Suppress("CAST_NEVER_SUCCEEDS")
                    val drainGuard = PendingRequestHolder.GuardState.callback
                    if (drainGuard != null) {
                        val drainMode = PendingRequestHolder.GuardState.mode
                        if (drainMode in listOf("0", "1", "2", "3", "4")) {
                            drainGuard.onStateChanged(arrayOf(1))
                        } else {
                            synchronized(PendingRequestHolder.GuardState.lock) {
                                PendingRequestHolder.GuardState.callback = null
                            }
                        }
                    }
                    // -1 means no row is focused, and it is set before startDrag runs.
                    adapter.focusedIndex = -1
                    (adapter.listener as DestPointInputListener).startDrag(this@DestTouchListener.holder)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ActivityNavigator.isTouching = false
                }
            }
        }
        // Returning true consumes every event, so the row view's own onTouchEvent handling,
        // including clicks and long presses, does not run for these touches.
        true
    }
}
