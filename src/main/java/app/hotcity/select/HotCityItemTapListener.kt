/*
 * Reacts to taps on hot-city items by either opening the set-common-city dialog or finishing the
 * host activity with the chosen city. Only HotCityEntity items are acted on, and each such tap
 * first hides the soft keyboard through DeviceInfo. Which branch runs depends on
 * getIsSetCommonCity for the host fragment at the moment of the tap. Long presses only run the
 * GuardState check and are not consumed.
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

class HotCityItemTapListener(val hostFragment: SelectHotCityFragment) :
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
        // This is a smart cast; any other item type, or null, is ignored.
        if (item is HotCityEntity) {
            val cityEntity: HotCityEntity = item
            DeviceInfo.hideKeyboard(hostFragment.activity)
            if (SelectHotCityFragment.getIsSetCommonCity(hostFragment)) {
                SelectHotCityFragment.showSetCommonCityDialog(
                    hostFragment,
                    cityEntity.citysName,
                    cityEntity.cityCode
                )
            } else {
                // The caller reads the city back from the "cityName" and "cityCode" extras of this
                // result intent.
                val intent = Intent()
                intent.putExtra("cityName", cityEntity.citysName)
                intent.putExtra("cityCode", cityEntity.cityCode)
                // Both activity!! calls throw once the fragment has no activity.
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
        // Returning false reports the long press as not handled.
        return false
    }
}
