/*
 * Opens the address picker for the tapped marker with the same flow as AddressPickMarkerListener.
 * It runs the shared pending-request step and exits early when the simple-bubble flag is off.
 * Otherwise it builds a config from host state whose address type follows the marker title.
 */
package app.map.base2

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.service.entity.AddressType
import guard.PendingRequestHolder

internal class PassPointMarkerClickListener(private val host: OrderMapFragment) : AMap.OnMarkerClickListener {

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
        // The pending-request step has already run when this exit is taken.
        if (!host.useSimpleBubble) return true
        val title = marker.title
        val config = SmartSetAddressConfig.Builder.getInstance()
            .setCarType(host.carType)
            .setAddressEntity(host.selectedAddress)
            .setShowDestAddress(true)
            .setAirport(host.hasPendingUpdate)
            .build()
        if ("起始点".equals(title, ignoreCase = true)) {
            config.addressType = AddressType.ORIGIN
        } else if ("终达点".equals(title, ignoreCase = true)) {
            config.addressType = AddressType.DESTINATION
            config.setPassPointEntities(host.addressList)
        } else {
            // 添加途径点
            config.addressType = AddressType.ADDRESS_PASS
            config.setPassPointEntities(host.addressList)
        }
        // 打开地址选择页，请求码10000
        host.getAddressService().openAddressPicker(host.activity, config, 10000)
        // Uses the same request code as AddressPickMarkerListener, so the two launches cannot be
        // told apart by code.
        return true
    }
}
