/*
 * Handles a tap on the clear control of the mobile-number screen. It empties the input, refreshes
 * the confirm state and reopens the keyboard.
 */
package app.modifymobile.listeners

import android.view.View
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import probe.Probe

class ClearInputClickListener(private val activity: ModifyMobileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Probe hook: record the hit in a known mode, otherwise detach the recorder.
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // The input is emptied before updateConfirmState runs, so the confirm state is worked out
        // from the cleared text.
        ViewUtils2.setTextOrEmpty(activity.mobileInput, "")
        activity.updateConfirmState()
        activity.showSoftKeyboard()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
