/*
 * Tap handler for the dialog title. When the dialog has a listener, it logs the tap, hides the
 * keyboard in the activity of the holder's parent, and starts SelectCityActivity to pick a
 * destination city. The dialog itself is not dismissed here.
 */
package app.select.dialog

import app.common.DeviceInfo
import android.view.View
import guard.GuardState
import app.log.logDefault
import app.passenger.address.select.CityInfoHolder
import app.passenger.address.select.SelectDestFragmentV2
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType

class DestinationClickListener(
    val dialog: SelectTerminalDialog) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    // Pass the shared guard state on, or clear it when its mode is unknown
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }
    val listener = dialog.listener
    if (listener != null) {
      // The listener must be a CityInfoHolder; its parent supplies both the activity and the
      // address config.
      val cityInfoHolder = listener as CityInfoHolder
      if (GuardState.pending != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.pending = null
          }
        }
      }
      logDefault("SelectDestFragmentV2", "UserClick -> selectCity")
      DeviceInfo.hideKeyboard(cityInfoHolder.parent.getActivity())
      // Opens the picker from the parent with OTHER as origin, the car type from the parent's
      // address config, the DESTINATION type and request code 111.
      SelectCityActivity.startIntentForResult(cityInfoHolder.parent, CityChooseFromType.OTHER, SelectDestFragmentV2.getAddressConfig(cityInfoHolder.parent).carType, AddressType.DESTINATION, 111)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
