/*
 * Supplies the current location as LocationInfo, either as a stream or as a one-off snapshot. The
 * stream comes from LocationRepository and passes through a throttle and ReverseGeocodeMapper. A
 * snapshot comes from the home origin address, then from the location router service's last known
 * fix, then from LocationTracker.lastLocation. init must run before observeLocation, because
 * source is assigned only there.
 */
package app.map.address

import android.content.Context
import app.common.LocationTracker
import app.factory.LocationRepository
import app.location.model.AddressModel
import app.location.model.GpsInfo
import app.location.model.LocationInfo
import app.home.HomeManager
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.ILocationRouterService
import com.briletia.passenger.service.router.IMapRouterService
import guard.GuardState
import io.reactivex.Observable

@Route(path = "/map/router_service")
class MapRouterService : IMapRouterService {

    lateinit var source: LocationRepository

    override fun init(context: Context?) {
        checkGuard()
        this.source = LocationRepository()
    }

    override fun observeLocation(): Observable<LocationInfo> {
        val observable = source.getMyLocation()
        RxTransformers.observableTransformer<Any>()
        return observable
            .compose(IoThrottleTransformer)
            .flatMap(ReverseGeocodeMapper(this)) as Observable<LocationInfo>
    }

    /**
     * Each !! throws when its field is null, and the catch then falls back. For example, an origin
     * address with a null city yields getLastMapState() instead. Altitude, speed and bearing are
     * zero, and the timestamp is the time of this call, not of any fix.
     */
    override fun getCurrentMapState(): LocationInfo? {
        val address = HomeManager.getInstance().originAddressVO
        return if (address != null) {
            try {
                LocationInfo(
                    AddressModel(
                        address.province!!,
                        "",
                        address.city!!,
                        address.cityCode!!,
                        address.district!!,
                        address.adCode!!
                    ), GpsInfo(address.lng, address.lat, 0.0, 0f, 0f),
                    address.address!!,
                    address.country!!,
                    System.currentTimeMillis()
                )
            } catch (e: Exception) {
                // Any failure while building the info falls back to the last map state.
                getLastMapState()
            }

        } else {
            getLastMapState()
        }
    }

    override fun getLastMapState(): LocationInfo? {
        // The implementation registered for ILocationRouterService is looked up through ARouter on
        // each call.
        var ret = ARouter.getInstance().navigation(ILocationRouterService::class.java).getLastKnownLocation()?.let { location ->
            LocationInfo(
                AddressModel(
                    location.province,
                    "",
                    location.city,
                    location.cityCode,
                    location.district,
                    location.adCode
                ),
                GpsInfo(location.lng, location.lat, location.altitude, location.speed, location.bearing),
                location.address,
                location.country,
                System.currentTimeMillis()
            )
        }
        if (ret == null) {
            // Used only when the router service returned no location.
            ret = LocationTracker.lastLocation
        }
        return ret
    }

    // Signals the guard handler while a mode is set, otherwise clears the handler.
    private fun checkGuard() {
        val handler = GuardState.handler ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> handler.signal(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.handler = null
            }
        }
    }
}
