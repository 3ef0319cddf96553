/*
 * Draws an order's addresses on a map while the order waits to be accepted: origin, destination
 * and numbered pass-point markers, a route between them, and an estimated-arrival label. Addresses
 * arrive from the fragment arguments in initData or from setAddresses and setAddressesAndTrack.
 * Both setters clear the map, move the camera to the first address and, with two or more
 * addresses, start a route request whose callback objects get this fragment. LocationVO bubbles
 * are kept in markerMap, keyed by location and replaced per type, while AddressEntity markers from
 * attachAddressMarkers go into markerList and are removed only by clearRouteMarkers. etaMinutes
 * plus baseMinutes feed eta_time, and the zoom fields record camera changes that onPause reports.
 */
package app.map.marker

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import antishock.AntiShock
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import f.j.init.AppContext
import app.home.HomeManager
import app.log.logDefault
import app.map.base.BaseMapFragment
import app.map.camera.CameraState
import app.map.navi.RouteCalculator
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker
import app.core.base.map.model.RoutePoi
import app.map.recommend.MarkerFactory
import app.map.spot.MapUtils
import app.map.spot.RouteResultCallback
import app.route.model.RouteParams
import app.route.proxy.PassengerRouteProxy
import app.router.RouterBody
import app.router.Router
import app.util2.Action1
import app.util2.PassengerUtils
import app.util2.createTextBundle
import app.util2.RxTransformers
import app.util2.SpanTextBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.T3Map
import com.t3.common.map.entity.LocationEntity
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.map.view.IconfontTextView
import com.briletia.passenger.map.view.T3StrokeTextView
import com.briletia.passenger.module.presenter.CallMapPresenter
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.IMapFoundationService
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.UUID
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 等待接单地图
 */
open class CallWaitMapFragment : BaseMapFragment<CallMapPresenter>(), Tag {
    
    /**
     * Ordered address list. The first entry is used for the camera and as the route start, and
     * setAddressesAndTrack uses the last entry as the route end. It stays null until initData or a
     * setter fills it.
     */
    var addresses: ArrayList<AddressEntity>? = null
    /**
     * Minutes until arrival. updateNearestCar sets it to 8 when the car position is invalid, and
     * the origin marker raises it to at least 1. eta_time adds it to baseMinutes.
     */
    var etaMinutes = 0
    /**
     * Both setters set this to true and updateNearestCar clears it after every call, whichever
     * branch that call takes.
     */
    var needRouteSearch = true
    /**
     * Markers created by attachAddressMarkers, both name labels and info markers. Only
     * clearRouteMarkers removes them; markerMap is separate.
     */
    var markerList: MutableList<MapMarker> = ArrayList()
    /**
     * The single route-time label drawn at the last address. updateRouteLabel destroys the old one
     * before it builds a new one.
     */
    var routeMarker: MapMarker? = null

    /**
     * Camera start point read from the "key_latlng" argument in initData.
     */
    var initialLatLng: T3LatLng? = null
    /**
     * Stored by both setters. Neither setter calls it directly.
     */
    @JvmField var resultCallback: Action1<String>? = null
    /**
     * Read from "keyBussinessType". The values 3 and 4 make replaceOriginMarker and
     * replaceDestMarker build bubbles whose arrow follows the saved limit flags.
     */
    var businessType = 0
    
    /**
     * 设置订单的地址结合
     *
     * @param addresses
     * @param needRouteSearchParam 强制请求路径搜索
     */
    open fun setAddresses(
        addresses: java.util.ArrayList<AddressEntity>?,
        needRouteSearchParam: Boolean,
        resultCallback: Action1<String>?
    ) {
        // Stored before anything else, so the callback is set even when the address list turns out
        // to be empty.
        this.resultCallback=resultCallback

        //这里强制清楚所有的Marker
        map?.clear()

        //重新开始从真实起点到真是终点
        if (MapUtils.isNotEmpty(addresses)) {
            // Forcing the flag to true means every non-empty list causes a camera move and, with
            // at least two addresses, a new route request.
            this.needRouteSearch = true
            this.addresses = addresses
            checkAntiShock()

            if (MapUtils.isNotEmpty(addresses)) {
                if (needRouteSearch) {
                    // The camera centres on the first address, whatever its type.
                    moveToLatLng(addresses!![0].getLatlng())
                } else {
                    clearRouteMarkers()
                }

                // A route needs two points, so a single address only gets the camera move.
                if ((addresses!!.size >= 2) && needRouteSearch) {
                    ///2 条定位信息 计算路径
                    val map = map
                    val routeCallback = RouteUpdateCallback(this)
                    checkAntiShock()
                    // Every address, in list order, becomes a route location. With origin, pass
                    // and destination, the route therefore runs through the passes in that order.
                    if (!AppCommonUtils.isEmptyCollection(addresses) && addresses.size >= 2) {
                        val locations = ArrayList<LocationEntity>()
                        for (address in addresses) {
                            locations.add(address.toLocationEntity())
                        }
                        // The result goes to RouteResultCallback, together with the caller's flag,
                        // the address list and the map. RouteUpdateCallback wraps this fragment.
                        // map!! throws if the map is not ready yet.
                        RouteCalculator().calculateNaviRoute(
                            locations,
                            RouteResultCallback(routeCallback, needRouteSearchParam, addresses, map!!)
                        )
                    } else {
                        routeCallback.call(null)
                    }
                }
            }
        }
    }
    
