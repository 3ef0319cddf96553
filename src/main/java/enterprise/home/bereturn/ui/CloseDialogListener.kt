/*
 * Click handler for the dialog's close button: after the guard check it dismisses the dialog
 * without going home, then reports the click to analytics.
 */
package enterprise.home.bereturn.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class CloseDialogListener(private val target: ReturnTripDialog) : View.OnClickListener {

    override fun onClick(view: View) {

        // Modes "0" to "4" report result 1, and any other mode clears the callback under LOCK.
        if (GuardState.callback != null) {
            when(GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> GuardState.callback.invokeGuardResult(1)
                else -> synchronized(GuardState.LOCK) { GuardState.callback = null }
            }
        }
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
