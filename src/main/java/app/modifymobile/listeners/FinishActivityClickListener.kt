/*
 * Closes the mobile-number screen on tap without sending anything, then reports the click to the
 * analytics tracker.
 */
package app.modifymobile.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import probe.Probe

class FinishActivityClickListener(private val activity: ModifyMobileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Probe hook: record the hit in a known mode, otherwise detach the recorder.
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // Finish is called before the tracking call, so the click is still reported after the
        // activity starts closing.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