    /**
     * currentZoom follows every finished camera move. lastZoom keeps the first zoom level that
     * differed from 16. For moves 16 → 14 → 12, lastZoom is 14 and currentZoom is 12, so onPause
     * reports the change.
     */
    var currentZoom = 16f
    var lastZoom = 16f
    /**
     * 等待接单地图页
     *
     * @param addresses 地址结合
     */
    open fun setAddressesAndTrack(
        addresses: java.util.ArrayList<AddressEntity>?,
        needRouteSearchParam: Boolean,
        resultCallback: Action1<String>?
    ) {
        // Same flow as setAddresses, but the route is built from the first and last address with
        // the shared MapUtils route objects, and a tracking event is sent.
        this.resultCallback=resultCallback
        //这里强制清楚所有的Marker
        map?.clear()
        
        //重新开始从真实起点到真是终点
        if (MapUtils.isNotEmpty(addresses)) {
            this.needRouteSearch = true
            this.addresses = addresses
            checkAntiShock()
            /**
             * 事件埋点
             */
            TrackDataAPI.instance().track("01", "0199.006.002.004")
            
            if (MapUtils.isNotEmpty(addresses)) {
                if (needRouteSearch) {
                    moveToLatLng(addresses!![0].getLatlng())
                } else {
                    clearRouteMarkers()
                }
                
                if ((addresses!!.size >= 2) && needRouteSearch) {
                    ///2 条定位信息 计算路径
                    val context: Context? = AppContext.get()
                    val map = map
                    // This fragment-bound callback is handed to the new route view created below.
                    val routeCallback = CoordinateStringCallback(
                        this
                    )
                    // routeConfig, routeView and routeStyle are static fields on MapUtils. The
                    // lock makes the tear-down and rebuild one step for any other code that also
                    // locks MapUtils.
                    synchronized(MapUtils::class.java) {
                        checkAntiShock()
                        if (MapUtils.isNotEmpty(addresses)) {
                            val origin = addresses[0]
                            // Only the first and last entries go into this request. Pass points in
                            // between are not sent.
                            val dest = addresses[addresses.size - 1]
                            // One random id per request. The same id goes to initRouteView and
                            // setRoutePois, so the view and the proxy share the session.
                            val sessionId = UUID.randomUUID().toString() + "-dcnrlnjjmhkdie7r"
                            val routeConfig = MapUtils.routeConfig
                            // The previous proxy is destroyed and the route view dropped before
                            // the new ones replace them, so the old route object is not left
                            // running beside the new one.
                            routeConfig?.destroy()
                            if (MapUtils.routeView != null) {
                                MapUtils.routeView = null
                            }
                            val params = RouteParams()
                            // The style is created once and reused by every later request.
                            if (MapUtils.routeStyle == null) {
                                MapUtils.routeStyle = MapUtils.createRouteStyle()
                            }
                            params.routeInfo = MapUtils.routeStyle
                            MapUtils.routeView =
                                MapUtils.initRouteView(context, map, routeCallback, sessionId)
                            params.routeMeta = MapUtils.routeView
                            params.orderType = 0
                            MapUtils.routeConfig = PassengerRouteProxy(params)
                            //通过poi id 去实时计算
                            val originPoiId = MapUtils.getValidUid(origin)
                            val destPoiId = MapUtils.getValidUid(dest)
                            val originPoi = RoutePoi(
                                origin.addressTitle,
                                origin.latlng.toAmapLatLng(), originPoiId
                            )
                            val destPoi = RoutePoi(
                                dest.addressTitle,
                                dest.latlng.toAmapLatLng(), destPoiId
                            )
                            logDefault("MapUtils", " originAddress lat lng = " + origin.latlng)
                            logDefault("MapUtils", " destAddress lat lng = " + dest.latlng)
                            // The POIs must be set on the proxy before startRoute. Both use the
                            // routeConfig just assigned above.
                            MapUtils.routeConfig!!.setRoutePois(sessionId, originPoi, destPoi)
                            MapUtils.routeConfig!!.startRoute()
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 缩放地图 显示全部地址
     */
    open fun zoomToFit(paddingH: Int, paddingV: Int) {
        // Fits the camera to all stored addresses with the given horizontal and vertical padding.
        // MarkerLayoutConsumer runs 600 ms later, and errors go to ErrorResetConsumerK.
        checkAntiShock()
        MapUtils.zoomToAddresses(map, paddingH, paddingV, addresses)
        Observable.timer(600, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.observableTransformer())
            .subscribe(
                MarkerLayoutConsumer(this),
                ErrorResetConsumerK
            )
    }
    
    /**
     * 显示起点气泡 延时后回调
     */
    open fun showLocationsWithDelay(
        origin: LocationVO ?,
        dest: LocationVO ?,
        passes: List<LocationVO>?
    ) {
        // Shows only the origin bubble. showArrow is set to false first, so createLocationBubble
        // hides the arrow. The map is cleared, so earlier markers are gone, and TimerTickConsumer
        // fires after 500 ms.
        checkAntiShock()
        showArrow = false
        map?.clear()
        addLocationMarker(origin, true, true, false)
        addLocationMarker(null, true, true, false)
        showLocationList(null, true)
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.observableTransformer())
            .subscribe(
                TimerTickConsumer(this),
                ErrorResetConsumerI
            )
    }
    
    /**
     * baseMinutes is added to etaMinutes in eta_time. showArrow controls the arrow in
     * createLocationBubble.
     */
    var baseMinutes = 0
    var showArrow = false
    /**
     * 待接单页 展示路线规划
     *
     * @param origin
     * @param dest
     * @param passes
     */
    open fun showRouteLocations(
        origin: LocationVO?,
        dest: LocationVO?,
        passes: List<LocationVO>?,
        isOriginDestLimit: Boolean,
        isDestLimit: Boolean,
        addressMarker: Boolean
    ) {
        checkAntiShock()
        map?.clear()
        
        // Saved so replaceOriginMarker and replaceDestMarker can rebuild the bubbles with the same
        // arrow visibility when businessType is 3 or 4.
        originDestFlag = isOriginDestLimit
        destLimitFlag = isDestLimit
        // The fourth argument reaches createLocationBubbleWithArrow as isArrowOrigin, so the limit
        // flags decide whether the end bubbles show an arrow.
        addLocationMarkerWithPass(origin, true, true, isOriginDestLimit, false)
        addLocationMarkerWithPass(dest, true, true, isDestLimit, false)
        checkAntiShock()
        
        if (passes != null) {
            
            //所有的途径点
            var index = 0
            // Each pass is numbered from 1 and compared with every later pass. For passes A, B, A2
            // where A2 has A's coordinates and address, A gets the duplicate flag and A2 does not.
            // Only the earlier copy is drawn in the shifted, text-less form.
            while (index < passes.size) {
                
                //当前的
                val currentPass = passes[index]
                // The pre-increment writes a 1-based passIndex into the caller's object. It also
                // moves index past the current element, so the inner scan starts at the next pass
                // and passes[index - 1] below is the current one.
                currentPass.passIndex = ++index ///更新正确的索引
                
                var isSamePass = false
                var cursor = index
                while (cursor < passes.size) {
                    
                    //和后面的点 一样吗?
                    val laterPass = passes[cursor]
                    
                    if (isSameLocation(currentPass, laterPass)) {
                        isSamePass = true
                        break
                    }
                    
                    //维护索引
                    cursor++
                }
                
                //默认不显示气泡
                addLocationMarkerWithPass(passes[index - 1], false, true, false, isSamePass)
            }
        }
        
        // Only when requested, TimerTickConsumerB runs 500 ms later; errors go to
        // ErrorResetConsumer.
        if (addressMarker) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observableTransformer())
                .subscribe(
                    TimerTickConsumerB(this), ErrorResetConsumer
                )
        }
    }
    
    /**
     * 更新起始地址 进行路径搜索
     */
    open fun updateNearestCar(longtitude: Double, latitude: Double) {
        // Treats a zero or negative coordinate as "no nearby car". Otherwise it asks for a route
        // from the car to the first address, and either way needRouteSearch ends false.
        checkAntiShock()
        logDefault(
            TAG,
            " updateNearestCar begin lng = " + longtitude + " lat = " + latitude
        )
        
        if (latitude <= 0 || longtitude <= 0) {
            // Fallback ETA of 8 minutes. With baseMinutes 0 at 10:00, eta_time then posts "10:08".
            etaMinutes = 8
            val body = RouterBody("keyUpdateAddressArrival", eta_time)
            Router.post(IMapArouterService::class.java, body)
            //重置
            clearRouteMarkers()
            // The address markers are redrawn without a route. addresses!! throws if no list has
            // been set.
            attachAddressMarkers(addresses!!)
        } else {
            // The car position becomes the first point and the first order address the second.
            val list = ArrayList<AddressEntity>()
            val carAddress = AddressEntity()
            carAddress.setLat(latitude)
            carAddress.setLng(longtitude)
            list.add(carAddress)
            val addresses = addresses
            if (addresses != null && !addresses.isEmpty()) {
                list.add(this.addresses!![0])
            }
            // The size is 2 only when addresses is non-empty. Otherwise nothing is requested and a
            // log line is written.
            if (list.size == 2) {
                logDefault(TAG, " updateNearestCar size 2  needRouteSearch = " + needRouteSearch)
                val locations = ArrayList<LocationEntity>()
                for (address in list) {
                    locations.add(address.toLocationEntity())
                }
                // ArrivalEventCallback receives the car-to-origin result for this fragment.
                RouteCalculator().onLocations(locations, ArrivalEventCallback(this))
            } else {
                logDefault(TAG, "something wrong, please check!")
            }
        }
        needRouteSearch = false
    }
    
    /**
     * 路径
     *
     * @param isOriginDestLimit
     * @param timeInfo
     */
    open fun updateRouteLabel(isOriginDestLimit: Boolean, timeInfo: String?) {
        // Returns early for a missing or empty list. Otherwise the old label is destroyed, and a
        // new label showing timeInfo is drawn at the last address only when isOriginDestLimit is
        // true.
        checkAntiShock()
        if (addresses == null || addresses!!.size == 0) {
            return
        }
        if (isOriginDestLimit) {
            // The elvis return covers a null element in the list, which can come in from Java
            // code.
            val tipPoint = addresses!![addresses!!.size - 1] ?: return
            if (routeMarker != null) {
                routeMarker!!.aMapMarker.destroy()
            }
            val infoWindow =
                View.inflate(AppContext.get(), R.layout.marker_route_label, null)
            val addressText =
                infoWindow.findViewById<IconfontTextView>(R.id.text)
            addressText.text = timeInfo
            val options: BubbleMarkerOptions =
                MapUtils.createMarkerOptions(infoWindow, tipPoint.getLatlng())
            options.offsetY = 4f
            options.anchorX = 1.2f
            options.anchorY = 1f
            routeMarker =
                MarkerFactory.instance2!!.addMarker(map!!, options)
            routeMarker!!.show()
            routeMarker!!.setInfoWindowEnabled(false)
            // The destination entity is attached as the marker's data object.
            routeMarker!!.aMapMarker?.setObject(tipPoint)
        } else {
            if (routeMarker != null) {
                routeMarker!!.aMapMarker.destroy()
            }
        }
    }
    
    fun getColorById(resId: Int): Int {
        // context!! throws if the fragment is not attached.
        return ContextCompat.getColor(context!!, resId)
    }
    
    /**
     * formatTitle writes displayTitle on every call, and writes titleMain and titleSuffix only for
     * titles containing "(".
     */
    var displayTitle: String? = null
    var titleMain: String? = null
    var titleSuffix: String? = null
    /**
     * Set by the first destination marker in attachAddressMarkers. After that, neither the
     * destination event nor the origin event is sent again.
     */
    var hasTrackedDest = false
    
    /**
     * Reads the keys written by newInstanceByLatLng and newInstanceByAddresses.
     */
    override fun initData() {
        checkAntiShock()
        val bundle = arguments
        if (bundle != null) {
            initialLatLng = bundle.getParcelable("key_latlng")
            val latLng = initialLatLng
            // The camera moves only when a start point was passed and its latitude is positive.
            if (latLng != null && latLng.lat > 0.0) {
                checkAntiShock()
                ARouter.getInstance().navigation(IMapFoundationService::class.java)
                    .moveCameraTo(map, latLng)
            }
            bundle.getBoolean("keyIsNowOrder", true)
            //编辑的地址结合
            addresses =
                bundle.getSerializable("keyAddresses") as ArrayList<AddressEntity>?
            businessType = bundle.getInt("keyBussinessType")
        }
    }
    
    /**
     * 返回起点
     *
     * @return
     */
    fun findOrigin(): AddressEntity? {
        // Returns the first entry whose type is ORIGIN, or null for a missing, empty or
        // origin-less list.
        if (AppCommonUtils.isNotEmptyCollection(addresses)) {
            for (address in addresses!!) {
                if (address.addressType === AddressType.ORIGIN) {
                    return address
                }
            }
        }
        return null
    }
    
    /**
     * 返回终点
     *
     * @return
     */
    fun findDestination(): AddressEntity? {
        // Returns the first DESTINATION entry, or null for the same cases as findOrigin.
        if (AppCommonUtils.isNotEmptyCollection(addresses)) {
            for (address in addresses!!) {
                if (address.addressType === AddressType.DESTINATION) {
                    return address
                }
            }
        }
        return null
    }
    
    /**
     * 多个:  获取途径点
     *
     * @return
     */
    val passAddresses: List<AddressEntity>
        get() {
            // Builds a new list on each read. It holds every address that is neither origin nor
            // destination, in list order, and is empty when addresses is null or empty.
            val entities = ArrayList<AddressEntity>()
            if (AppCommonUtils.isNotEmptyCollection(addresses)) {
                for (address in addresses!!) {
                    if (address.addressType !== AddressType.DESTINATION && address.addressType !== AddressType.ORIGIN) {
                        entities.add(address)
                    }
                }
            }
            return entities
        }
    
    /**
     * 途径点序号对应的图标
     */
    fun getPassIcon(passIndex: Int): Int {
        // Indexes 1 to 3 have their own icon. Any other value, including 0 or 4, falls back to the
        // first icon.
        if (passIndex == 1) {
            return R.drawable.icon_passpoint_1
        }
        if (passIndex == 2) {
            return R.drawable.icon_passpoint_2
        }
        if (passIndex == 3) {
            return R.drawable.icon_passpoint_3
        }
        return R.drawable.icon_passpoint_1
    }
    
    /**
     * 等待接单半屏地图页几个地址的
     *
     * @param addresses
     */
    fun attachAddressMarkers(addresses: List<AddressEntity>) {
        // Pass addresses are numbered from 1 in list order, and the number is written into each
        // entity's currentPassPoint. Every address gets an info marker. Pass points that are not
        // earlier duplicates also get a name label marker.
        var currentPassPoint = 1
        checkAntiShock()
        for (i in addresses.indices) {
            val address = addresses[i]
            var isSamePass = false
            //重复的点 取消显示第一个
            if (address.addressType === AddressType.ADDRESS_PASS) {
                address.currentPassPoint = currentPassPoint++
                //取消重复的名字
                for (j in i + 1 until addresses.size) {
                    val comparerPass = addresses[j]
                    if (comparerPass.addressType !== AddressType.ADDRESS_PASS) {
                        continue
                    }
                    checkAntiShock()
                    // A match needs exactly equal coordinates and an equal, non-empty title.
                    // addressTitle!! throws when the title is null.
                    if (address.getLng() == comparerPass.getLng() && address.getLat() == comparerPass.getLat()
                        && !TextUtils.isEmpty(address.addressTitle!!)
                        && address.addressTitle!! == comparerPass.getAddressTitle()
                    ) {
                        isSamePass = true
                        break
                    }
                }
            }
            checkAntiShock()
            logDefault(TAG, " attachMarker begin address = $address")
            logDefault(TAG, " attachMarker address type  = " + address.addressType)
            if (AddressType.ORIGIN != address.addressType && AddressType.DESTINATION != address.addressType && !isSamePass) {
                logDefault(TAG, " will add Marker!")
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.marker_address_name, this.view as ViewGroup?, false)
                val tv = view.findViewById<IconfontTextView>(R.id.stv_address_name)
                tv.strokeColor = -0x1
                tv.strokeWidth = ScreenUtils2.dp2px(AppContext.get(), 3f)
                tv.text = address.addressTitle!!
                tv.setTextColor(resources.getColor(R.color.color_4A4E5B))
                val markerOptions: BubbleMarkerOptions =
                    MapUtils.createMarkerOptions(view, address.getLatlng())
                // Anchor X 0 puts the label's left edge at the point, with the label beside the
                // icon.
                markerOptions.anchorX = 0.00f
                markerOptions.anchorY = 0.47f
                markerOptions.offsetY = 4f
                val markerN =
                    MarkerFactory.instance2!!.addMarker(map!!, markerOptions)
                markerN.show()
                markerN.setInfoWindowEnabled(true)
                markerN.aMapMarker?.setObject(address)
                // Kept in markerList so clearRouteMarkers can remove it later.
                markerList.add(markerN)
            }
            
            //显示地址的标题
            val addressInfo: View =
                View.inflate(AppContext.get(), R.layout.marker_custom_layout, null)
            
            val tipsContainer = addressInfo.findViewById<View>(R.id.ll_marker_tips)
            
            //时间信息
            val timeInfoContainer = addressInfo.findViewById<View>(R.id.layout_time_info)
            val timeTextView = addressInfo.findViewById<TextView>(R.id.tv_maker_time_info)
            //正文内容
            val contentContainer = addressInfo.findViewById<View>(R.id.maker_content_container)
            val titleTextView = addressInfo.findViewById<TextView>(R.id.tv_marker_title)
            val subtitleTextView = addressInfo.findViewById<TextView>(R.id.tv_marker_subtitle)
            val tipTextView = addressInfo.findViewById<TextView>(R.id.tv_stop_tips)
            //更多
            val iconArrow =
                addressInfo.findViewById<ImageView>(R.id.iv_address_right_arrow)
            //marker打点
            val addressTypeIcon =
                addressInfo.findViewById<ImageView>(R.id.iv_marker_type)
            // The icon stays hidden while the view is set up and is made visible after the type
            // branch.
            addressTypeIcon.visibility = View.INVISIBLE
            tipsContainer.visibility = View.VISIBLE
            if (AddressType.ORIGIN == address.addressType) {
                //设置起点的文字 时间
                if (etaMinutes < 1) {
                    etaMinutes = 1
                }
                timeInfoContainer.setBackgroundResource(R.drawable.shape_gradient_linear_e2f6ef)
                val builderA: SpanTextBuilder =
                    PassengerUtils.createTextBundle(etaMinutes.toString() + "分钟")
                builderA.sizeDp(14, activity!!)
                builderA.color(AppCommonUtils.getAppColor(R.color.color_229b72))
                builderA.bold()
                builderA.appendText(
                    "\n" + getString(R.string.map_dest_tips_prefix)
                            + getString(R.string.map_origin_tips_suffix)
                )
                builderA.sizeDp(10, activity!!)
                builderA.color(getColorById(R.color.color_A5A7AD))
                builderA.applyTo(timeTextView)
                //改变主标题
                val title = formatTitle(titleTextView, address.addressTitle!!, null)
                titleTextView.text = title
                subtitleTextView.visibility = View.GONE
                //禁停限制
                val tips = address.limitStopTips
                // The stop tip is shown only when the flag is set and the tip text is non-empty.
                if (address.isLimitStopFlag() &&
                    AppCommonUtils.isNotEmptyString(tips)) {
                    tipTextView.visibility = View.VISIBLE
                    tipTextView.text =
                        getString(R.string.map_origin_stop_tips_suffix, tips)
                }
                addressTypeIcon.setImageResource(R.drawable.icon_origin_dot)
                // Sent for each origin marker until a destination marker has been drawn.
                if (!hasTrackedDest) {
                    TrackDataAPI.instance().track("01", "0199.006.002.008")
                }
            } else if (AddressType.DESTINATION == address.addressType) {
                timeInfoContainer.setBackgroundResource(R.drawable.shape_gradient_linear_ffede1)
                val builderB: SpanTextBuilder =
                    PassengerUtils.createTextBundle("" + eta_time)
                builderB.sizeDp(16, activity!!)
                builderB.color(AppCommonUtils.getAppColor(R.color.color_main_FF8533))
                builderB.bold()
                builderB.appendText(
                    "\n" + getString(R.string.map_dest_tips_prefix)
                            + getString(R.string.map_dest_tips_suffix)
                )
                builderB.sizeDp(10, activity!!)
                builderB.color(getColorById(R.color.color_A5A7AD))
                builderB.applyTo(timeTextView)
                
                //处理标题两行显示方式
                val titleLineCount = IntArray(1)
                displayTitle = formatTitle(titleTextView, address.addressTitle!!, titleLineCount)
                titleTextView.text = displayTitle
                // A one-line title gets smaller top margins, 7 dp and 2.3 dp, and both views
                // re-layout.
                if (titleLineCount[0] <= 1) {
                    //一行的时候 修改间距
                    val layoutParams =
                        contentContainer.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin =
                        ScreenUtils2.dp2px(context, 7f)
                    contentContainer.requestLayout()
                    val subTitleLayoutParms =
                        subtitleTextView.layoutParams as LinearLayout.LayoutParams
                    subTitleLayoutParms.topMargin = ScreenUtils2.dp2px(context, 2.3f)
                    subtitleTextView.requestLayout()
                }
                
                // The subtitle alternates grey and orange segments, with planTrip and planTime
                // from HomeManager in orange.
                val builderC: SpanTextBuilder =
                    PassengerUtils.createTextBundle(
                        getString(
                            R.string.map_dest_subtitle_prefix
                        )
                    )
                builderC.color(AppCommonUtils.getAppColor(R.color.color_text_A5A7AD))
                builderC.appendText("" + HomeManager.getInstance().planTrip)
                builderC.color(AppCommonUtils.getAppColor(R.color.color_main_FF8533))
                builderC.appendText(getString(R.string.map_dest_subtitle_middle))
                builderC.color(AppCommonUtils.getAppColor(R.color.color_text_A5A7AD))
                builderC.appendText("" + HomeManager.getInstance().planTime)
                builderC.color(AppCommonUtils.getAppColor(R.color.color_main_FF8533))
                builderC.appendText(getString(R.string.map_dest_subtitle_suffix))
                builderC.color(AppCommonUtils.getAppColor(R.color.color_text_A5A7AD))
                builderC.applyTo(subtitleTextView)
                addressTypeIcon.setImageResource(R.drawable.icon_dest_dot)
                if (!hasTrackedDest) { //避免重复
                    TrackDataAPI.instance().track("01", "0199.006.002.009")
                    hasTrackedDest = true
                }
            } else {
                //途径点使用数字图标
                tipsContainer.visibility = View.INVISIBLE
                addressTypeIcon
                    .setImageResource(getPassIcon(address.currentPassPoint))
                //重复的点 图标偏移
                if (isSamePass) {
                    // The icon of an earlier duplicate moves 10 dp left, so it does not cover the
                    // later copy's icon at the same point.
                    addressTypeIcon.translationX =
                        -AutoSizeUtils.dp2px(AppContext.get(), 10f).toFloat()
                }
            }
            addressTypeIcon.visibility = View.VISIBLE
            
            val optionAddress: BubbleMarkerOptions =
                MapUtils.createMarkerOptions(addressInfo, address.getLatlng())
            // The vertical offset depends on the type: origin 8, destination 7, duplicate pass 5,
            // other pass 3.
            if (AddressType.ORIGIN == address.addressType) {
                optionAddress.offsetY = 8f
            } else if (AddressType.DESTINATION == address.addressType) {
                optionAddress.offsetY = 7f
            } else {
                optionAddress.offsetY = if (isSamePass) 5f else 3f
            }
            val marker =
                MarkerFactory.instance2!!.addMarker(map!!, optionAddress)
            marker.show()
            marker.setInfoWindowEnabled(true)
            marker.aMapMarker?.setObject(address)
            
            markerList.add(marker)
        }
    }
    
    /**
     * @return 处理后的标题, titleLineCount[0] 为行数
     */
    fun formatTitle(
        destTitle: TextView,
        address: String,
        titleLineCount: IntArray?
    ): String {
        // A title containing "(" and longer than 11 characters keeps one string with maxEms 8 if
        // the part before "(" is over 8 characters. Otherwise it is split into two lines at "(".
        // "ABCDE(FGHIJK)" (13 characters, 5 before "(") becomes "ABCDE\n(FGHIJK)". Titles of 11
        // characters or fewer get maxEms 10 and one line. Without "(", over 9 characters gives
        // maxEms 8 and two lines, otherwise maxEms 10 and one line.
        displayTitle = address
        var lineCount = 2
        if (address.contains("(")) { //检测是否含有括号
            titleMain = address.substring(0, address.indexOf("("))
            titleSuffix = address.substring(address.indexOf("("))
            if (address.length > 11) {
                if (titleMain!!.length > 8) {
                    destTitle.maxEms = 8 // 超过就省略号
                } else {
                    // This branch leaves maxEms as the view already had it.
                    displayTitle = "$titleMain\n$titleSuffix"
                }
            } else {
                destTitle.maxEms = 10
                lineCount = 1 // 单行显示
            }
        } else {
            if (address.length > 9) {
                destTitle.maxEms = 8 // 超过就省略号
            } else {
                destTitle.maxEms = 10
                lineCount = 1 // 单行显示
            }
        }
        
        // The count is written only when an array of size at least 1 is given.
        if (titleLineCount != null && titleLineCount.size > 0) {
            titleLineCount[0] = lineCount
        }
        
        ///需要设置给Title Textview
        return displayTitle!!
    }
    
    override fun initView(savedInstanceState: Bundle?, rootView: View?) {
        checkAntiShock()
        // mapView must be assigned from the layout before initMap. rootView!! throws if no root
        // view is given.
        mapView = rootView!!.findViewById(R.id.tmv_map)
        initMap(savedInstanceState)
    }
    
    /**
     * 普通图标 Marker
     *
     * @param resIcon icon
     */
    fun buildSimpleMarker(latLng: T3LatLng, resIcon: Int): BubbleMarkerOptions {
        // Icon-only marker anchored at bottom centre, so the icon's tip sits on the point. The
        // info window is off.
        val builderA = BubbleMarkerOptions.Builder(latLng.lng, latLng.lat)
        builderA.iconRes = resIcon //icon_origin_dot / icon_dest_dot
        builderA.infoWindowEnabled = false
        builderA.anchorX = 0.5f
        builderA.anchorY = 1.0f
        return builderA.build()
    }
    
    fun buildPassbyBubble(
        latLng: T3LatLng,
        subtext: String?,
        resIcon: Int,
        isVisible: Boolean,
        isSimple: Boolean
    ): BubbleMarkerOptions {
        // With isSimple, only the icon is set and moved 10 dp left, and the text view keeps its
        // layout state. Otherwise the text, colour and stroke are set, and isVisible decides
        // whether the text shows.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.bubble_passby, mapView, false)
        val ivBubbleIcon = view.findViewById<ImageView>(R.id.iv_bubble_icon)
        ivBubbleIcon.setImageResource(resIcon)
        if (isSimple) { //进行偏移
            ivBubbleIcon.translationX =
                -AutoSizeUtils.dp2px(AppContext.get(), 10f).toFloat()
        } else {
            val tvBubbleInfo = view.findViewById<T3StrokeTextView>(R.id.tv_bubble_info)
            tvBubbleInfo.text = subtext
            tvBubbleInfo.setTextColor(getColorById(R.color.color_4A4E5B))
            tvBubbleInfo.strokeColor = -0x1
            tvBubbleInfo.visibility = if (isVisible) View.VISIBLE else View.GONE
            tvBubbleInfo.strokeWidth =
                ScreenUtils2.dp2px(AppContext.get(), 3f)
        }
        val builderA = BubbleMarkerOptions.Builder(latLng.lng, latLng.lat)
        builderA.customView = view
        // Anchor X 0.073 puts the point near the left edge, at mid-height.
        builderA.offsetY = if (isSimple) 1f else 0f
        builderA.infoWindowEnabled = false
        builderA.anchorX = 0.073f
        builderA.anchorY = 0.5f
        return builderA.build()
    }
    
    fun createLocationBubble(
        latLng: T3LatLng,
        subtext: String?,
        isLimitStop: Boolean,
        tips: String?,
        textResId: Int,
        resIcon: Int
    ): BubbleMarkerOptions {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.call_bubble_map_location,
            mapView, false
        )
        val bubbleBg = view.findViewById<View>(R.id.bg_bubble_start)
        // The background depends only on whether textResId is the origin title string. Every other
        // id gets the destination background.
        if (textResId == R.string.map_buuble_origin_title) {
            bubbleBg.setBackgroundResource(R.drawable.shape_gradient_linear_e2f6ef)
        } else {
            bubbleBg.setBackgroundResource(R.drawable.shape_gradient_linear_ffede1)
        }

        //APP 等待接单地图地址列表消失箭头
        val iconArrow = view.findViewById<ImageView>(R.id.iv_address_right_arrow)
        // The arrow follows the showArrow field, which showLocationsWithDelay sets to false.
        if (showArrow) {
            iconArrow.visibility = View.VISIBLE
        } else {
            iconArrow.visibility = View.GONE
        }
        val tvBubbleInfo = view.findViewById<TextView>(R.id.tv_bubble_info)
        // subtext!! throws for a null address. formatTitle also overwrites displayTitle, and
        // titleMain and titleSuffix when the address contains "(".
        tvBubbleInfo.text = formatTitle(tvBubbleInfo, subtext!!, null)
        val tvTipsInfo = view.findViewById<TextView>(R.id.tv_stop_tips)
        if (isLimitStop && AppCommonUtils.isNotEmptyString(tips)) {
            tvTipsInfo.visibility = View.VISIBLE
            tvTipsInfo.text = getString(R.string.map_origin_stop_tips_suffix, tips)
        }
        val ivLocation = view.findViewById<ImageView>(R.id.img_location)
        ivLocation.setImageResource(resIcon)

        val builderA = BubbleMarkerOptions.Builder(latLng.lng, latLng.lat)
        builderA.customView = view
        builderA.offsetY = 1f
        builderA.infoWindowEnabled = false
        builderA.anchorX = 0.5f
        builderA.anchorY = 0.88f
        return builderA.build()
    }
    
    /**
     * 路径两端气泡, 箭头是否显示由 isArrowOrigin 决定
     */
    fun createLocationBubbleWithArrow(
        latLng: T3LatLng,
        subtext: String?,
        isLimitStop: Boolean,
        tips: String?,
        textResId: Int,
        resIcon: Int,
        isArrowOrigin: Boolean
    ): BubbleMarkerOptions {
        // Same bubble as createLocationBubble, except that the arrow visibility comes from
        // isArrowOrigin instead of the showArrow field.
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.call_bubble_map_location,
            mapView, false
        )
        val bubbleBg = view.findViewById<View>(R.id.bg_bubble_start)
        if (textResId == R.string.map_buuble_origin_title) {
            bubbleBg.setBackgroundResource(R.drawable.shape_gradient_linear_e2f6ef)
        } else {
            bubbleBg.setBackgroundResource(R.drawable.shape_gradient_linear_ffede1)
        }

        //APP 等待接单路径两边箭头
        val iconArrow = view.findViewById<ImageView>(R.id.iv_address_right_arrow)
        if (isArrowOrigin) {
            iconArrow.visibility = View.VISIBLE
        } else {
            iconArrow.visibility = View.GONE
        }
        val tvBubbleInfo = view.findViewById<TextView>(R.id.tv_bubble_info)
        tvBubbleInfo.text = formatTitle(tvBubbleInfo, subtext!!, null)
        val tvTipsInfo = view.findViewById<TextView>(R.id.tv_stop_tips)
        if (isLimitStop && AppCommonUtils.isNotEmptyString(tips)) {
            tvTipsInfo.visibility = View.VISIBLE
            tvTipsInfo.text = getString(R.string.map_origin_stop_tips_suffix, tips)
        }
        val ivLocation = view.findViewById<ImageView>(R.id.img_location)
        ivLocation.setImageResource(resIcon)

        val builderA = BubbleMarkerOptions.Builder(latLng.lng, latLng.lat)
        builderA.customView = view
        builderA.offsetY = 1f
        builderA.infoWindowEnabled = false
        builderA.anchorX = 0.5f
        builderA.anchorY = 0.88f
        return builderA.build()
    }
    
