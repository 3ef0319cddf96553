/*
 * Provides helpers for the passenger map: building a route view whose focused or selected route
 * reaches the caller as a comma-joined string, styling routes, checking and measuring coordinates,
 * finding pickup spots by id in cached or freshly loaded area data, and fitting the camera around
 * addresses. State is shared through the mutable object fields. initRouteView reads routeStyle and
 * zoomLevel and stores the view it builds in routeView, so those two fields should be set before
 * it runs. Every public method except findSpotById and getValidUid calls checkGuard first, and so
 * do the route and end-point callbacks.
 */
package app.map.spot

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.log.calculateDistance
import app.log.logDefault
import f.j.init.AppContext
import app.map.camera.CameraState
import app.map.camera.MapBoundsHolder
import app.map.marker.BubbleMarkerOptions
import app.route.callback.PassengerRouteController
import app.map.passenger.EndPositionForwarder
import app.map.passenger.PassengerNavi
import app.map.passenger.RouteItemEntity
import app.map.passenger.RouteOptionsHolder
import app.map.passenger.RouteSelectCallback
import app.map.passenger.SelectRouteAdapter
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.util2.Action1
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import map.selector.SelectorState
import app.order.cache.MapCacheManager
import app.map.recommend.MarkerFactory
import app.map.marker.CoordinateStringCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLngBounds
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomArea
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.IMapFoundationService
import guard.PendingRequestHolder
import app.util2.getDistanceBetween

object MapUtils {
    /**
     * Style handed to each new PassengerNavi in initRouteView; createRouteStyle builds a holder
     * but does not assign it here, so the caller must store it.
     */
    @JvmField
    var routeStyle: RouteOptionsHolder? = null
    /**
     * Feeds the bottom route margin in initRouteView as 60 * (zoomLevel - 2) + 460 dp: the default
     * 2 gives 460dp, and 3 gives 520dp.
     */
    @JvmField
    var zoomLevel: Int = 2
    @JvmField
    var routeConfig: PassengerRouteController? = null
    /**
     * Holds the view built by the latest initRouteView call; each call replaces it.
     */
    @JvmField
    var routeView: PassengerNavi? = null
    @JvmField
    var lastAddress: AddressEntity? = null

