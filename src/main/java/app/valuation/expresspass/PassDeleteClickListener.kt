/*
 * Deletes one passenger row: on click it runs the shared pending-state step, forwards the row's
 * passenger and position to the adapter's listener, and reports the click for auto-tracking.
 */
package app.valuation.expresspass

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.vo.PassengerVO

/**
 * passenger and position are fixed when the listener is built; the click sends those values, not
 * whatever the row shows later.
 */
internal class PassDeleteClickListener(private val listener: PassengerAdapter, private val passenger: PassengerVO,
                                       private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // A null listener skips the delete, but the click is still tracked.
        listener.listener?.deleteItem(passenger, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
