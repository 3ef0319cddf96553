/*
 * Click listener that finishes the activity hosting the select-city fragment after the guard-probe
 * check, then records the click with Sensors Data. The fragment must still be attached, because
 * its activity is read with a non-null assertion.
 */
package app.selectcity.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class FinishActivityClick(val view: SelectCityFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        view.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
