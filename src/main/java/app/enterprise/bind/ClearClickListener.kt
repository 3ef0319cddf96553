package app.enterprise.bind

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

/**
 * Click handler that opens the same use-car rule as ResetClickListener2.
 */
class ClearClickListener(@JvmField val form: ApplyCarFragment?) : View.OnClickListener {

    override fun onClick(v: View) {
        form!!
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        form.openUseCarRule()
        // Tracking is recorded after the rule view opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