    // Reports to the installed guard state for the known modes, otherwise drops it.
    private fun checkGuard() {
        // With no state installed, the mode is not looked at and nothing happens.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state?.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    // Clearing under the shared lock keeps other threads from reporting through a
                    // state that is being dropped.
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    /**
     * Builds the route view and applies auto-zoom settings and margins to its managers. It then
     * connects route focus, selection and errors to pathCallback, and relay end-point changes to a
     * marker on map. If 40dp converts to 120px and zoomLevel is 2, the margins are 360 and 360 for
     * the first two sides, 360 for the third (120 + 240 raw pixels) and 60 plus the pixels of
     * 460dp for the fourth.
     */
    @JvmStatic
    fun initRouteView(context: Context?, map: T3Map?, pathCallback: PathCallback?, pathInfo: String?): PassengerNavi? {
        checkGuard()
        routeView = PassengerNavi(context, map, routeStyle)

        // The routeManager settings below enable auto zoom on this view even though
        // createRouteStyle disables it in the style options.
        routeView!!.initMap(map)
        routeView!!.routeManager.setAutoZoomToSpanEnable(true)
        routeView!!.routeManager.setForceZoomToSpanWhenRouteUpdate(true)
        routeView!!.routeManager.setAutoZoomToSpanInterval(Int.MAX_VALUE)
        val mapPaddingLeftPx = ScreenUtils2.dpToPixels(AppContext.getContext(), 40f)
        val bottomDp =
            ScreenUtils2.dpToPixelsInt(AppContext.getContext(), 60 * (zoomLevel - 2) + 460)
        routeView!!.selectManager?.setNavigationLineMargin(
            mapPaddingLeftPx * 3,
            mapPaddingLeftPx * 3,
            mapPaddingLeftPx + 240,
            mapPaddingLeftPx / 2 + bottomDp
        )
        routeView!!.selectManager?.setPassengerSelectRouteCallback(
            SelectRouteAdapter(
                routeView, object : RouteSelectCallback {
                    override fun onFocusRoute(routeItem: RouteItemEntity) {
                        checkGuard()
                        logDefault(
                            "MapUtils",
                            "onFocusRoute: " + JsonUtils2.toJson(routeItem)
                        )
                        // The route string has the form lng,lat,time,traffic,distance,pathInfo,
                        // with pathInfo appended as passed in, including a literal null.
                        val routeInfo =
                            routeItem.lng.toString() + "," + routeItem.lat + "," + routeItem.time + "," + routeItem.traffic + "," + routeItem.distance + "," + pathInfo
                        // A non-null pathCallback receives the route string through
                        // handleCoordinates.
                        if (pathCallback != null) {
                            pathCallback.handleCoordinates(routeInfo)
                            logDefault("MapUtils", "onFocusRoute pathInfo = $routeInfo")
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        checkGuard()
                        logDefault(
                            "MapUtils",
                            "onError: code: " + code + "---msg: " + message
                        )
                        // Codes above 3002 end here without a callback. Codes of 3002 or lower
                        // send an empty string, so the caller must treat "" as no route.
                        if (code > 3002) return

                        if (pathCallback != null) {
                            pathCallback.handleCoordinates("")
                        }
                    }

                    override fun onSelectRoute(routeItems: MutableList<RouteItemEntity?>): Boolean {
                        checkGuard()
                        logDefault(
                            "MapUtils",
                            "onSelectRoute: " + JsonUtils2.toJson(routeItems)
                        )
                        // Only the first route is reported. An empty list throws here, and a null
                        // first item throws on the next line.
                        val routeItem = routeItems[0]
                        val routeInfo =
                            routeItem!!.lng.toString() + "," + routeItem.lat + "," + routeItem.time + "," + routeItem.traffic + "," + routeItem.distance + "," + pathInfo
                        if (pathCallback != null) {
                            pathCallback.handleCoordinates(routeInfo)
                            logDefault("MapUtils", "onSelectRoute pathInfo = $routeInfo")
                        }
                        // Returns false to the select callback after reporting.
                        return false
                    }
                }
            )
        )

        routeView!!.routeManager.setRelayOrderInfoCallback(EndPositionForwarder(routeView, object : PassengerNavi.EndPointListener {
            override fun onEndPointChanged(t3LatLng: T3LatLng?) {
                checkGuard()
                // 获取t3LatLng，添加图标到中转单终点位置
                if (t3LatLng != null) {
                    // Anchor (0.5, 1) puts the bottom centre of the dot on the relay destination.
                    // The marker needs MarkerFactory.instance2 and map to be non-null, or the !!
                    // throws.
                    val builder = BubbleMarkerOptions.BubbleMarkerOptionsBuilder(
                        t3LatLng.lng, t3LatLng.lat
                    )
                    builder.icon = R.drawable.icon_pass_dot
                    builder.clickable = false
                    builder.anchorU = 0.5f
                    builder.anchorV = 1f
                    val options = builder.build()
                    val mapMarker = MarkerFactory.instance2!!.addMarker(map!!, options)
                    mapMarker.show()
                    if (mapMarker.marker != null) {
                        // The string tag marks this marker as the relay destination point so other
                        // map code can tell it apart.
                        mapMarker.marker.setObject("relayOrderDestPoint")
                    }
                }
            }
        }))
        return routeView
    }

    /**
     * 判断是说明地点、目的地
     */
    @JvmStatic
    fun isLocationInArea(destAddress: T3LatLng?, customArea: CustomArea): Boolean {
        checkGuard()
        // A null spot list, or a destination that matches no spot, gives false.
        if (customArea.realPointList != null) {
            // Every non-null spot is compared; the first one matching the destination gives true.
            for (customSpot in customArea.realPointList!!) {
                if (customSpot != null) {
                    // The constructor takes latitude first, then longitude, matching the
                    // T3LatLng(lat, lng) order used elsewhere here.
                    val pointLatLng = T3LatLng(customSpot.latitude, customSpot.longitude)
                    val result = isSameLocation(pointLatLng, destAddress)
                    if (result) return true
                }
            }
        }
        return false
    }

    /**
     * 判断是否两个点是否相同 相差0.5米判数
     */
    @JvmStatic
    fun isSameLocation(point1: T3LatLng?, point2: T3LatLng?): Boolean {
        checkGuard()
        // Invalid points are never equal. Exact coordinate matches skip the distance call.
        // Otherwise points 0.4m apart count as the same, and points 0.6m apart do not.
        return if (!isValidLatLng(point1) || !isValidLatLng(point2)) false else if ((point1!!.lng == point2!!.lng && point1.lat == point2.lat)) true else calculateDistance(
            point1,
            point2
        ) <= 0.5f
    }

    /**
     * 判断是否有效的经纬度信息
     */
    @JvmStatic
    fun isValidLatLng(latlng: T3LatLng?): Boolean {
        checkGuard()
        // Both parts must be strictly positive, so any point with a zero or negative latitude or
        // longitude counts as invalid.
        return latlng != null && latlng.lat > 0.0 && latlng.lng > 0.0
    }

    /**
     * 获取两点间的距离，无效坐标时返回 -1
     */
    @JvmStatic
    fun getDistance(locPointA: T3LatLng?, locPointB: T3LatLng?): Float {
        checkGuard()
        if (!isValidLatLng(locPointA) || !isValidLatLng(locPointB)) {
            // -1 marks invalid input; a real distance is never negative, so callers can test for
            // it.
            return -1f
        }
        return PassengerUtils.getDistanceBetween(locPointA!!, locPointB!!)
    }

    @JvmStatic
    fun isNotEmpty(collection: List<*>?): Boolean {
        checkGuard()
        return collection != null && !collection.isEmpty()
    }

    @JvmStatic
    fun createRouteStyle(): RouteOptionsHolder? {
        checkGuard()
        val context: Context = AppContext.getContext()
        // This local shadows the routeStyle field, which stays unchanged; the built holder is only
        // returned.
        val routeStyle = RouteOptionsHolder()
        /*路线样式配置：
        * 基础配置：车图标、起点图标、终点图标、导航路线图标、步行路线图标
        * 途经点配置：途经点图标
        * 详细路线配置：路线宽度、各拥堵状态的选中及未选中图标*/
        routeStyle!!.setCarIcon(R.drawable.icon_transparent)
        // Start, end, passed-trace, walk and normal way-point images use the transparent drawable,
        // so only the route lines and the start way point show.
        routeStyle.routeOptionBuilder
            .startPointIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent))
        routeStyle.routeOptionBuilder
            .endPointIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent))
        routeStyle.routeOptionBuilder
            .defaultRouteRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_green)) //标准路线
        routeStyle.routeOptionBuilder
            .passedTraceRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent)) //行驶过的轨迹
        routeStyle.routeOptionBuilder
            .smoothTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_green))
        routeStyle.routeOptionBuilder
            .smoothTrafficUnSelectRes(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_call_route_green_unselect
                )
            )
        routeStyle.routeOptionBuilder
            .slowTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_slow))
        routeStyle.routeOptionBuilder
            .slowTrafficUnSelectRes(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_call_route_slow_unselected
                )
            )
        routeStyle.routeOptionBuilder
            .jamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_jam))
        routeStyle.routeOptionBuilder
            .jamTrafficUnSelectRes(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_call_route_jam_unselected
                )
            )
        routeStyle.routeOptionBuilder
            .unknownTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_unkown))
        routeStyle.routeOptionBuilder
            .unknownTrafficUnSelectRes(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_call_route_unkown_unselected
                )
            )
        routeStyle.routeOptionBuilder
            .veryJamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_route_veryjam))
        routeStyle.routeOptionBuilder
            .veryJamTrafficUnSelectRes(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_call_route_veryjam_unselected
                )
            ) //非常拥堵
        routeStyle.routeOptionBuilder
            .setStartWayPointDescriptor(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.pass
                )
            )

        routeStyle.routeOptionBuilder
            .walkRouteRes(
                BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent)
            )

        routeStyle.routeOptionBuilder
            .setNormalWayPointDescriptor(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_transparent
                )
            )
        // The line width is 23dp converted to pixels for the current screen.
        val routeLineWidth = ScreenUtils2.dpToPixels(context, 23f).toFloat()
        routeStyle.routeOptionBuilder.routeLineWidth(routeLineWidth)
        //禁用缩放、上传用户位置，隐藏自车图标
        routeStyle.routeOptionBuilder.setAutoZoomToSpanEnable(false)
        routeStyle.routeOptionBuilder.forceZoomToSpanWhenRouteUpdate(false)
        routeStyle.routeOptionBuilder
            .userLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_current_location))
        routeStyle.routeOptionBuilder.setUserLocationUploadEnable(false)
        routeStyle.routeOptionBuilder.setUserLocationVisible(false)

        return routeStyle
    }

    @JvmStatic
    fun createMarkerOptions(amenityTag: View?, position: T3LatLng?): BubbleMarkerOptions {
        checkGuard()
        // position must be non-null or the !! throws; the marker shows amenityTag as its view.
        val builder = BubbleMarkerOptions.BubbleMarkerOptionsBuilder(position!!.lng, position.lat)
        builder.view = amenityTag
        builder.clickable = false
        builder.infoWindowEnable = false //关闭默认的弹窗
        return builder.build()
    }

    @JvmStatic
    fun loadCustomSpot(
        context: Context?,
        customspotsJson: String?,
        spotId: String?,
        callback: Action1<CustomSpot?>?
    ) {
        checkGuard()
        var customSpot: CustomSpot? = null
        // Missing input answers null at once; callback itself must be non-null on every path, or
        // the !! throws.
        if (context == null || TextUtils.isEmpty(customspotsJson) || TextUtils.isEmpty(spotId)) {
            callback!!.call(customSpot)
            return
        }

        //1、先看是否当前自定义数据里面包含
        //2、不包含则通过缓存加载
        val customSpotsCache = SelectorState.findReverse(customspotsJson)
        if (!TextUtils.isEmpty(customSpotsCache)) {
            val customSpotData = JsonUtils2.fromJson<CustomSpotData>(
                customSpotsCache,
                CustomSpotData::class.java
            )
            var areaList: MutableList<CustomArea?>? = null
            if (customSpotData != null) {
                // Unparseable data or a null area list leads findSpotById to return null, which
                // reaches callback.
                areaList = customSpotData.areaList
            }
            customSpot = findSpotById(
                areaList,
                spotId
            )
            callback!!.call(customSpot)
        } else {
            MapCacheManager.loadCustomSpots(
                context,
                customspotsJson!!,
                BoardingAreaCallback(callback, spotId)
            )
        }
    }

    @JvmStatic
    fun secondsToMinutes(seconds: Long): Int {
        checkGuard()
        // Rounds half up: 89s gives 1.48 and so 1, 90s gives 2, and 29s gives 0.
        return Math.round(seconds / 60f)
    }

    /**
     * 上车点
     */
    @JvmStatic
    fun findSpotById(areas: MutableList<CustomArea?>?, spotId: String?): CustomSpot? {
        // Returns null for a null or empty area list or an empty id.
        if (areas == null || areas.size <= 0 || TextUtils.isEmpty(spotId)) {
            return null
        }

        for (customArea in areas) {
            if (customArea != null && customArea.realPointList != null) {
                // Areas and spots are scanned in list order, and the first spot whose pointId
                // equals spotId wins; null areas and spots are skipped.
                for (customSpot in customArea.realPointList!!) {
                    if (customSpot != null) {
                        if (spotId == customSpot.pointId) {
                            return customSpot
                        }
                    }
                }
            }
        }

        return null
    }

    @JvmStatic
    fun getValidUid(address: AddressEntity?): String? {
        if (address == null) {
            return null
        }
        val uid = address.uid
        // 长度超过15的uid返回null
        return if (TextUtils.isEmpty(uid) || uid!!.length <= 15) {
            uid
        } else null
    }

    /**
     * true：缩放级别不同，且两个中心点相同或相距不足20米
     */
    @JvmStatic
    fun isSameNavigationPoint(oldPoint: CameraState?, newPoint: CameraState?): Boolean {
        checkGuard()
        if (oldPoint == null || newPoint == null) {
            return false
        }
        // This simplifies to: zooms differ AND (targets equal OR under 20 apart). Zoom 15 and 16
        // with targets 12 apart gives true. Equal zooms always give false.
        val isSamePoint =
            !(oldPoint.zoom == newPoint.zoom || !oldPoint.target.equals(newPoint.target) && !(calculateDistance(
                oldPoint.target,
                newPoint.target
            ) < 20f))
        return isSamePoint
    }

    /**
     * left and top are dp values, converted below into the start and bottom padding for the
     * overlay call.
     */
    @JvmStatic
    fun zoomToAddresses(aMap: T3Map?, left: Int, top: Int, addresses: List<AddressEntity?>?) {

        checkGuard()

        logDefault("map", "使地图显示到屏幕合适的位置 " + left + "    " + top)

        var latLngBounds: LatLngBounds? = null
        val builder = LatLngBounds.Builder()
        // An empty or null list leaves the camera unchanged.
        if (AppCommonUtils.isEmptyCollection(addresses)) {
            logDefault("map", " address  is null!")
            return
        }
        for (addr in addresses!!) {
            // Every entry must be non-null or the !! throws.
            builder.include(addr!!.latlng?.toAmapLatLng())
            logDefault("map", "addresses " + addr.latlng)
        }

        val mapStartPadding: Int = ScreenUtils2.dpToPixelsInt(
            AppContext.getContext(), left
        )
        val mapBottomPadding: Int = ScreenUtils2.dpToPixelsInt(
            AppContext.getContext(), top
        )
        latLngBounds = builder.build()

        val mapBoundHolder: MapBoundsHolder? =
            if (latLngBounds != null) MapBoundsHolder(latLngBounds) else null
        if (mapBoundHolder == null) {
            return
        }
        val service: IMapFoundationService? = ARouter.getInstance()
            .navigation(IMapFoundationService::class.java)
        if (mapBoundHolder.northEast == null || mapBoundHolder.southWest == null) {
            return
        }
        // The spans are computed from the bounds corners in degrees; a single address gives a span
        // of 0 in both.
        val deltaLat: Double = mapBoundHolder.northEast!!.lat - mapBoundHolder.southWest!!.lat
        val deltaLng: Double = mapBoundHolder.northEast!!.lng - mapBoundHolder.southWest!!.lng
        val delta = 0.000005
        // Bounds narrower than 0.000005 degrees in either direction cannot be fitted, so the
        // camera only moves to the north-east corner.
        if (deltaLat < delta || deltaLng < delta) {
            service!!.animateToLocation(aMap, mapBoundHolder.northEast)
        } else {
            val mapPaddingLeftPx: Int = ScreenUtils2.dpToPixelsInt(
                AppContext.getContext(), 40
            )
            // The first two paddings are 3 * 40dp. The last two add 40dp to the converted left
            // value and 20dp to the converted top value. service must be found through ARouter, or
            // the !! throws.
            service!!.drawRouteOverlay(
                aMap,
                mapBoundHolder,
                mapPaddingLeftPx * 3,
                mapPaddingLeftPx * 3,
                mapStartPadding + mapPaddingLeftPx,
                mapBottomPadding + mapPaddingLeftPx / 2
            )
        }
    }

    interface PathCallback {
        /**
         * Receives lng,lat,time,traffic,distance,pathInfo for a focused or selected route, or an
         * empty string for route errors with codes up to 3002.
         */
        fun handleCoordinates(coords: String?)
    }
}
