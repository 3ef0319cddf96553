/*
 * Opens the city picker from the common address fragment. The keyboard is hidden first, then
 * SelectCityActivity is started for a result with the OTHER source, no car type and the
 * destination address type.
 */
package app.address

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType
import probe.Probe

class SelectCityClickListener(private val fragment: CommonAddressFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        fragment.hideKeyboard()
        // The pick comes back to the fragment under request code 101, so the fragment's result
        // handling has to match that value.
        SelectCityActivity.startIntentForResult(fragment, CityChooseFromType.OTHER,CarType.NONE,AddressType.DESTINATION, 101)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
