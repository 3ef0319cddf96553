/*
 * Forwards a click on an item view to the adapter's item-click listener and then reports the click
 * to the Sensors Data auto-track helper. The position is the one given when this listener was
 * created, and the item is read from the adapter's items at that index.
 */
package app.address

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class AdapterClickListener(private val adapter: BaseItemAdapter<*>, private val position: Int) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no listener set the click is only tracked. With a listener, items must be non-null
        // and hold the position, since both are read with !! and direct indexing.
        if (BaseItemAdapter.getListener(adapter) != null) {
            BaseItemAdapter.getListener(adapter)!!.onItemClick(
                adapter.parent,
                v,
                adapter.items!![position],
                position)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
