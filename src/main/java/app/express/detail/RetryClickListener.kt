/*
 * On click, asks the fragment to open a web page for its pendingOrderId, then reports the click to
 * the analytics auto-tracker.
 */
package app.express.detail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RetryClickListener(private val view: DalraVanFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        run {
            // Report to the runtime probe, or drop it when its mode is unknown
            if (RuntimeProbe.Config.reporter != null) {
                when (RuntimeProbe.Config.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                    else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
                }
            }
            // pendingOrderId is passed on as it is, with no null or empty check in this listener.
            this.view.openWebPage(this.view.pendingOrderId)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