    /**
     * Selects a route by path id on the shared MapUtils proxy. Nothing happens when no proxy
     * exists or the id is empty.
     */
    open fun sendRouteMessage(pathId: String?) {
        checkAntiShock()
        checkAntiShock()
        if (MapUtils.routeConfig != null && !TextUtils.isEmpty(pathId)) {
            MapUtils.routeConfig!!.selectRoute2(pathId)
        }
    }
    
    /**
     * 地图 回到初始位置的原点
     */
    open fun moveToLatLng(latLng: T3LatLng) {
        // Looks up the map service through ARouter on each call and asks it to move this map's
        // camera.
        checkAntiShock()
        ARouter.getInstance().navigation(IMapFoundationService::class.java)
            .moveCameraTo(map, latLng)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_call_wait_map
    }
    
    /**
     * 修改当前的Marker
     */
    fun addLocationMarker(
        origin: LocationVO?,
        needShowBubble: Boolean,
        isLabeled: Boolean,
        isLimitStop: Boolean
    ): MapMarker? {
        // Returns null for a null location or a zero latitude or longitude. latLng!! throws when
        // the location has no coordinate. An ORIGIN or DEST marker first removes any existing
        // marker of the same type, so markerMap holds at most one of each type from this path.
        checkAntiShock()
        if (origin == null) {
            return null //空安全
        }
        if (origin.latLng!!.lat == 0.0 || origin.latLng!!.lng == 0.0) {
            return null
        }
        val options1: BubbleMarkerOptions
        if (origin.type === LocationVO.LocationVOType.ORIGIN) { //起点
            removeMarkersByType(LocationVO.LocationVOType.ORIGIN)
            if (needShowBubble) {
                options1 = createLocationBubble(
                    origin.latLng!!,
                    origin.address, origin.isLimitStopFlag, origin.limitStopTips,
                    R.string.map_buuble_origin_title, R.drawable.icon_origin_dot
                )
                options1.title = "起始点"
            } else {
                options1 = buildSimpleMarker(
                    origin.latLng!!,
                    R.drawable.icon_origin_dot
                )
            }
        } else if (origin.type === LocationVO.LocationVOType.DEST) { //终点
            removeMarkersByType(LocationVO.LocationVOType.DEST)
            if (needShowBubble) {
                options1 = createLocationBubble(
                    origin.latLng!!,
                    origin.address, origin.isLimitStopFlag, origin.limitStopTips, R.string.map_buuble_dest_title,
                    R.drawable.icon_dest_dot
                )
                options1.title = "终达点"
            } else {
                options1 = buildSimpleMarker(
                    origin.latLng!!,
                    R.drawable.icon_dest_dot
                )
            }
        } else {
            // Pass points ignore needShowBubble. isLimitStop reaches buildPassbyBubble as
            // isSimple, so a true value gives the shifted, text-less form.
            options1 = buildPassbyBubble(
                origin.latLng!!,
                origin.address, getPassIcon(origin.passIndex), isLabeled, isLimitStop
            )
        }
        val marker = MarkerFactory.instance2!!.addMarker(map!!, options1)
        marker.setInfoWindowEnabled(true)
        marker.aMapMarker?.setObject(origin)
        // The new marker replaces any earlier entry for the same LocationVO key.
        markerMap[origin] = marker
        
        // Each call installs a new MarkerClickListener for this fragment on the map.
        map!!.setOnMarkerClickListener(MarkerClickListener(this))
        return marker
    }
    
