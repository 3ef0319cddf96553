/*
 * Click listener for the first city of a header: after the guard-probe check it dispatches
 * items[0] to SelectCityFragment.dispatchCityClick with position -1 and the binder's fragment,
 * then records the click with Sensors Data. The list must hold at least one city, as index 0 is
 * read without a size check.
 */
package app.selectcity.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import guard.GuardState

class CityPickFirstClick(
    val presenter: CityHeaderBinder,
    val items: List<T3BusinessLineCityEntity>
) : View.OnClickListener {
        override fun onClick(v: View) {
            // Report to the guard probe for known modes, otherwise clear it
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            SelectCityFragment.dispatchCityClick(presenter.fragment, -1, v, items[0])
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
