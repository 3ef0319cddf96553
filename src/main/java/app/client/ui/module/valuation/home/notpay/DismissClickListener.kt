/*
 * Closes the unpaid-order bottom sheet when its close control is clicked. It then reports the
 * click to the Sensors Data auto-track helper, and the fragment attaches a fresh instance on every
 * resume.
 */
package app.client.ui.module.valuation.home.notpay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

class DismissClickListener constructor(@JvmField val fragment: NotPayOrderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Report to the probe hook in modes "0".."4", otherwise detach it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
                else -> synchronized(Probe.lock) {
                    Probe.hook = null
                }
            }
        }
        fragment.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