    /**
     * 等待接单页 可以点击 中间的气泡有点击事件
     *
     * @param origin          气泡位置
     * @param isLabeled
     * @param isLimitStop
     * @param displayTailInfo
     * @return
     */
    fun addLocationMarkerWithPass(
        origin: LocationVO?,
        needShowBubble: Boolean,
        isLabeled: Boolean,
        isLimitStop: Boolean,
        displayTailInfo: Boolean
    ): MapMarker? {
        // Unlike addLocationMarker, a missing coordinate returns null here instead of throwing.
        // isLimitStop controls the end-bubble arrow, and displayTailInfo picks the simple pass
        // form.
        checkAntiShock()
        if (origin == null || origin.latLng == null) {
            return null //空安全
        }
        if (origin.latLng!!.lat == 0.0 || origin.latLng!!.lng == 0.0) {
            return null
        }
        val options1: BubbleMarkerOptions
        if (origin.type === LocationVO.LocationVOType.ORIGIN) { //起点
            removeMarkersByType(LocationVO.LocationVOType.ORIGIN)
            if (needShowBubble) {
                options1 = createLocationBubbleWithArrow(
                    origin.latLng!!,
                    origin.address, origin.isLimitStopFlag, origin.limitStopTips,
                    R.string.map_buuble_origin_title, R.drawable.icon_origin_dot, isLimitStop
                )
                options1.title = "起始点"
            } else { //使用原始的起点
                options1 = buildSimpleMarker(
                    origin.latLng!!,
                    R.drawable.icon_origin_dot
                )
            }
        } else if (origin.type === LocationVO.LocationVOType.DEST) { //终点
            removeMarkersByType(LocationVO.LocationVOType.DEST)
            if (needShowBubble) {
                options1 = createLocationBubbleWithArrow(
                    origin.latLng!!,
                    origin.address,
                    origin.isLimitStopFlag,
                    origin.limitStopTips,
                    R.string.map_buuble_dest_title,
                    R.drawable.icon_dest_dot,
                    isLimitStop
                )
                options1.title = "终达点"
            } else { // 使用原始的终达点
                options1 = buildSimpleMarker(
                    origin.latLng!!,
                    R.drawable.icon_dest_dot
                )
            }
        } else { // 途径点
            options1 = buildPassbyBubble(
                origin.latLng!!,
                origin.address, getPassIcon(origin.passIndex),
                isLabeled, displayTailInfo
            )
        }
        val marker = MarkerFactory.instance2!!.addMarker(map!!, options1)
        marker.setInfoWindowEnabled(true)
        marker.aMapMarker?.setObject(origin)
        markerMap[origin] = marker
        
        // Each call installs OriginDestinationMarkerListener for this fragment.
        map!!.setOnMarkerClickListener(OriginDestinationMarkerListener(this))
        return marker
    }
    
