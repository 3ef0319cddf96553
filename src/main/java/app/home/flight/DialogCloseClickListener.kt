/*
 * Closes the airport dialog when its close view is tapped. If a listener is set, it then records a
 * tracking event for the close, and finally it reports the click to the auto-track helper.
 */
package app.home.flight

import android.view.View
import airport.transfer.fragment.TaskItemListener
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DialogCloseClickListener(val dialog: AirportSelectDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The dismiss comes first, so the dialog closes even if the listener cast below throws.
        dialog.dismiss()
        dialog.listener?.run {
            (this as TaskItemListener).run {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                TrackDataAPI.instance().track("02", "0199.004.005.013")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
