/*
 * Handles clicks on address markers by opening an address-editing screen through ARouter. The
 * clicked marker's attached AddressEntity decides the case. Pass-point markers are ignored.
 * Destination markers open one route and carry the origin, the destination, the pass points and
 * the airport flag from the fragment. Any other type opens the map route with only the origin
 * entity. The built config travels as the serializable ADDRESS_CONFIG extra, and the request code
 * tells the fragment's result handler which screen answered.
 */
package app.map.marker

import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import guard.RuntimeGuard

internal class AddressMarkerClickListener(private val presenter: CallWaitMapFragment) : AMap.OnMarkerClickListener {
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
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        // A marker with no attached object, or with no address type, is consumed without
        // navigating; an attached object of another class would fail this cast.
        val entity = marker?.`object` as AddressEntity? ?: return true
        val type = entity.addressType ?: return true
        if (type == AddressType.ADDRESS_PASS) return true

        val config = SmartSetAddressConfig.Builder.instance
            .setAddressType(type)
            .setCarType(CarType.EXPRESS)
            .setFirstShowMap(1)
            .setHidePassPointAddress(false)
            .build()

        // Destination clicks use 1135 and every other type uses 1134, so the returned result can
        // be told apart.
        val destinationRequest = 1135
        val defaultRequest = 1134
        var arrival = "/new_smart_set_map_address/home"
        var requestCode = defaultRequest

        if (type == AddressType.DESTINATION) {
            requestCode = destinationRequest
            arrival = "/new_smart_set_address/home"
            TrackDataAPI.instance().track("02", "0199.006.002.002")
            val origin = presenter.findOrigin()
            config.originLatLng = origin?.latlng
            config.addressEntity = presenter.findDestination()
            config.passPointEntities = presenter.passAddresses
            config.showDestAddress = true
            config.setAirPort(presenter.businessType == 4)
        } else {
            config.addressEntity = presenter.findOrigin()
            TrackDataAPI.instance().track("02", "0199.006.002.001")
        }

        ARouter.getInstance().build(arrival)
            .withSerializable("ADDRESS_CONFIG", config)
            .withOptionsCompat(AppCommonUtils.makeSlideOptions(presenter.context))
            .navigation(presenter.activity, requestCode)
        // Returning true marks the click as handled, so AMap does not run its default marker
        // behaviour.
        return true
    }
}
