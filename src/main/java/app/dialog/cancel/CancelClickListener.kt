/*
 * Forwards a click on the cancel-waiting check dialog's cancel view to its listener as the
 * "cancel" action, after the shared guard check. The dialog is left open here.
 */
package app.dialog.cancel

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import express.detail.answer.CancelDialogListener

class CancelClickListener(private val dialog: CheckCancelWaitingDialog) : View.OnClickListener {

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
        // The nullable cast lets a null listener through, so the callback is skipped. A non-null
        // listener of another type throws ClassCastException.
        val listener = dialog.listener
        (listener as CancelDialogListener?)?.onDialogAction(dialog, "cancel")
        // Tracking runs whether or not a listener was called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
