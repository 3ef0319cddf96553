/*
 * Opens the address picker when a map marker is tapped. Each tap first runs the shared
 * pending-request step. Then, if the host's simple-bubble flag is set, it builds a picker config
 * from the host's car type, selected address and pending-update flag, sets the address type from
 * the marker title and launches the picker.
 */
package app.map.base2

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.service.entity.AddressType
import guard.PendingRequestHolder

internal class AddressPickMarkerListener(private val host: OrderMapFragment) : AMap.OnMarkerClickListener {

    /**
     * Always returns true, so the map's default click handling never runs, even when the picker is
     * skipped.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (!host.useSimpleBubble) return true
        val title = marker.title
        val config = SmartSetAddressConfig.Builder.getInstance()
            .setCarType(host.carType)
            .setAddressEntity(host.selectedAddress)
            .setShowDestAddress(true)
            .setAirport(host.hasPendingUpdate)
            .build()
        // The title match ignores case, and a null or unmatched title falls to the pass-point
        // branch.
        if ("起始点".equals(title, ignoreCase = true)) {
            config.addressType = AddressType.ORIGIN
        } else if ("终达点".equals(title, ignoreCase = true)) {
            config.addressType = AddressType.DESTINATION
            config.setPassPointEntities(host.addressList)
        } else {
            // 途径点处理
            config.addressType = AddressType.ADDRESS_PASS
            config.setPassPointEntities(host.addressList)
        }
        // 打开地址选择页，请求码10000
        host.getAddressService().openAddressPicker(host.activity, config, 10000)
        return true
    }
}
