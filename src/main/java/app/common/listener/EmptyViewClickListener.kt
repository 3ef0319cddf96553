/*
 * Handles a click on an empty-state view by asking its listener to reload. It then logs the click
 * through Sensors Data auto-tracking.
 */
package app.common.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.EmptyView
import guard.GuardState

class EmptyViewClickListener(private val view: EmptyView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // With no listener set, nothing reloads, but the click is still tracked.
        view.listener?.onReload()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
