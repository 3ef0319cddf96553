package app.enterprise.bind

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

/**
 * Click handler that only opens the use-car rule; it changes no form state.
 */
class ResetClickListener2(@JvmField val form: ApplyCarFragment?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Fails fast with a null-pointer error when the listener was built without a fragment.
        form!!
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        form.openUseCarRule()
        // Analytics tracking runs last, after the rule view has been opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
