/*
 * Dispatches clicks on the origin-address screen by view id. The city selector launches
 * SelectCityActivity for a result and records a track event, cancel hides the keyboard and
 * finishes the host activity, and the delete icon clears the address field. The GuardState
 * callback is checked before the dispatch and again inside the city branch. Every click, whatever
 * its id, is then passed to SensorsDataAutoTrackHelper.
 */
package app.address.select.origin.callback

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectcity.SelectCityActivity
import app.util2.PassengerUtils
import guard.GuardState
import app.util2.hideKeyboardForView

class CityChooseClickListener(val view: SelectOriginFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        SelectOriginFragment.DEFAULT_VALUE
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        when (v.id) {
            R.id.ll_select_city_orgin -> {
                // Second read of the same shared callback. If the first check cleared it, gs2 is
                // null and nothing runs here. In a listed mode the callback fires twice for this
                // click.
                val gs2 = GuardState.callback
                if (gs2 != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        gs2.onTriggered(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val config = view.config
                // Request code 100 is the value the fragment gets back with the activity result.
                // Config must be non-null or the !! throws.
                SelectCityActivity.startIntentForResult(
                    view,
                    CityChooseFromType.OTHER,
                    config!!.carType,
                    config!!.addressType,
                    100
                )
                TrackDataAPI.instance().track("02", "0199.011.001.006")
            }
            R.id.tv_cancel -> {
                PassengerUtils.hideKeyboardForView(view.addressEditText)
                // Throws if the fragment is no longer attached to an activity.
                view.activity!!.finish()
            }
            R.id.iv_delete_edit -> {
                view.addressEditText.setText("")
            }
        }
        // Reached for every id, including ids that match no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
