package app.map.base2

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.common.ScreenUtils2
import app.log.logDefault
import app.map.camera.MapBoundsHolder
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker
import app.map.recommend.MarkerFactory
import app.order.cache.MapCacheDataSource
import app.order.cache.MapCacheManager
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.DriverLocationEntity
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.entity.vo.LocationVO.LocationVOType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.service.router.IMapFoundationService
import com.briletia.passenger.service.entity.AddressEntity
import com.t3.common.map.T3CameraUpdateFactory
import com.t3.common.map.T3TextureMapView
import com.t3.common.map.entity.T3LatLng
import f.j.init.AppContext

/**
 * Default (non shared-route) map of the order detail screen. It shows the order's route points,
 * the driver and custom spots with the marker factory and fits the camera to them.
 */
open class OrderMapFragment : BaseMapFragment(), MapEventListener {
    companion object {
        private const val TAG = "OrderMapFragment"
        const val INITIAL_STATE = 0

        /** The position is kept in the arguments under "key_latlng"; the camera starts there. */
        @JvmStatic
        fun newInstance(latLng: T3LatLng?): OrderMapFragment {
            val fragment = OrderMapFragment()
            fragment.arguments = Bundle().apply { putParcelable("key_latlng", latLng) }
            return fragment
        }
    }

    /** Car type of the order; it picks the car icon. */
    var carType: CarType = CarType.EXPRESS
    /** Car type the detail page last switched this map to. */
    var sctxType: CarType? = null
    /** Markers of the route points, spots and driver; clearMarkers removes them all. */
    @JvmField
    var markers: MutableList<MapMarker>? = mutableListOf()
    /** Scaled driver icon once loaded; null keeps the car-type icon. */
    var cachedBitmap: Bitmap? = null
    var findCarTips: String? = null
    var findCarLimitTips: String? = null
    @JvmField var speedRatio = 1.0f
    @JvmField var priorityStyle = false
    /**
     * The trip's origin, the destination, chartered-trip flag and waypoints chosen on the trip-change screen; the
     * waypoints, handed on last, show with the origin and the destination as the map's points (setCenterPoint),
     * fitted between the insets the screen last asked for (updateMapPadding).
     */
    var originAddress: AddressEntity? = null
    var destAddress: AddressEntity? = null
    var charteredTrip = false
    var passAddresses: List<AddressEntity>? = null
        set(value) {
            field = value
            fun vo(address: AddressEntity?, type: LocationVOType) = address?.let { LocationVO(T3LatLng(it.lat, it.lng), it.addressTitle, type) }
            setCenterPoint(arrayOf(vo(originAddress, LocationVOType.ORIGIN)) + value.orEmpty().map { vo(it, LocationVOType.PASSBY) } +
                vo(destAddress, LocationVOType.DEST), insetTop, insetBottom)
        }
    /** Insets (dp) at the map's top and bottom that the page's panels take (the last updateMapPadding or moveMapCenter). */
    private var insetTop = 0
    private var insetBottom = 0
    private var points: Array<out LocationVO>? = null
    private var locationMarker: MapMarker? = null
    private var routeLine: Polyline? = null

    /** Car icon cache of orders. */
    val spotCacheRepository: MapCacheDataSource by lazy { MapCacheManager.getCache(AppContext.getContext()) }

    fun getCarIconRepository(): MapCacheDataSource = spotCacheRepository

    private val mapService: IMapFoundationService?
        get() = ARouter.getInstance().navigation(IMapFoundationService::class.java)

    override fun getLayoutId() = R.layout.fragment_sctx

    override fun initView2(root: View, savedInstanceState: Bundle?) {
        mapView = root.findViewById<T3TextureMapView>(R.id.map)
        initMap(savedInstanceState)
        arguments?.getParcelable<T3LatLng>("key_latlng")?.let { mapService?.moveCameraTo(map, it) }
    }

    fun getCarIconRes(type: CarType?): Int = when (type) {
        CarType.TAXI -> R.drawable.home_car_taxi
        CarType.SPECIAL -> R.drawable.home_car_special
        else -> R.drawable.home_car_express
    }

    /** Numbers the pass-by points in route order (1, 2 ...). */
    fun adjustPassbyPositions(positions: Array<out LocationVO?>?) {
        var passIndex = 0
        positions?.forEachIndexed { index, vo ->
            vo?.position = index
            if (vo?.type == LocationVOType.PASSBY) vo.passIndex = ++passIndex
        }
    }

