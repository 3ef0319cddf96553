/*
 * Confirms the current common city from the header binder's host fragment. It reads that city's
 * name and code, then either opens the set-common-city dialog with them or returns them to the
 * calling activity as an OK result and finishes the activity.
 */
package app.hotcity.select

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import guard.GuardState

class ConfirmCityClickListener(val holder: HotCityHeaderBinder): View.OnClickListener {

    override fun onClick(view: View?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val intent = Intent()
        var cityName = ""
        var cityCode = ""
        // If there is no common city, or it has null fields, the defaults set just above are kept.
        SelectHotCityFragment.getCommonCity(holder.hostFragment)?.apply {
            cityName = this.city ?: ""
            cityCode = this.cityCode ?: ""
        }
        // In set-common-city mode the city goes to the dialog rather than being returned, so the
        // activity is not finished on this path.
        if (SelectHotCityFragment.getIsSetCommonCity(holder.hostFragment)) {
            SelectHotCityFragment.showSetCommonCityDialog(holder.hostFragment,cityName,cityCode)
        } else {
            intent.putExtra("cityName",cityName)
            intent.putExtra("cityCode",cityCode)
            holder.hostFragment.activity!!.apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
