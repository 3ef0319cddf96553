/*
 * Handles a tap on an airport row of SelectTerminalDialog. The tapped AirPortEntity is turned into
 * an AddressEntity, built from the airport's coordinates and name plus the city info of the
 * dialog's listener. That address is logged and handed to the map router service's
 * checkPoiAvailable, along with a ContactInviteAction that gets the holder and the address. The
 * dialog is dismissed afterwards whatever happened.
 */
package app.select.dialog

import android.view.View
import app.adapter.ItemClickListener
import guard.GuardState
import app.log.logDefault
import app.passenger.address.select.CityInfoHolder
import app.passenger.address.select.ContactInviteAction
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.module.entity.AirPortEntity
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity

class AirportSelectListener(
  val dialog: SelectTerminalDialog,
) : ItemClickListener<Any?> {
  override fun onItemClick(position: Int, view: View, item: Any?) {
    // A null item is allowed; an item of any other type makes the cast throw.
    val airPort: AirPortEntity? = item as AirPortEntity?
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
      // The dialog's listener has to be a CityInfoHolder as well, since the city fields come from
      // it.
      val holder = listener as CityInfoHolder
      if (GuardState.pending != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.pending = null
          }
        }
      }
      logDefault(
        "SelectDestFragmentV2",
        "handleSelectAirPort -> airPort: " + JsonUtils2.toJson(airPort)
      )
      if (airPort != null) {
        val address = AddressEntity()
        // Missing or unparseable coordinates fall back to 0.0, so a longitude of "abc" yields lng
        // 0.0.
        address.lng = (airPort.longitude?.toDoubleOrNull() ?: 0.0)
        address.lat = (airPort.latitude?.toDoubleOrNull() ?: 0.0)
        address.addressTitle = airPort.airportName
        address.address = airPort.airportName
        address.cityCode = holder.cityInfo.cityCode
        address.adCode = holder.cityInfo.adCode
        address.city = holder.cityInfo.cityName
        logDefault(
          "SelectDestFragmentV2",
          "handleSelectAirPort -> address: " + JsonUtils2.toJson(address)
        )
        ARouter.getInstance().navigation(IMapArouterService::class.java).checkPoiAvailable(holder.cityInfo.cityCode, address.latlng, ContactInviteAction(holder, address))
      }
    }
    dialog.dismiss()
  }
}
