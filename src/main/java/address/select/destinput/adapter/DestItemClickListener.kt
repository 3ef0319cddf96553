/*
 * Forwards a tap on a destination row to the adapter's DestPointInputListener as a city selection
 * for that row. This happens only for an in-range position whose item is clickable, and every tap
 * is tracked with Sensors Data.
 */
package address.select.destinput.adapter

import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.View
import app.passenger.address.select.DestPointInputListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class DestItemClickListener(val holder: DestInputViewHolder) : View.OnClickListener {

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
        // The check is against items.size, which also rejects the -1 of a detached holder.
        if (index >= 0 && index < holder.adapter.items.size) {
            val item = holder.adapter.getItem(index)
            // The !! assumes getItem returns non-null for any index inside items; a null there
            // throws.
            if (item!!.isClickable) {
                (holder.adapter.listener as DestPointInputListener).onCitySelect(index)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(content)
    }
}