    /** Replaces the route point markers; with animate the camera is fitted to them. */
    fun showOrderPoints(animate: Boolean, locations: Array<out LocationVO?>?, source: String?) {
        logDefault(TAG, "showOrderPoints from $source")
        if (map == null || locations == null) return
        points = locations.filterNotNull().toTypedArray()
        for (vo in points!!) {
            val latLng = vo.latLng ?: continue
            val icon = when (vo.type) {
                LocationVOType.ORIGIN -> R.drawable.icon_origin_dot
                LocationVOType.DEST -> R.drawable.icon_dest_dot
                else -> when (vo.passIndex) { // the pass point's number (adjustPassbyPositions)
                    2 -> R.drawable.icon_passpoint_2
                    3 -> R.drawable.icon_passpoint_3
                    else -> R.drawable.icon_passpoint_1
                }
            }
            addMarker(BubbleMarkerOptions.BubbleMarkerOptionsBuilder(latLng.lng, latLng.lat).apply {
                this.icon = icon
                bubble = false
                title = if (vo.type == LocationVOType.ORIGIN) "起始点" else if (vo.type == LocationVOType.DEST) "终达点" else vo.address
            }.build())
        }
        if (animate) moveMapCenter(insetTop, insetBottom)
    }

    /** Shows the route points, the custom spot and the driver. */
    fun showDriverInfo(isToUser: Boolean, passby: Array<out LocationVO?>?, spot: CustomSpot?, driver: DriverLocationEntity?) {
        showOrderPoints(isToUser, passby, "showDriverInfo")
        if (spot != null && spot.getLatitude() != 0.0) {
            addMarker(BubbleMarkerOptions.BubbleMarkerOptionsBuilder(spot.getLongitude(), spot.getLatitude()).apply {
                icon = R.drawable.icon_pass_dot
                bubble = false
                title = spot.pointName
            }.build())
        }
        if (driver != null && driver.lat != 0.0) {
            val icon = ImageView(context)
            if (cachedBitmap != null) icon.setImageBitmap(cachedBitmap) else icon.setImageResource(getCarIconRes(carType))
            addDriverMarker(icon, driver)
        }
    }

    fun addDriverMarker(view: View, location: DriverLocationEntity) {
        if (map == null) return
        addMarker(BubbleMarkerOptions.BubbleMarkerOptionsBuilder(location.lng, location.lat).apply {
            this.view = view
            bubble = false
            anchorU = 0.5f
            anchorV = 0.5f
            title = location.address
        }.build())
    }

    private fun addMarker(options: BubbleMarkerOptions): MapMarker =
        MarkerFactory.instance2!!.addMarker(map!!, options).also {
            it.show()
            markers?.add(it)
        }

    /** Fits the camera to the points between the top and bottom insets (dp): 40 dp below the top, 20 above the bottom (as MapUtils.zoomToAddresses), 40 from the sides. */
    private fun fitPoints(latLngs: List<T3LatLng>, top: Int, bottom: Int) {
        if (map == null || latLngs.isEmpty()) return
        val builder = LatLngBounds.Builder()
        latLngs.forEach { builder.include(it.toAmapLatLng()) }
        val context = AppContext.getContext()
        val marginPx = ScreenUtils2.dp2px(context, 40)
        map!!.animateCamera(
            T3CameraUpdateFactory.newLatLngBoundsRect(
                MapBoundsHolder(builder.build()), marginPx, marginPx,
                ScreenUtils2.dp2px(context, top + 40), ScreenUtils2.dp2px(context, bottom + 20)
            )
        )
    }

    override fun setCenterPoint(locations: Array<out LocationVO?>?, top: Int, bottom: Int) {
        clearMarkers()
        locations?.let { RouteLocationTask(this, it.filterNotNull().toTypedArray(), false, "setCenterPoint").run() }
        moveMapCenter(top, bottom)
    }

    override fun onLocationSelected(location: LocationVO?, isToUser: Boolean) {
        val latLng = location?.latLng ?: return
        if (map == null) return
        locationMarker?.remove()
        locationMarker = addMarker(BubbleMarkerOptions.BubbleMarkerOptionsBuilder(latLng.lng, latLng.lat).apply {
            icon = R.drawable.icon_origin_dot
            title = location.address
        }.build())
        if (isToUser) mapService?.animateToLocation(map, latLng)
    }