    /**
     * 更新层
     *
     * @param locations 气泡列表
     */
    fun showLocationList(
        locations: List<LocationVO>?,
        isLabeled: Boolean
    ) {
        // Uses the same 1-based numbering and later-duplicate check as showRouteLocations. Markers
        // are drawn through addLocationMarker without bubbles, and the duplicate flag goes in the
        // isLimitStop slot. A null list does nothing.
        checkAntiShock()
        if (locations == null) {
            return
        }
        
        //所有的途径点
        var index = 0
        while (index < locations.size) {
            
            //当前的
            val currentPass = locations[index]
            currentPass.passIndex = ++index ///更新正确的索引
            
            var isSamePass = false
            var cursor = index
            while (cursor < locations.size) {
                
                //和后面的点 一样吗?
                val laterPass = locations[cursor]
                if (isSameLocation(currentPass, laterPass)) {
                    isSamePass = true
                    break
                }
                
                //维护索引
                cursor++
            }
            
            //途径点不显示气泡
            addLocationMarker(locations[index - 1], false, isLabeled, isSamePass)
        }
    }
    
    /**
     * 清除地址 Marker
     */
    fun clearRouteMarkers() {
        // Removes only the markers in markerList. Bubbles tracked in markerMap stay on the map.
        checkAntiShock()
        logDefault(TAG, " clear marker!")
        for (marker in markerList) {
            marker.remove()
        }
        markerList.clear()
    }
    
