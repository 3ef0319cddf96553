/*
 * Click listener that opens the fragment's web page for its pendingOrderId, then passes the
 * clicked view to the Sensors Data auto-track helper.
 */
package app.express.detail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.ProbeRegistry

class TrackedClickListener(private val fragment: DalraVanFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // pendingOrderId is read at click time, not at construction, so the page follows whatever
        // order the fragment holds when the user taps.
        fragment.openWebPage(fragment.pendingOrderId)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
