/*
 * Syncs a form's return-trip choice into its apply parameters and views on each click. The
 * toggle's selected state sets applyParam.beReturn to 1 or 0. That flag sets the step of the times
 * picker and drives the expanded trip tip, and click tracking runs last.
 */
package app.enterprise.bind

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.common.annotation.FastDoubleClickIgnore
import probe.Probe

class ReturnToggleListener(@JvmField val form: ApplyCarFragment?) : View.OnClickListener {

    @FastDoubleClickIgnore
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        form!!
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The toggle's state is read as it stands when this handler runs; this class never changes
        // it.
        form.applyParam.beReturn = if (form.returnTripToggle!!.isSelected) 1 else 0
        // A return trip sets the picker step to 2, so counts move in round-trip pairs; a one-way
        // trip uses 1.
        form.userTimesView!!.setInterval(if (form.applyParam.beReturn == 1) 2 else 1)
        // The tip gets half the picker value by integer division, for example 6 gives 3 and 5
        // gives 2.
        form.setTripTipExpanded(form.returnTripToggle!!.isSelected, form.userTimesView!!.value / 2)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
