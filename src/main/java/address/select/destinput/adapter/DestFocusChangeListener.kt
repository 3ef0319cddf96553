/*
 * Reacts to focus moving onto or off a destination row's text field. For an enabled item, it
 * rebinds the edit text on every focus change. When focus is gained, it also asks the input view
 * behind the adapter's listener to schedule focus for that row's position. Missing or disabled
 * items are ignored. Like the other row listeners, it consults the shared
 * PendingRequestHolder.GuardState callback before doing the work.
 */
package address.select.destinput.adapter

import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.View
import app.passenger.address.select.DestPointInputListener
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.PendingRequestHolder

class DestFocusChangeListener(val holder: DestInputViewHolder) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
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
        // A detached holder gives -1, and getItem's result is null-checked, so a missing item
        // skips all handling.
        val index = holder.adapterPosition
        val item = holder.adapter.getItem(index)
        if (item != null && item.isEnabled) {
            // This runs whether focus was gained or lost, so the field is rebound both times.
            holder.bindEditText(item)
            if (hasFocus) {
                val listener = holder.adapter.listener as DestPointInputListener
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
                val view = listener.view
                val initialIndex = DestPointInputView.DEFAULT_VALUE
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
                // The adapter position is passed so the input view schedules focus for the same
                // row that just gained it.
                view.scheduleFocus(index)
            }
        }
    }
}
