/*
 * Sends location requests to the AMap location and search SDKs and returns each result later
 * through a wrapped ResultCallback. The shared clients live on LocationService.INSTANCE.
 * locationClient serves one-off fixes and the last known location. seriesClient serves continuous
 * updates, and startLocating and stopLocating do nothing until requestLocationAt has created it.
 * Each search method builds an SDK search object, attaches a LocationService listener and starts
 * an async query. If the constructor throws AMapException, the error is logged and no query is
 * sent.
 */
package app.map.address

import android.content.Context
import f.j.init.AppContext
import app.callback.ResultCallback
import app.callback2.LocationStore
import app.location.LocationConverter
import app.location.LocationService
import app.log.LogUtils as LogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.t3.common.map.entity.LocationEntity
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.ILocationRouterService
import guard.GuardState

@Route(path = "/location/router_service")
class LocationRouterService : ILocationRouterService {

    /**
     * Only the guard check runs here, and the context is not used.
     */
    override fun init(context: Context?) {
        checkGuard()
    }

    /**
     * The fix arrives through the shared navigation listener, and ReverseGeocodeCallback is given
     * this service along with the caller's callback.
     */
    override fun requestCurrentAddress(callback: ResultCallback<AddressEntity?>) {
        val addressListener = ReverseGeocodeCallback(this, callback)
        LocationService.INSTANCE.initClient()
        // If the client could not be created, the listener gets null at once, as on a failed fix.
        if (LocationService.INSTANCE.locationClient == null) {
            addressListener.call(null)
            return
        }
        // The listener is added before startLocation so that it is in place when the first fix
        // arrives. Every call adds one more entry to the shared list.
        LocationService.INSTANCE.naviListener.callbacks.add(addressListener)
        LocationService.INSTANCE.locationClient.startLocation()
    }
    override fun searchAddress(keyword: String, callback: ResultCallback<AddressEntity?>) {
        val addressCallback = AddressConvertCallback(callback)

        var geocodeSearch: GeocodeSearch? = null
        try {
            geocodeSearch = GeocodeSearch(AppContext.getContext())
        } catch (e: AMapException) {
            LogUtil.geocoder("module_map", "${e.errorCode} - ${e.errorMessage}")
            e.printStackTrace()
        }

        geocodeSearch?.let { search ->
            search.setOnGeocodeSearchListener(LocationService.GeocodeCallback(addressCallback))
            // Trimming keeps leading and trailing spaces out of the query text. The second
            // argument is a fixed value passed as the query's city.
            val codeQuery = GeocodeQuery(keyword.trim(), "29")
            search.getFromLocationNameAsyn(codeQuery)
        }
    }

    /**
     * initClient runs first so that a client exists when it can be created.
     */
    override fun getLastKnownLocation(): LocationEntity? {
        LocationService.INSTANCE.initClient()
        // With no client (its creation failed) there is no last known location: null.
        val amapLoc = LocationService.INSTANCE.locationClient?.lastKnownLocation
        return LocationConverter.fromAmapLocation(amapLoc)
    }
    /**
     * Keyword POI search inside the given city, built around the user's stored position. Only one
     * page of at most 20 results is requested.
     */
    override fun searchAddresses(keyword: String, types: String?, city: String, callback: ResultCallback<List<AddressEntity>?>) {
        checkGuard()
        val point = LocationStore.getUserCurrentLocation()
        val LOCATION = T3LatLng(point.lat, point.lng)
        val finalCallback = NullableAddressListCallback(callback)


        var poiSearch: PoiSearch? = null
        val query = PoiSearch.Query(keyword, "", city)
        query.pageSize = 20
        query.pageNum = 0
        query.requireSubPois(true)
        // The city limit keeps results inside the given city.
        query.setCityLimit(true)
        query.setDistanceSort(false)
        query.extensions = "all"
        // The user's position is set on the query, but distance sorting is turned off above, so
        // results are not ordered by it.
        query.setLocation(LatLonPoint(LOCATION.lat, LOCATION.lng))

        try {
            poiSearch = PoiSearch(AppContext.getContext(), query)
        } catch (e: AMapException) {
            LogUtil.geocoder("module_map", "${e.errorCode} - ${e.errorMessage}")
            e.printStackTrace()
        }

        poiSearch?.let { search ->
            search.setOnPoiSearchListener(LocationService.PoiSearchCallback(finalCallback))
            search.searchPOIAsyn()
        }
    }
    /**
     * Searches a circle of the given radius around location. A null location answers null at once,
     * with no search.
     */
    override fun searchNearbyAddresses(keyword: String, types: String?, location: T3LatLng?, radius: Int, callback: ResultCallback<List<AddressEntity>?>) {
        checkGuard()
        // This wrapper shadows the parameter, so both the null branch and the search result go
        // through NullableAddressListCallback.
        val callback = NullableAddressListCallback(callback)
        if (location == null) {
            callback.call(null)
        } else {
            var poiSearch: PoiSearch? = null
            val query = PoiSearch.Query(keyword, types, "")

            try {
                poiSearch = PoiSearch(AppContext.getContext(), query)
            } catch (e: AMapException) {
                LogUtil.geocoder("module_map", "${e.errorCode} - ${e.errorMessage}")
                e.printStackTrace()
            }

            poiSearch?.let { search ->
                search.setBound(PoiSearch.SearchBound(LatLonPoint(location.lat, location.lng), radius))
                search.setOnPoiSearchListener(LocationService.PoiSearchCallback(callback))
                search.searchPOIAsyn()
            }
        }
    }



