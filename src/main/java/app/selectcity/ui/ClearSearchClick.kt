package app.selectcity.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

/**
 * Clicked to clear the search text input.
 */
class ClearSearchClick(val view: SelectCityFragment): View.OnClickListener {
    /**
     * The view may be null; it is only handed on to tracking.
     */
    override fun onClick(v: View?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Setting empty text clears the search field.
        view.searchInput.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
