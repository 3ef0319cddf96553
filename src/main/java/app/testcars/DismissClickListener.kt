/*
 * Closes the dialog when the clicked view is tapped, after the shared GuardState check, then
 * passes the click to SensorsData auto-tracking so the click is recorded.
 */
package app.testcars

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissClickListener(@JvmField val dialog: TestCarDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
