/*
 * Marker click handler that, when the fragment shows arrows, opens an address-picking screen for
 * the origin or destination marker, recognised by its title. It fills a SmartSetAddressConfig from
 * the fragment's origin, destination, pass points and business type, then navigates with ARouter
 * for a result. Every path returns true, so the click is always consumed.
 */
package app.map.marker

import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import probe.ProbeRegistry

class MarkerClickListener(private val presenter: CallWaitMapFragment) : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // This flag picks the request code: it stays true for the destination and becomes false
        // for the origin.
        var toDestination = true
        if (presenter.showArrow) {
            val title = marker.title
            val build = SmartSetAddressConfig.Builder.instance.setAddressType(AddressType.ADDRESS_PASS).setHidePassPointAddress(false).build()
            if ("起始点".equals(title, ignoreCase = true)) {
                build.addressEntity = presenter.findOrigin()
                build.addressType = AddressType.ORIGIN
                toDestination = false
            } else {
                // A marker with any other title returns here without navigating.
                if (!"终达点".equals(title, ignoreCase = true)) {
                    return true
                }
                val findOrigin: AddressEntity? = presenter.findOrigin()
                // If no origin is found, originLatLng is set to null.
                build.originLatLng = findOrigin?.latlng
                build.addressEntity = presenter.findDestination()
                build.passPointEntities = presenter.passAddresses
                build.addressType = AddressType.DESTINATION
                // Airport mode is set only when businessType is 4.
                build.setAirPort(presenter.businessType == 4)
            }
            var url = "/new_smart_set_map_address/home"
            // Only the destination switches to the address search route and shows the destination
            // address. The origin keeps the map route.
            if ("终达点".equals(title, ignoreCase = true)) {
                build.showDestAddress = true
                url = "/new_smart_set_address/home"
            }
            // The request code is 1135 for the destination and 1134 for the origin. The result
            // goes to the fragment's activity.
            ARouter.getInstance().build(url).withSerializable("ADDRESS_CONFIG", build).withOptionsCompat(AppCommonUtils.makeSlideOptions(presenter.getContext())).navigation(presenter.getActivity(), if (toDestination) 1135 else 1134)
        }
        return true
    }
}
