/*
 * Handles the close button. It dismisses the dialog and then reports the click to the Sensors Data
 * auto-track helper.
 */
package enterprise.main.department.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissClickListener(private val dialog: DepartmentListDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismiss()
        // The click is tracked after the dismiss call, with the same view that was clicked, which
        // may be null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
