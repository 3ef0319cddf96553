/*
 * Click listener for the second city of a header: after the guard-probe check it dispatches
 * items[1] to SelectCityFragment.dispatchCityClick with position -1 and the binder's fragment,
 * then records the click with Sensors Data. The size check turns a short list into null; with a
 * one-city list, dispatchCityClick receives null.
 */
package app.selectcity.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import guard.GuardState

class CityPickSecondClick(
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
            SelectCityFragment.dispatchCityClick(presenter.fragment, -1, v, if (items.size > 1) items[1] else null)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
