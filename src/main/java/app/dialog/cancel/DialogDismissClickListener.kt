/*
 * Dismisses the express calling dialog on click, after the shared guard check, and then records
 * the click for auto-tracking. It keeps no state beyond the dialog passed in.
 */
package app.dialog.cancel

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DialogDismissClickListener(private val dialog: ExpressCallingDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        dialog.dismiss()
        // Tracking runs after dismiss, so the click is still recorded once the dialog is gone.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
