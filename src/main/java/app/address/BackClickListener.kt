/*
 * Forwards a back-button click to the fragment's own back handling, then records the click with
 * the Sensors Data auto-track helper.
 */
package app.address

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import probe.Probe

class BackClickListener(private val fragment: CommonAddressFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        fragment.onBackPressedImpl()
        // Tracking runs after onBackPressedImpl, so the click goes unrecorded if that call throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
