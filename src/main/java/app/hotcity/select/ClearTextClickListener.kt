/*
 * Empties the fragment's city search field when its clear control is tapped. The shared GuardState
 * check runs first, and the click goes to the Sensors analytics helper last.
 */
package app.hotcity.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import guard.GuardState

class ClearTextClickListener(val fragment: SelectHotCityFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // This throws if cityNameInput is still null, so the view must be bound before this
        // listener can fire.
        fragment.cityNameInput!!.setText("") //清除输入的文本
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
