/*
 * Retry handler in the hot-city header. After the GuardState check it asks the host fragment's
 * presenter to load the hot-city list again, then reports the click to the Sensors analytics
 * helper.
 */
package app.hotcity.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class RetryClickListener(val holder: HotCityHeaderBinder): View.OnClickListener {

    override fun onClick(view: View?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        holder.hostFragment.presenter.loadHotCities()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