    /**
     * 预计到达时间 HH:mm
     */
    val eta_time: String
        get() {
            // The sum is in minutes and is turned into milliseconds from now. With baseMinutes 2
            // and etaMinutes 8 at 09:55, the result is "10:05". The format uses the device's
            // default time zone.
            val offset = ((baseMinutes + etaMinutes) * 60 * 1000).toLong()
            return SimpleDateFormat("HH:mm").format(System.currentTimeMillis() + offset)
        }
    
    /**
     * 清除指定类型的标记
     */
    open fun removeMarkersByType(type: LocationVO.LocationVOType?) {
        checkAntiShock()
        // Matches are collected first because removeMarker deletes entries from markerMap, and
        // deleting during iteration over its keys would throw ConcurrentModificationException.
        val matchingLocations: MutableList<LocationVO?> = ArrayList<LocationVO?>()
        for (location in markerMap.keys) {
            if (location.type === type) {
                matchingLocations.add(location)
            }
        }
        if (matchingLocations.isEmpty()) {
            return
        }
        for (location in matchingLocations) {
            removeMarker(location)
        }
    }
    
    /**
     * 只清除当前的标记
     *
     * @param locationVO
     */
    fun removeMarker(locationVO: LocationVO?) {
        // A null location or a location without a marker does nothing. Otherwise the info window
        // is switched off before the marker is removed, and the map entry is dropped.
        checkAntiShock()
        if (locationVO == null) {
            return
        }
        val marker = markerMap[locationVO]
        if (marker != null) {
            if (marker.aMapMarker.isInfoWindowEnable) {
                marker.aMapMarker?.isInfoWindowEnable = false
            }
            marker.remove()
            markerMap.remove(locationVO)
        }
    }
    
