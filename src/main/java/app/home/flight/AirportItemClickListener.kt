/*
 * Handles a tap on an airport row. When the dialog has a listener, it treats it as a
 * TaskItemListener and records a tracking event. It then sets the tapped airport as the
 * presenter's drop-off address and asks the map service whether that point is available, with the
 * answer going to a DestinationSelectCallback. The dialog is dismissed afterwards whether or not a
 * listener is set.
 */
package app.home.flight

import android.view.View
import app.adapter.ItemClickListener
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.DestinationSelectCallback
import airport.transfer.fragment.TaskItemListener
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.entrance.data.AirPortListEntity
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class AirportItemClickListener(val dialog: AirportSelectDialog) : ItemClickListener<Any> {

    override fun onItemClick(position: Int, v: View?, data: Any?) {
        // The nullable cast lets a null item through here, but it then fails at item!! below,
        // after the tracking event has already fired.
        val item = data as AirPortListEntity?
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.listener?.run {
            // Unchecked cast: a listener of any other type throws ClassCastException, and the
            // dialog is then never dismissed.
            val listener = this as TaskItemListener
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            TrackDataAPI.instance().track("02", "0199.004.005.014")
            listener.run {
                var pre = presenter
                var carTypes  = AirportTransferFragment.carTypes
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                pre.addressCard!!.setDestAddress(item!!.airportName)
                val addressEntity = AddressEntity()
                addressEntity.lng = item.longitude.toDouble()
                addressEntity.lat = item.latitude.toDouble()
                addressEntity.addressTitle = item.airportName
                addressEntity.address = item.airportName
                // The city and ad codes come from the listener's title and subtitle, not from the
                // airport entry.
                addressEntity.cityCode = title
                addressEntity.adCode = subtitle
                // The drop-off address is stored before the availability check starts, and the
                // same entity is handed to the callback.
                pre.presenter.dropoffAddress=addressEntity
                pre.presenter.mapService.checkPoiAvailable(
                    title,
                    T3LatLng(item.latitude.toDouble(), item.longitude.toDouble()),
                    DestinationSelectCallback(this, addressEntity)
                )
            }
        }
        dialog.dismiss()
    }
}
