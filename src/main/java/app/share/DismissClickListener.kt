/*
 * Closes the share dialog on click, then tells the dialog's listener, if there is one, that
 * sharing was cancelled, and finally records the click with the Sensors Data auto-track helper.
 */
package app.share

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DismissClickListener(val dialog: ShareDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Known modes report to the guard, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismiss()
        dialog.listener?.onCancel()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