    /**
     * 替换终点气泡
     */
    fun replaceDestMarker(vo: LocationVO, oldMapMarker: MapMarker) {
        // The new bubble is placed at the old marker's position, not at vo's coordinate. For
        // businessType 3 or 4 it is the arrow variant, driven by destLimitFlag. The result is
        // stored under the same key.
        checkAntiShock()
        removeMarker(vo) ///还是原来的点
        val options: BubbleMarkerOptions
        options = if (businessType == 3 || businessType == 4) {
            createLocationBubbleWithArrow(
                T3LatLng.toT3LatLng(oldMapMarker.aMapMarker.position), vo.address, vo.isLimitStopFlag, vo.limitStopTips,
                R.string.map_buuble_dest_title, R.drawable.icon_dest_dot, destLimitFlag
            )
        } else {
            createLocationBubble(
                T3LatLng.toT3LatLng(oldMapMarker.aMapMarker.position), vo.address, vo.isLimitStopFlag, vo.limitStopTips,
                R.string.map_buuble_dest_title, R.drawable.icon_dest_dot
            )
        }
        options.title = "终达点"
        val marker = MarkerFactory.instance2!!.addMarker(map!!, options)
        marker.setInfoWindowEnabled(true)
        // The click data is set on the new bubble.
        marker.aMapMarker?.setObject(vo)
        markerMap[vo] = marker
    }
    
