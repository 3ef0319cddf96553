/*
 * Handles a back-button click: after the GuardState check, it forwards the click to the host
 * activity's back handling and reports it to Sensors analytics.
 */
package airport.transfer.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class BackClickListener(private val fragment: OrderedCarFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A fragment that is no longer attached has no activity, so only the tracking call runs.
        fragment.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
