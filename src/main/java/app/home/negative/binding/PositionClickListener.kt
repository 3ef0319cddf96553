/*
 * Forwards a tap on a task item to the adapter's item listener, passing the position the item was
 * bound at; this runs after the shared guard check. With no listener set, it only reports the
 * click to analytics.
 */
package app.home.negative.binding

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PositionClickListener(
    private val adapter: TaskAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(arrayOf(1)) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        if (adapter.itemClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The item is passed as null, so the listener has to find the task through the position.
        adapter.itemClickListener.onItemClick(view, null, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
