/*
 * Handles a tap on one hot-city grid cell. It reaches the header binder through the adapter's
 * listener, hides the keyboard, and then either opens the set-common-city dialog for that city or
 * returns the city's name and code to the calling activity and finishes it. The GuardState check
 * runs once on entry and again inside the listener block, and the Sensors analytics call comes
 * last.
 */
package app.hotcity.select

import android.app.Activity
import android.content.Intent
import android.view.View
import app.common.DeviceInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entity.GetHotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import guard.GuardState

class HotCityItemClickListener(
    val callback: HotCityGridAdapter,
    val city: GetHotCityEntity,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // With no listener set on the adapter, no city is selected and only the analytics call
        // runs. A listener that is not a ClickBinding throws a ClassCastException.
        callback.listener?.let {
            (it as ClickBinding).owner.apply {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                // The keyboard is hidden before either branch below runs.
                DeviceInfo.hideKeyboard(hostFragment.activity)
                if (SelectHotCityFragment.getIsSetCommonCity(hostFragment)) {
                    SelectHotCityFragment.showSetCommonCityDialog(
                        hostFragment, city.cityName,
                        city.cityCode
                    )
                } else {
                    Intent().apply {
                        putExtra("cityName", city.cityName)
                        putExtra("cityCode", city.cityCode)
                        // Throws if the hostFragment is already detached from its activity.
                        hostFragment.activity!!.setResult(Activity.RESULT_OK, this)
                        hostFragment.activity!!.finish()
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
