package app.map.base2

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import app.common.ScreenUtils2
import app.log.logDefault
import app.map.marker.BubbleMarkerOptions
import app.map.carousel.OrderBubbleAdapter
import app.map.marker.MapMarker
import app.map.passenger.EndPositionForwarder
import app.map.passenger.PassengerNavi
import app.map.passenger.RouteOptionsHolder
import app.map.recommend.MarkerFactory
import app.order.cache.MapCacheDataSource
import app.order.cache.MapCacheManager
import app.util2.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.sctx.OrderProperty
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.entity.vo.LocationVO.LocationVOType
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.RouteStatusChangeEntity
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.service.router.IMapFoundationService
import com.t3.common.map.T3TextureMapView
import com.t3.common.map.entity.T3LatLng
import f.j.init.AppContext

/**
 * Pickup map of the order detail screen (shared driver/passenger route, SCTX). The route, the car
 * and the order state go through the SCTX route manager in routeView.
 */
open class SctxMapFragment : BaseMapFragment(), ISctxMapProvider {
    companion object {
        private const val TAG = "SctxMapFragment"

        @JvmStatic
        fun newInstance(latLng: T3LatLng?): SctxMapFragment = newInstanceWithIcon(latLng, 0)

        /** carIcon is the car drawable of the route; 0 keeps the express car. */
        @JvmStatic
        fun newInstanceWithIcon(latLng: T3LatLng?, carIcon: Int): SctxMapFragment {
            val fragment = SctxMapFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("key_latlng", latLng)
                putInt("key_car_icon", carIcon)
            }
            return fragment
        }
    }

    /** Route callback owner handed to the SCTX route manager. */
    class FragmentRouteListener(@JvmField val fragment: SctxMapFragment) : PassengerNavi.EmptyListener

    @JvmField var routeView: PassengerNavi? = null
    val routeStyle = RouteOptionsHolder()
    /** Car drawable set by newInstanceWithIcon or setMode; 0 is the default express car. */
    var carIconRes = 0
    /** Extra markers (spots, pass points) drawn over the route. */
    @JvmField
    var mapMarkers: MutableList<MapMarker>? = mutableListOf()
    var orderKey: String? = null
    var orderId: String? = null
    @JvmField var routeStatus = RouteStatusChangeEntity()
    var orderProperty: OrderProperty? = null
    var routeLocations: Array<out LocationVO?>? = null
    @JvmField var currentLatLng: T3LatLng? = null
    var waitTotal = -1
    var waitProgress = -1
    /** Figure shown with the car (distance or fare), given by updateProgress and setZoom. */
    var bubbleValue = -1.0
    /** The car marker's bubble (the map's info window): the driver's distance and minutes, the running fare. */
    private val bubble by lazy { OrderBubbleAdapter() }

    fun getInfoWindow(): OrderBubbleAdapter = bubble

    override fun getLayoutId() = R.layout.fragment_sctx

    override fun initView2(root: View, savedInstanceState: Bundle?) {
        mapView = root.findViewById<T3TextureMapView>(R.id.map)
        initMap(savedInstanceState)
        if (carIconRes == 0) carIconRes = arguments?.getInt("key_car_icon") ?: 0
        arguments?.getParcelable<T3LatLng>("key_latlng")?.let {
            ARouter.getInstance().navigation(IMapFoundationService::class.java)?.moveCameraTo(map, it)
        }
        ensureRouteView()
    }

    /** Builds the route manager once the map exists, with the car icon chosen so far. */
    private fun ensureRouteView(): PassengerNavi? {
        if (routeView == null && map != null) {
            routeStyle.setCarIcon(if (carIconRes != 0) carIconRes else R.drawable.home_car_express)
            routeView = PassengerNavi(context, map, routeStyle)
            map!!.setInfoWindowAdapter(bubble)
            // A relay order's end point (the driver's trip before this one) is marked on the route.
            routeView!!.routeManager.setRelayOrderInfoCallback(EndPositionForwarder(routeView, PassPointCallback(this)))
        }
        return routeView
    }

    /** Car icon cache of orders. */
    val repository: MapCacheDataSource by lazy { MapCacheManager.getCache(AppContext.getContext()) }

    /** Rebuilds the route manager so a changed route style (car icon) takes effect. */
    fun applyRouteStyle() {
        routeView?.routeManager?.destroy()
        routeView = null
        ensureRouteView()
        applyOrderProperty()
    }

    fun setCurrentLatLng(latLng: T3LatLng?) {
        currentLatLng = latLng
    }

    /** Sends the order and its start and end points to the route manager. */
    private fun applyOrderProperty() {
        val manager = ensureRouteView()?.routeManager ?: return
        val property = orderProperty ?: return
        val start = routeLocations?.firstOrNull { it?.type == LocationVOType.ORIGIN }?.latLng
        val end = routeLocations?.lastOrNull { it?.type == LocationVOType.DEST }?.latLng
        try {
            manager.setOrderProperty(property, start?.toAmapLatLng(), end?.toAmapLatLng())
        } catch (e: Exception) {
            logDefault(TAG, "setOrderProperty failed: $e")
        }
    }

    override fun isReady(): Boolean = routeView != null

    /** Callers pass the car drawable of the route here. */
    override fun setMode(planModel: Int) {
        carIconRes = planModel
        routeStyle.setCarIcon(planModel)
    }

    /** Margins in dp between the route and the map edges. */
    override fun setMargins(l: Int, t: Int, r: Int, b: Int) {
        val context = AppContext.getContext()
        routeView?.selectManager?.setNavigationLineMargin(
            ScreenUtils2.dp2px(context, l), ScreenUtils2.dp2px(context, r),
            ScreenUtils2.dp2px(context, t), ScreenUtils2.dp2px(context, b)
        )
    }

    override fun setVisible(isVisible: Boolean) {
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun addSpot(customSpot: CustomSpot?, speed: Int, radius: Int) {
        if (customSpot == null || map == null) return
        MarkerFactory.instance2!!.addMarker(map!!, BubbleMarkerOptions.BubbleMarkerOptionsBuilder(
            customSpot.getLongitude(), customSpot.getLatitude()
        ).apply {
            icon = R.drawable.icon_pass_dot
            bubble = false
            title = customSpot.pointName
        }.build()).also {
            it.show()
            mapMarkers?.add(it)
        }
    }

    /** The running fare: the bubble shows its on-board panel with it. */
    override fun setZoom(value: Double) {
        bubbleValue = value
        if (value > -1) {
            bubble.switchPanel(-1.0, -1, true)
            bubble.showFeeInfo(-1.0, -1, value)
        }
    }

    override fun updateProgress(total: Int, progress: Int, zoomValue: Double) {
        waitTotal = total
        waitProgress = progress
        bubbleValue = zoomValue
    }

    override fun setTrafficEnabled(enabled: Boolean) {
        map?.setTrafficEnabled(enabled)
    }

    override fun getCurrentLocation(): T3LatLng? {
        currentLatLng?.let { return it }
        val location = map?.getMyLocation() ?: return null
        return T3LatLng(location.latitude, location.longitude)
    }

    /** 0 for a bound restores the default range (6 to 18). */
    override fun setZoomRange(min: Int, max: Int) {
        map?.setMinZoomLevel(if (min > 0) min.toFloat() else 6.0f)
        map?.setMaxZoomLevel(if (max > 0) max.toFloat() else 18.0f)
    }

    override fun getRouteView(): PassengerNavi? = routeView

    /** The route manager's states follow the enum order: 1 pickup, 2 waiting, 3 onboard, 4 complete, 5 offline. */
    override fun setOrderState(orderState: ISctxMapProvider.OrderState) {
        ensureRouteView()?.routeManager?.setOrderState(orderState.ordinal)
    }

    override fun setOrderState(vararg routeLocations: LocationVO?) {
        this.routeLocations = routeLocations
        applyOrderProperty()
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        setMargins(left, top, right, bottom)
    }

    override fun moveToCenter(side: Int, bottom: Int) {
        setMargins(side, 0, side, bottom)
        routeView?.selectManager?.zoomToSpan()
    }

    override fun showToast(message: String?) {
        ToastUtils.showShortText(message)
    }

    override fun setOrderNo(orderNo: String?) {
        orderId = orderNo
    }

    override fun createOrder(
        orderType: Int, src: String?, orderNo: String?, status: Int, carNo: String?, departure: String?,
        vararg destination: LocationVO?
    ) {
        logDefault(TAG, "createOrder type:$orderType sctx:$src order:$orderNo status:$status")
        orderKey = src
        orderId = orderNo
        orderProperty = OrderProperty(orderType, src)
        routeLocations = destination
        applyOrderProperty()
    }

    override fun drawRoute(vararg destination: LocationVO?) {
        routeLocations = destination
        applyOrderProperty()
        routeView?.selectManager?.zoomToSpan()
    }

    override fun clearRoute() {
        MarkerClearRunnable(this).run()
        routeView?.routeManager?.destroy()
        routeView = null
        routeLocations = null
        routeStatus = RouteStatusChangeEntity()
    }

    /** The route from start to end, with the server's prompt (bubblePromptTitle) over the pick-up while the driver has not set off. */
    override fun drawTraceLine(start: LocationVO?, end: LocationVO?, title: String?) {
        drawRoute(start, end)
        if (!title.isNullOrEmpty()) {
            bubble.mPickupRelayTitle.text = title
            bubble.mPickupRelayLayout.visibility = View.VISIBLE
            bubble.mPickupView.visibility = View.VISIBLE
        }
    }

    override fun getRouteStatus(): RouteStatusChangeEntity = routeStatus

    override fun showDialog(cancel: Boolean, needLogin: Boolean, message: String?) {
        val activity = activity ?: return
        AlertDialog.Builder(activity).setMessage(message).setCancelable(cancel)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        routeView?.routeManager?.destroy()
        routeView = null
    }
}
