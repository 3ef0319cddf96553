/*
 * Exposes map operations to other modules through a router-registered service: geocoding, reverse
 * geocoding, route planning, POI search, current location, and point-in-area checks for pickup and
 * drop-off points. Methods that return an Observable either delegate to the injected
 * LocationRepository or wrap a subscriber object in Observable.create, so no work starts until a
 * caller subscribes. Both availability checks follow one path: fetch the organisation's spot JSON
 * through SelectorState, parse it into CustomSpotData, pick an area list, and test the point
 * against polygon fences. init must run first, because it fills the lateinit repository that
 * reverseGeocode, getCurrentLocation and searchPoi read.
 */
package app.map.address

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.common.AppCommonUtils
import app.callback2.LocationStore
import app.location.LocationEvent
import app.factory.LocationRepository
import app.factory.PoiSearchOnSubscribe
import app.factory.PoiSearchSubscriber
import app.factory.RoutePlanSubscriber
import app.log.isPointInPolygon
import app.log.logDefault
import app.map.spot.MapUtils
import app.router.RouterBody
import app.router.Router
import app.util2.Action1
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.Observable
import javax.inject.Inject
import map.selector.SelectorState
import app.util2.getAlightingAreas
import app.util2.getAreaList
import app.util2.getOrgReverseAreas
import app.util2.getReverseAreas

@Route(path = "/map/service")
class MapServiceImpl: IMapArouterService {

    /**
     * Filled by AppCommonUtils.injectMembers in init; reading it before init throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    @Inject
    lateinit var dataSource: LocationRepository

    var name: String? = null
    override fun postMapEvent(event: MapEvent) {
        // The event travels under the key "keySwitchCity" with this class as sender, so only
        // listeners on that key receive it.
        val routeBody = RouterBody("keySwitchCity", event)
        Router.post(MapServiceImpl::class.java, routeBody)
    }

    override fun geocodeAddress(adCode: String): Observable<T3LatLng> {
        // Observable.create is lazy: the PoiSearchSubscriber runs its lookup for adCode only when
        // someone subscribes, and again for each new subscriber.
        return Observable.create(
            PoiSearchSubscriber(
                adCode
            )
        ) as Observable<T3LatLng>
    }

    @SuppressLint("CheckResult")
    override fun reverseGeocode(location: T3LatLng): Observable<AddressEntity> {
        return dataSource.reverseGeocode(location)
    }

    override fun planRoute(
        from: AddressEntity,
        to: AddressEntity,
        through: MutableList<AddressEntity>?
    ): Observable<LocationEvent> {
        // The optional waypoint list is passed on unchanged, null included; planning starts only
        // on subscription.
        return Observable.create(
            RoutePlanSubscriber(
                from,
                to,
                through
            )
        ) as Observable<LocationEvent>
    }

    /**
     * The callback is invoked exactly once on every path. The out-of-range fence is checked only
     * while LocationStore.shouldLocate() is true. A point inside a reverse fence for the current
     * car type is refused even if it also lies in a service area.
     */
    override fun checkCityAvailable(orgId: String?, location: T3LatLng, action: Action1<Boolean>) {
        if (LocationStore.shouldLocate()) {
            if (isInOutOfCity(orgId, location, LocationStore.defaultCarType)) {
                action.call(false)
                return
            }
        }

        if (isInCity(orgId,location)) {
            action.call(true)
        }else {
            action.call(false)
        }
    }

