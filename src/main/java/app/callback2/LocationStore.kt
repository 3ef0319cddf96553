/*
 * Keeps process-wide location state: a cached current user location, an origin location and a few
 * flags that other code reads directly. getUserCurrentLocation resolves the user location through
 * a chain of sources: the cached value, the routed location service's last known fix, the Android
 * LocationManager providers, and finally an asynchronous address request while an empty location
 * is returned at once. getOriginLocation fills the origin from the routed service's last fix when
 * location permission is granted. shouldLocate and LocationInfo2's isValid and toString call
 * releasePendingRequest before doing their own work.
 */
package app.callback2

import android.content.Context
import android.location.Location
import android.location.LocationManager
import f.j.init.AppContext
import guard.GuardState
import app.log.logDefault
import app.permission.PermissionManager
import app.util2.JsonUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.router.ILocationRouterService

object LocationStore {

    /**
     * Written by setUserCurrentLocation and by every path of getUserCurrentLocation; an all-zero
     * instance stored by the last fallback counts as missing, so the next call runs the whole
     * chain again.
     */
    @JvmField
    var userLocation: LocationInfo2? = null

    /**
     * setOriginLocation only stores values with non-zero coordinates, but getOriginLocation may
     * store a default all-zero instance here.
     */
    @JvmField
    var originLocation: LocationInfo2? = null

    @JvmField
    var locationReady: Boolean = false

    /**
     * Returned by shouldLocate.
     */
    @JvmField
    var autoLocate: Boolean = true

    @JvmField
    var defaultCarType: CarType = CarType.EXPRESS

    @JvmField
    var mapTypeIndex: Int = 0

    // Dispatches the pending guard request for known states, otherwise drops it
    private fun releasePendingRequest() {
        if (GuardState.pending != null) {
            // Status is compared as a string, so only the exact values "0" to "4" dispatch; any
            // other value, including null, clears the pending request under the lock.
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
    }

    fun shouldLocate(): Boolean {
        releasePendingRequest()
        return autoLocate
    }

    fun getOriginLocation(): LocationInfo2 {
        // Only an exact 0.0 counts as empty here, so a negative coordinate is kept;
        // getUserCurrentLocation instead requires both values to be greater than zero.
        if (originLocation == null || originLocation?.lat == 0.0 || originLocation?.lng == 0.0) {
            val mapService = ARouter.getInstance().navigation(ILocationRouterService::class.java)
            val isLocationPermissionGranted =
                PermissionManager.isPermissionGranted(PermissionType.LOCATION)
            if (isLocationPermissionGranted) {
                // When the service has no last fix, originLocation keeps whatever it held before.
                mapService.lastKnownLocation?.let { result ->
                    val info =
                        LocationInfo2(result.lat, result.lng, result.cityCode, result.adCode)
                    info.userLocationSource = "getOriginLocation"
                    LocationStore.originLocation = info
                    // The string template calls LocationInfo2.toString, which also runs
                    // releasePendingRequest.
                    logDefault("Const", "getOriginLocation $originLocation")
                }
            }
        }
        // When nothing could be filled in, a default (0, 0) instance is stored and returned, so
        // later calls see the zero latitude and try the service again.
        return originLocation ?: LocationInfo2().also {
            originLocation = it
        }
    }

    /**
     * Unlike setOriginLocation, this applies no coordinate check and accepts null.
     */
    fun setUserCurrentLocation(info: LocationInfo2?) {
        logDefault("Const","setUserCurrentLocation ${JsonUtils2.toJson(info)}")
        userLocation = info
    }

    fun setOriginLocation(info: LocationInfo2) {
        // Both coordinates must be non-zero; for example, lat 31.2 with lng 0.0 is ignored and the
        // previous origin stays.
        if (info.lat != 0.0 && info.lng != 0.0) {
            originLocation = info
            logDefault("Const","setOriginLocation $originLocation")
        }
    }

    fun getUserCurrentLocation(): LocationInfo2 {
        // The cached value is used only when both coordinates are positive; otherwise the lookup
        // falls through to the next source.
        if (userLocation != null && userLocation!!.lat > 0 && userLocation!!.lng > 0) {
            logDefault(
                "Const",
                "getUserCurrentLocation mCurrentLocationInfo-->${JsonUtils2.toJson(userLocation)}"
            )
            return userLocation!!
        }

        val mapService = ARouter.getInstance().navigation(ILocationRouterService::class.java)
        val lastLocation = mapService.lastKnownLocation
        if (lastLocation != null && lastLocation.lat > 0 && lastLocation.lng > 0) {
            val info =
                LocationInfo2(lastLocation.lat, lastLocation.lng, lastLocation.cityCode, lastLocation.adCode)
            info.userLocationSource = "AMap-LastLocation"
            userLocation = info
            logDefault("Const", "getUserCurrentLocation getLastKnownLocation-->${JsonUtils2.toJson(info)}")
            return info
        }

        // System fallback: only providers that are currently enabled are queried, and only when
        // location permission is granted.
        val locationManager = AppContext.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        var gpsLocation: Location? = null
        if (PermissionManager.isPermissionGranted(PermissionType.LOCATION)) {
            for (provider in providers) {
                val loc = locationManager.getLastKnownLocation(provider)
                // The first non-null fix is kept unless its coordinates are not positive. For
                // example, if the first provider gives (-1, 5) and the second gives (30, 120), the
                // second replaces the first.
                if (loc != null && (gpsLocation == null || gpsLocation.latitude <= 0.0 || gpsLocation.longitude <= 0.0)) {
                    gpsLocation = loc
                }
            }
        }
        if (gpsLocation != null && gpsLocation.latitude > 0 && gpsLocation.longitude > 0) {
            // cityCode is an empty string and adCode is null, so isValid returns false for a
            // location from this source.
            val info = LocationInfo2(gpsLocation.latitude, gpsLocation.longitude, "")
            info.userLocationSource = "System"
            userLocation = info
            logDefault("Const", "getUserCurrentLocation LocationManager-GPS-->${JsonUtils2.toJson(info)}")
            return info
        }

        if (PermissionManager.isPermissionGranted(PermissionType.LOCATION)) {
            // Only starts an asynchronous request through AddressLocationCallback; the caller gets
            // the empty location below and does not wait for the result.
            mapService.requestCurrentAddress(AddressLocationCallback)
        }
        val info = LocationInfo2()
        userLocation = info
        logDefault("Const", "getUserCurrentLocation --> new LocationInfo()${JsonUtils2.toJson(info)}")
        return info
    }

    class LocationInfo2(
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var cityCode: String? = null,
        var adCode: String? = null,
        var city: String? = null
    ) {

        var userLocationSource: String? = null

        /**
         * Leaves adCode and city null.
         */
        constructor(lat: Double, lng: Double, cityCode: String?) : this(lat, lng, cityCode, null)

        fun isValid(): Boolean {
            LocationStore.releasePendingRequest()
            // An empty-string cityCode still counts as present; only null fails the check.
            return lat > 0 && lng > 0 && cityCode != null && adCode != null
        }

        override fun toString(): String {
            LocationStore.releasePendingRequest()
            return "LocationInfo{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", userLocationSource='" + userLocationSource + '\'' +
                ", city='" + city + '\'' +
                '}'
        }
    }
}
