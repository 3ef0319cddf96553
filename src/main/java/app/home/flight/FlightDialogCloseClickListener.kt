/*
 * Dismisses the flight selection dialog when its close view is tapped and reports the click to the
 * auto-track helper. Unlike the airport close handler, it never touches the dialog's listener.
 */
package app.home.flight

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class FlightDialogCloseClickListener(val dialog: FlightSelectDialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