    /**
     * Any coordinate at or below zero is rejected before a search is built. For example, (0.0,
     * 116.4) and (-33.9, 151.2) both make the callback receive null.
     */
    override fun reverseGeocode(lat: Double, lng: Double, callback: ResultCallback<AddressEntity?>) {
        checkGuard()
        val originalCallback = NullableAddressConvertCallback(callback)
        if (lat <= 0 || lng <= 0) {
            originalCallback.call(null)
            return
        }

        var geocodeSearch: GeocodeSearch? = null
        try {
            geocodeSearch = GeocodeSearch(AppContext.getContext())
        } catch (e: AMapException) {
            LogUtil.geocoder("module_map", "${e.errorCode} - ${e.errorMessage}")
            e.printStackTrace()
        }

        geocodeSearch?.let { search ->
            search.setOnGeocodeSearchListener(LocationService.RegeocodeCallback(lat, lng, originalCallback))
            // The query asks for results within 1 metre of the point and reads the point as AMap
            // coordinates.
            val codeQuery = RegeocodeQuery(LatLonPoint(lat, lng), 1.0f, GeocodeSearch.AMAP)
            search.getFromLocationAsyn(codeQuery)
        }
    }

    /**
     * Does nothing until requestLocationAt has created seriesClient.
     */
    override fun startLocating() {
        checkGuard()
        LocationService.INSTANCE.seriesClient?.startLocation()
    }
    override fun stopLocating() {
        checkGuard()
        LocationService.INSTANCE.seriesClient?.stopLocation()
    }
    /**
     * Creates and configures seriesClient only on the first call, and does not start it. On later
     * calls the interval is not applied: after calls with 2000 and then 5000, the client keeps the
     * 2000 ms option, while a listener built from the newer callback is still set.
     */
    override fun requestLocationAt(interval: Long, callback: ResultCallback<LocationEntity?>) {
        checkGuard()
        if (LocationService.INSTANCE.seriesClient == null) {
            try {
                LocationService.INSTANCE.seriesClient = AMapLocationClient(AppContext.getContext())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val seriesLocOption = AMapLocationClientOption()
            seriesLocOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            seriesLocOption.setInterval(interval)
            // Once-location and once-latest are both off, so fixes keep coming at the interval.
            seriesLocOption.setOnceLocation(false)
            seriesLocOption.setOnceLocationLatest(false)
            // If the constructor threw, seriesClient is still null here and the option is not
            // applied.
            LocationService.INSTANCE.seriesClient?.setLocationOption(seriesLocOption)
        }
        // This runs on every call, even when the client already existed.
        LocationService.INSTANCE.seriesClient?.setLocationListener(LocationService.INSTANCE.SeriesLocationListener(callback))
    }

    // Signals the guard handler while a mode is set, otherwise clears the handler.
    private fun checkGuard() {
        // With no handler there is nothing to signal or clear.
        val handler = GuardState.handler ?: return
        // Modes "0" to "4" signal the handler. Any other mode clears it under GuardState.lock, so
        // later calls stop at the first line.
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> handler.signal(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.handler = null
            }
        }
    }
}
