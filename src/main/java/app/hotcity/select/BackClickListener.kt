/*
 * Handles the back control on the hot-city selection screen. It runs the shared GuardState check,
 * then hands the action to the fragment's onBackPressedImpl, and reports the click to the Sensors
 * analytics helper after that.
 */
package app.hotcity.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import guard.GuardState

class BackClickListener(val fragment: SelectHotCityFragment): View.OnClickListener{

    override fun onClick(view: View?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        fragment.onBackPressedImpl()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
