/*
 * Closes the cancel-waiting check dialog on click, after the shared guard check, and then reports
 * a "close" action to the dialog's listener.
 */
package app.dialog.cancel

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import express.detail.answer.CancelDialogListener

class CloseClickListener(private val dialog: CheckCancelWaitingDialog) : View.OnClickListener {

    @TrackDataIgnore
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Dismiss comes before the callback, so the listener is handed a dialog that is already
        // dismissed.
        this.dialog.dismiss()

        // A null listener skips the callback. A listener that is not a CancelDialogListener throws
        // ClassCastException.
        val listener = dialog.listener
        (listener as CancelDialogListener?)?.onDialogAction(this.dialog, "close")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