    /**
     * 检测该点是否位于区域的围栏内或区域范围内
     */
    private fun isInCity(adCode: String?, location: T3LatLng): Boolean {
        if (!TextUtils.isEmpty(adCode)) {
            // A blank adCode, a missing lookup result, unparsable JSON or a null area list all end
            // at the final return false.
            var result = SelectorState.findForward(adCode)
            if (!TextUtils.isEmpty(result)) {
                var spot = JsonUtils2.fromJson<CustomSpotData>(result, CustomSpotData::class.java)
                if (spot != null) {
                    var areaList = PassengerUtils.getAreaList(spot)
                    if (areaList != null) {
                        // forEach is inline, so each return true leaves isInCity itself and stops
                        // at the first matching area.
                        areaList.forEach {
                            // An area whose polygon list is null is skipped entirely, including
                            // the isLocationInArea fallback below.
                            if (it != null && it.polygonAreaCoordinateList != null) {
                                //围栏
                                it.polygonAreaCoordinateList.forEach {
                                    if (it != null && it.isPointInPolygon(location)) {
                                        return true
                                    }
                                }
                                //判断点是否在区域内
                                val inArea = MapUtils.isLocationInArea(location, it)
                                if (inArea) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }


    /*
    * 该点位于当前业务类型区域的围栏内时返回 true（出范围）
    * */
    private fun isInOutOfCity(
        orgId: String?,
        location: T3LatLng,
        defaultCarType: CarType
    ): Boolean {
        if (!TextUtils.isEmpty(orgId)) {
            var result = SelectorState.findForward(orgId)
            if (!TextUtils.isEmpty(result)) {
                var spot = JsonUtils2.fromJson<CustomSpotData>(result, CustomSpotData::class.java)
                if (spot != null) {
                    var areaList = PassengerUtils.getOrgReverseAreas(spot)
                    if (areaList != null) {
                        // Aggregate, enterprise, chartered and taxi share the express fences. For
                        // example, TAXI becomes EXPRESS, and getType(EXPRESS) is then compared
                        // with each area's businessType.
                        val apiCarType =
                            if (defaultCarType == CarType.AGGREGATE || defaultCarType == CarType.ENTERPRISE || defaultCarType == CarType.CHARTERED || defaultCarType == CarType.TAXI) {
                                CarType.EXPRESS
                            } else defaultCarType
                        val targetCarType = CarType.getType(apiCarType)
                        // Only fences of areas whose businessType equals targetCarType count;
                        // fences of other business types are ignored.
                        for (area in areaList) {
                            if (area != null && area.polygonAreaCoordinateList != null && area.businessType == targetCarType) {
                                for (points in area.polygonAreaCoordinateList) {
                                    if (points != null && points.isPointInPolygon(
                                            location
                                        )
                                    ) {
                                        return true
                                    }
                                }
                            }
                        }

                        // A reverse-area list with no matching fence yields the same false as
                        // missing data.
                        return false
                    }
                }
            }
        }
        return false
    }

    /*
    * 下车点位于当前业务类型区域的围栏内时返回 true（出范围）
    * */
    private fun isInAlightingOutOfCity(
        orgId: String?,
        location: T3LatLng?,
        defaultCarType: CarType
    ): Boolean {
        // A null location returns false before any lookup, so checkPoiAvailable then reaches
        // isInAlightingArea, which also rejects it.
        if (location != null && !TextUtils.isEmpty(orgId)) {
            var result = SelectorState.findForward(orgId)
            if (!TextUtils.isEmpty(result)) {
                var spot = JsonUtils2.fromJson<CustomSpotData>(result, CustomSpotData::class.java)
                if (spot != null) {
                    // Apart from the null-location guard, this differs from isInOutOfCity only in
                    // reading getReverseAreas instead of getOrgReverseAreas.
                    var areaList = PassengerUtils.getReverseAreas(spot)
                    if (areaList != null) {
                        val apiCarType =
                            if (defaultCarType == CarType.AGGREGATE || defaultCarType == CarType.ENTERPRISE || defaultCarType == CarType.CHARTERED || defaultCarType == CarType.TAXI) {
                                CarType.EXPRESS
                            } else defaultCarType
                        val targetCarType = CarType.getType(apiCarType)
                        for (area in areaList) {
                            if (area != null && area.polygonAreaCoordinateList != null && area.businessType == targetCarType) {
                                for (points in area.polygonAreaCoordinateList) {
                                    if (points != null && points.isPointInPolygon(
                                            location
                                        )
                                    ) {
                                        return true
                                    }
                                }
                            }
                        }

                        return false
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("CheckResult")
    override fun moveMapToLocation(location: T3LatLng) {
        logDefault("MapServiceImpl#regeocodeSearch", location.toString())
        // The location service is resolved through ARouter on every call. The result goes to an
        // AddressEnrichCallback that holds this service.
        ARouter.getInstance().navigation(ILocationRouterService::class.java).reverseGeocode(
            location.lat,
            location.lng,
            AddressEnrichCallback(this)
        )
        // The tracking event is sent once the request has been issued, whatever the later geocode
        // result.
        TrackDataAPI.instance().track("23", "0199.000.002.001", "101")
    }

    /**
     * Same order as checkCityAvailable, but it uses the drop-off area lists: the reverse fences
     * via isInAlightingOutOfCity first, then the drop-off areas.
     */
    override fun checkPoiAvailable(orgId: String?, location: T3LatLng?, action: Action1<Boolean>) {
        if (LocationStore.shouldLocate()) {

            if (isInAlightingOutOfCity(orgId, location, LocationStore.defaultCarType)) {
                action.call(false)
                return
            }
        }
        if (isInAlightingArea(orgId, location)) {
            action.call(true)
        } else {
            action.call(false)
        }
    }

    /**
     * 目的地设置下车接载点位置
     */
    private fun isInAlightingArea(orgId: String?, location: T3LatLng?): Boolean {
        if (location != null && !TextUtils.isEmpty(orgId)) {
            var result = SelectorState.findForward(orgId)
            if (!TextUtils.isEmpty(result)) {
                var spot = JsonUtils2.fromJson<CustomSpotData>(result, CustomSpotData::class.java)
                if (spot != null) {
                    // The drop-off areas use the same fence-then-area test as isInCity, with the
                    // same non-local returns on the first match.
                    var areaList = PassengerUtils.getAlightingAreas(spot)
                    if (areaList != null) {
                        areaList.forEach { area ->
                            if (area != null && area.polygonAreaCoordinateList != null) {
                                //围栏
                                area.polygonAreaCoordinateList.forEach { point ->
                                    if (point != null && point.isPointInPolygon(location)) {
                                        return true
                                    }
                                }

                                //判断点是否在区域内
                                val inArea = MapUtils.isLocationInArea(location, area)
                                if (inArea) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun getCurrentLocation(): Observable<AddressEntity> {
        // Delegates to the repository, so init must have run before this is called.
        return dataSource.getMyLocation()
    }

    override fun searchPoi(
        keyword: String,
        cityName: String
    ): Observable<List<AddressEntity>> {
        // The repository is captured when the Observable is built; the search runs on subscription
        // with the given keyword and city name.
        return Observable.create(
            PoiSearchOnSubscribe(
                dataSource,
                keyword,
                cityName
            )
        ) as Observable<List<AddressEntity>>
    }

    override fun init(context: Context?) {
        // Injects members into this instance, which sets dataSource; the context argument is not
        // used.
        AppCommonUtils.injectMembers(this)
    }
}
