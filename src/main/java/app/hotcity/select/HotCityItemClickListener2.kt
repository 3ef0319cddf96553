/*
 * Handles taps on hot-city grid items. A tapped HotCityEntity first hides the keyboard. If the
 * fragment's set-common-city flag is on, it then opens the set-common-city dialog with the city's
 * name and code; otherwise it returns the city to the calling activity as a RESULT_OK result and
 * finishes that activity. Items of any other type are ignored after the GuardState check, and long
 * presses do nothing beyond that check.
 */
package app.hotcity.select

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.common.DeviceInfo
import app.common.adapter.AdapterItemListener
import com.briletia.passenger.module.entity.HotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import guard.GuardState

class HotCityItemClickListener2(val hostFragment: SelectHotCityFragment) :
    AdapterItemListener<Any?> {

    override fun onItemClick(group: ViewGroup, view: View, item: Any?, position: Int) {
        // Report to the shared callback for a known mode, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Items that are not a HotCityEntity, including null, fall through with no effect.
        if (item is HotCityEntity) {
            val cityEntity: HotCityEntity = item
            DeviceInfo.hideKeyboard(hostFragment.activity)
            // The flag decides whether the tap edits the common city inside the screen or closes
            // the screen with a selection.
            if (SelectHotCityFragment.getIsSetCommonCity(hostFragment)) {
                SelectHotCityFragment.showSetCommonCityDialog(
                    hostFragment,
                    cityEntity.citysName,
                    cityEntity.cityCode
                )
            } else {
                val intent = Intent()
                intent.putExtra("cityName", cityEntity.citysName)
                intent.putExtra("cityCode", cityEntity.cityCode)
                // The result carries the "cityName" and "cityCode" extras. activity!! throws if
                // the fragment is detached.
                hostFragment.activity!!.setResult(Activity.RESULT_OK, intent)
                hostFragment.activity!!.finish()
            }
        }
    }

    override fun onItemLongClick(
        group: ViewGroup?,
        view: View?,
        item: Any?,
        position: Int
    ): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returning false leaves the long press unconsumed.
        return false
    }
}
