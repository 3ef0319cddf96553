/*
 * Click handler bound to a ReturnTripFragment: after the guard check it finishes the fragment's
 * host activity, then reports the click to analytics.
 */
package enterprise.home.bereturn.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class FinishActivityListener(private val target: ReturnTripFragment) : View.OnClickListener {

    override fun onClick(view: View) {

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
        // With no attached activity the finish call is skipped and only the analytics step runs.
        target.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
