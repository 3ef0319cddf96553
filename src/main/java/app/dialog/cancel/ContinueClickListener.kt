/*
 * Forwards a click on the cancel-waiting check dialog's continue view to its listener as the
 * "continue" action, after the shared guard check. Unlike the close handler, it does not dismiss
 * the dialog.
 */
package app.dialog.cancel

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import express.detail.answer.CancelDialogListener

class ContinueClickListener(private val dialog: CheckCancelWaitingDialog) : View.OnClickListener {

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
        // The nullable cast skips the callback for a null listener. A listener of another type
        // throws ClassCastException.
        val listener = dialog.listener
        (listener as CancelDialogListener?)?.onDialogAction(dialog, "continue")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
