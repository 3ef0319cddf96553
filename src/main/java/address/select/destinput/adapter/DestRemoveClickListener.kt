/*
 * Removes the tapped destination row with animation through the adapter's DestPointInputListener,
 * then reports the click to Sensors Data whether or not anything was removed.
 */
package address.select.destinput.adapter

import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.View
import app.passenger.address.select.DestPointInputListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class DestRemoveClickListener(
    val holder: DestInputViewHolder
) : View.OnClickListener {

    override fun onClick(content: View) {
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
        val index = holder.adapterPosition
        // A detached holder's -1, or a position past the end of items, skips removal. Such a tap
        // is still tracked.
        if (index >= 0 && index < holder.adapter.items.size) {
            val listener = holder.adapter.listener
            (listener as DestPointInputListener).removeItemAnimated(index)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(content)
    }
}
