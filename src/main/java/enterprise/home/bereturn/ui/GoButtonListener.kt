/*
 * Click handler for the dialog's go option: after the guard check it calls returnToHome(1), which
 * leaves the entity's addresses unchanged, then reports the click.
 */
package enterprise.home.bereturn.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class GoButtonListener(private val target: ReturnTripDialog) : View.OnClickListener {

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
        target.returnToHome(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
