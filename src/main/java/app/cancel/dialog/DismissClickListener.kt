package app.cancel.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

class DismissClickListener(private val dialog: CancelDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // Only closes the dialog and starts nothing. The click is still reported to the analytics
        // SDK afterwards.
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