    /**
     * 替换起点气泡
     */
    fun replaceOriginMarker(vo: LocationVO, oldMapMarker: MapMarker) {
        // Mirrors replaceDestMarker for the origin, using originDestFlag for the arrow.
        checkAntiShock()
        removeMarker(vo) ///还是原来的点
        val options: BubbleMarkerOptions
        options = if (businessType == 3 || businessType == 4) {
            createLocationBubbleWithArrow(
                T3LatLng.toT3LatLng(oldMapMarker.aMapMarker.position), vo.address, vo.isLimitStopFlag, vo.limitStopTips,
                R.string.map_buuble_origin_title, R.drawable.icon_origin_dot, originDestFlag
            )
        } else {
            createLocationBubble(
                T3LatLng.toT3LatLng(oldMapMarker.aMapMarker.position), vo.address, vo.isLimitStopFlag, vo.limitStopTips,
                R.string.map_buuble_origin_title, R.drawable.icon_origin_dot
            )
        }
        options.title = "起始点"
        val marker = MarkerFactory.instance2!!.addMarker(map!!, options)
        marker.setInfoWindowEnabled(true)
        marker.aMapMarker?.setObject(vo)
        markerMap[vo] = marker
    }
    
    /**
     * 判断是否是同一地点
     *
     * @param first
     * @param second
     * @return
     */
    fun isSameLocation(first: LocationVO?, second: LocationVO?): Boolean {
        // Two locations are the same only with exactly equal coordinates and an equal, non-empty
        // address. Either argument being null throws at the !! conversion.
        checkAntiShock()
        val firstLatLng: T3LatLng? = first!!.latLng
        val secondLatLng: T3LatLng? = second!!.latLng
        return if (firstLatLng != null && secondLatLng != null
            && firstLatLng.lng == secondLatLng.lng && firstLatLng.lat == secondLatLng.lat && !TextUtils.isEmpty(first.address) && first.address.equals(second.address)
        ) {
            true
        } else false
    }
    /**
     * Bubbles keyed by their LocationVO, so one location maps to at most one marker.
     */
    val markerMap: MutableMap<LocationVO, MapMarker> = HashMap()
    /**
     * Limit flags saved by showRouteLocations and reused when bubbles are replaced.
     */
    var originDestFlag = false
    var destLimitFlag = false
    
    override fun initListener() {
        checkAntiShock()
        // Default click handling. The add-marker methods later install their own listeners.
        map!!.setOnMarkerClickListener(AddressMarkerClickListener(this))
        map!!.setOnCameraChangeListener(object : T3Map.OnCameraChangeListener {
            override fun onCameraChange(cameraState: CameraState?) {
                checkAntiShock()
            }
            override fun onCameraChangeFinish(cameraState: CameraState) {
                checkAntiShock()
                // lastZoom changes only while it still equals 16, so it keeps the first zoom level
                // reached away from 16.
                if (cameraState.zoom != 16f) {
                    checkAntiShock()
                    if (lastZoom == 16f) {
                        checkAntiShock()
                        lastZoom = cameraState.zoom
                    }
                }
                checkAntiShock()
                currentZoom = cameraState.zoom
            }
        })
    }

    override fun onPause() {
        checkAntiShock()
        super.onPause()
        // The event is sent only when the zoom level changed between the first recorded move and
        // the last one.
        if (currentZoom != lastZoom) {
            checkAntiShock()
            if (!AppCommonUtils.isEmptyString("C_MapOperation")) {
                val pageEventLog =
                    JSONObject()
                try {
                    pageEventLog.put("page_name", "确认用车页")
                    pageEventLog.put("map_original_level", lastZoom.toDouble())
                    pageEventLog.put("map_later_level", currentZoom.toDouble())
                } catch (e: JSONException) {
                    // A failed put is printed and the event is still sent with whatever fields
                    // were added.
                    e.printStackTrace()
                }
                SensorAnalyticsAPI.getInstance().track2("C_MapOperation", pageEventLog)
            }
        }
    }

    override fun onResume() {
        checkAntiShock()
        super.onResume()
    }
    
    companion object {
        /**
         * Log tag used by the logDefault calls in this class.
         */
        @JvmField
        val TAG = "_valuation_" + CallWaitMapFragment::class.java.simpleName
        
        /**
         * Arguments for a map that starts at a point. initData moves the camera there when the
         * latitude is positive.
         */
        @JvmStatic
        fun newInstanceByLatLng(
            latlng: T3LatLng?, businessType: Int
        ): CallWaitMapFragment {
            checkAntiShock()
            val bundle = Bundle()
            bundle.putParcelable("key_latlng", latlng)
            bundle.putBoolean("keyIsNowOrder", false)
            bundle.putInt("keyBussinessType", businessType)
            val fragment =
                CallWaitMapFragment()
            fragment.setArguments(bundle)
            return fragment
        }
        
        /**
         * Arguments for a map that starts with an address list, which initData reads back under
         * "keyAddresses".
         */
        @JvmStatic
        fun newInstanceByAddresses(
            addresses: ArrayList<AddressEntity>?, businessType: Int
        ): CallWaitMapFragment {
            checkAntiShock()
            val bundle = Bundle()
            bundle.putSerializable("keyAddresses", addresses)
            bundle.putBoolean("keyIsNowOrder", true)
            bundle.putInt("keyBussinessType", businessType)
            val fragment =
                CallWaitMapFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
    
    override fun onNetException(errorCode: Int, message: String?) {
        // Network errors cause no action here beyond the shared check.
        checkAntiShock()
    }
}

//showCode 为 0~4 时回调 mAntiShock, 否则清空 mAntiShock
private fun checkAntiShock() {
    // Once the reference is cleared, every later call stops at this null check until
    // AntiShock.mAntiShock is assigned again.
    if (AntiShock.mAntiShock != null) {
        when (AntiShock.showCode) {
            "0", "1", "2", "3", "4" -> AntiShock.mAntiShock!!.report(arrayOf(1))
            else -> synchronized(AntiShock.lock) {
                AntiShock.mAntiShock = null
            }
        }
    }
}