    override fun showCarPositions(isToUser: Boolean, isRegion: Boolean, cityName: String?, vararg carLocations: LocationVO?) {
        if (map == null) return
        for (vo in carLocations) {
            val latLng = vo?.latLng ?: continue
            addMarker(BubbleMarkerOptions.BubbleMarkerOptionsBuilder(latLng.lng, latLng.lat).apply {
                icon = getCarIconRes(carType)
                bubble = false
                anchorV = 0.5f
            }.build())
        }
        if (isToUser) fitPoints(carLocations.mapNotNull { it?.latLng }, 0, 0)
    }

    override fun showCustomSpots(isToUser: Boolean, clearOld: Boolean, spot: CustomSpot?, vararg spots: LocationVO?) {
        if (clearOld) clearMarkers()
        showRoutePoints(isToUser, spots, spot, null)
    }

    /** Numbers the pass points, then shows them with the spot and the driver (RouteRefreshTask moves the camera to them). */
    private fun showRoutePoints(isToUser: Boolean, spots: Array<out LocationVO?>?, spot: CustomSpot?, driver: DriverLocationEntity?) {
        if (isToUser) {
            RouteRefreshTask(this, spots?.filterNotNull()?.toTypedArray(), spot, driver).run()
        } else {
            spots?.let { RouteLocationTask(this, it.filterNotNull().toTypedArray(), false, "showDriverInfo").run() }
            showDriverInfo(false, null, spot, driver)
        }
    }

    override fun showCustomSpotsWithDriver(
        isToUser: Boolean, clearOld: Boolean, spot: CustomSpot?, driver: DriverLocationEntity?, vararg spots: LocationVO?
    ) {
        if (clearOld) clearMarkers()
        showRoutePoints(isToUser, spots, spot, driver)
    }

    override fun showMarkerTitle(title: String?, content: String?) {
        locationMarker?.marker?.apply {
            this.title = title
            snippet = content
            showInfoWindow()
        }
    }

    override fun updateMarkers(locations: Array<out LocationVO?>?, zoom: Int, view: Int) {
        clearMarkers()
        locations?.let { RouteLocationTask(this, it.filterNotNull().toTypedArray(), false, "updateMarkers").run() }
        locations?.firstOrNull()?.latLng?.let { if (zoom > 0) moveCamera(it, zoom) }
    }

    override fun onRouteDrawn(linePoints: List<T3LatLng?>?) {
        routeLine?.remove()
        routeLine = null
        val line = linePoints?.filterNotNull()
        if (map == null || line.isNullOrEmpty()) return
        routeLine = map!!.addPolyline(PolylineOptions().addAll(line.map { it.toAmapLatLng() }))
    }

    override fun setZoomLevel(zoomLevel: Float) {
        map?.moveCamera(T3CameraUpdateFactory.zoomTo(zoomLevel))
    }

    override fun onZoomChanged(oldLevel: Int, newLevel: Int) {
        logDefault(TAG, "onZoomChanged $oldLevel -> $newLevel")
    }

    override fun setLoading(show: Boolean) {
        if (show) showLoading() else dismissLoading()
    }

    override fun moveCamera(latLng: T3LatLng?, zoom: Int) {
        if (latLng != null) mapService?.setMapZoom(map, latLng, zoom)
    }

    override fun clearMarkers() {
        markers?.forEach { it.remove() }
        markers?.clear()
        locationMarker = null
        routeLine?.remove()
        routeLine = null
    }

    override fun moveToCenter(latLng: T3LatLng?, y: Int) {
        if (latLng == null || map == null) return
        map!!.moveCamera(T3CameraUpdateFactory.newLatLng(latLng))
        map!!.moveCamera(T3CameraUpdateFactory.scrollBy(0f, y.toFloat()))
    }

    override fun moveMapCenter(top: Int, bottom: Int) = updateMapPadding(top, bottom)

    override fun updateMapPadding(top: Int, bottom: Int) {
        insetTop = top
        insetBottom = bottom
        fitPoints(points?.mapNotNull { it.latLng } ?: emptyList(), top, bottom)
    }

    override fun refreshMarkers(isToUser: Boolean, clearOld: Boolean, spot: CustomSpot?, driver: DriverLocationEntity?, showRoute: Boolean) {
        if (clearOld) clearMarkers()
        val route = points
        showRoutePoints(isToUser, route, spot, driver)
        if (showRoute) onRouteDrawn(route?.mapNotNull { it.latLng })
    }

    override fun setFindCarTips(tips: String?, limitTips: String?) {
        findCarTips = tips
        findCarLimitTips = limitTips
        showMarkerTitle(tips, limitTips)
    }

    override fun setSpeedRatio(ratio: Float) {
        speedRatio = ratio
    }

    override fun setPriorityStyle(priority: Boolean) {
        priorityStyle = priority
    }
}
