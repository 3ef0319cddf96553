/*
 * Click handler for the dialog's back option: after the guard check it calls returnToHome(2) on
 * the dialog, then reports the click to analytics.
 */
package enterprise.home.bereturn.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class BackButtonListener(private val target: ReturnTripDialog) : View.OnClickListener {

    override fun onClick(view: View) {

        // Modes "0" to "4" report result 1 to the callback, and any other mode clears it under
        // LOCK.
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
        target.returnToHome(2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
