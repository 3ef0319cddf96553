/*
 * Click handler on a ReturnTripFragment: after the guard check it passes 1 to the fragment's
 * notifyPresenter, then reports the click to analytics.
 */
package enterprise.home.bereturn.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ReturnGoListener(private val target: ReturnTripFragment) : View.OnClickListener {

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
        target.notifyPresenter(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
