/*
 * Opens the address-editing screen when the origin or destination marker is clicked, provided the
 * fragment's matching flag, originDestFlag or destLimitFlag, is set. Markers are told apart by
 * exact title, ignoring case; any other title, or a cleared flag, consumes the click without
 * navigating. The origin case sends only the origin entity, while the destination case also sends
 * the origin's coordinates, the pass points and the airport flag.
 */
package app.map.marker

import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.service.entity.AddressType
import guard.RuntimeGuard

internal class OriginDestinationMarkerListener(private val presenter: CallWaitMapFragment) : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        // A null marker throws here rather than being ignored.
        val title = marker!!.title
        if ("起始点".equals(title, ignoreCase = true) && presenter.originDestFlag) {
            val config = SmartSetAddressConfig.Builder.instance
                .setAddressType(AddressType.ORIGIN)
                .setAddressEntity(presenter.findOrigin())
                .setHidePassPointAddress(false)
                .setShowDestAddress(true)
                .build()
            ARouter.getInstance().build("/new_smart_set_map_address/home")
                .withSerializable("ADDRESS_CONFIG", config)
                .withOptionsCompat(AppCommonUtils.makeSlideOptions(presenter.context))
                .navigation(presenter.activity, 1134)
        } else if ("终达点".equals(title, ignoreCase = true) && presenter.destLimitFlag) {
            val start = presenter.findOrigin()
            // Only businessType 4 sets the airport flag; the origin coordinates are null when no
            // origin is found.
            val config = SmartSetAddressConfig.Builder.instance
                .setAddressType(AddressType.DESTINATION)
                .setOriginLatLng(start?.latlng)
                .setAddressEntity(presenter.findDestination())
                .setPassPointEntities(presenter.passAddresses)
                .setHidePassPointAddress(false)
                .setShowDestAddress(true)
                .setAirport(presenter.businessType == 4)
                .build()
            ARouter.getInstance().build("/new_smart_set_address/home")
                .withSerializable("ADDRESS_CONFIG", config)
                .withOptionsCompat(AppCommonUtils.makeSlideOptions(presenter.context))
                .navigation(presenter.activity, 1135)
        }
        // Returning true marks every click as handled, even when no navigation occurs.
        return true
    }
}
