/*
 * Handles taps on the department dialog's close button. It runs the GuardState check, dismisses
 * the dialog it was built with, and then reports the click to SensorsData auto-tracking.
 */
package valuation.department.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class CloseClickListener(@JvmField val dialog: DepartmentListDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismiss()

        // Tracking is reported last, after the dismiss call has been made.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
