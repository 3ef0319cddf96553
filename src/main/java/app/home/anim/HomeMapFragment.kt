/*
 * Drives the home-screen map. It puts camera, touch and my-location listeners on the map, keeps
 * the last settled camera state, and passes each camera stop to a GetOnSpotManager for pickup-spot
 * adsorption. A camera move goes from onCameraChange, which plays the shrink animation and starts
 * the move, to onCameraChangeFinish, which stores the position and calls handleMapZoom.
 * handleMapZoom runs adsorption and reports the new centre to the router service. The lifecycle
 * methods measure time spent in the background, so a long absence resets adsorption and can ask
 * for a fresh locate. Nearly every method starts with checkGuard.
 */
package app.home.anim

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3Map
import com.t3.common.map.T3TextureMapView
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.AppConfig
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.home.HomeMapAnimations
import com.briletia.passenger.module.presenter.HomeMapPresenter
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.IMapFoundationService
import app.map.base.BaseMapFragment
import app.map.camera.CameraState
import app.map.holder.MapHolder
import app.map.movingpoint.ProxyMovingPointCreator
import app.map.polyline.OptionsHolder
import app.map.recommend.GetOnSpotManager
import app.map.recommend.MarkerFactory
import app.map.address.MapServiceImpl
import app.map.spot.MapUtils
import app.order.cache.MapCacheManager
import app.point.request.PointRepository
import map.selector.SelectorState
import app.router.Router
import app.router.RouterBody
import app.common.AppCommonUtils
import app.common.NetworkUtils
import app.common.ScreenUtils2
import app.callback2.ForegroundTracker
import app.callback2.LocationStore
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.PreferenceStore
import app.util2.ToastUtils
import app.config.ApiConfig
import app.home.HomeManager
import guard.GuardState
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own camera-change and foreground listener. The touch, my-location and
 * title-click listeners are separate objects that get this fragment where they need it.
 */
class HomeMapFragment : BaseMapFragment<HomeMapPresenter?>(), EnterpriseMarker,
    T3Map.OnCameraChangeListener, ForegroundTracker.ForegroundListener {
    var openTime: Long = 0
    /**
     * Set in onStop and read in onResume, which then sets it back to 0. A value of 0 means there
     * is no background span to measure.
     */
    var backgroundTime: Long = 0
    var viewCreateTime: Long = 0
    var mapAnimations: HomeMapAnimations? = null
    var animationsLayout: View? = null
    var zoomDistanceText: TextView? = null
    var zoomDistanceLayout: RelativeLayout? = null
    var cityServiceTitle: String? = null
    var cityServiceContent: String? = null
    var minZoomLevel = 0f
    var maxZoomLevel = 0f
    var locationCache: HomeManager? = null
    var mapReadyCallback: MapListener? = null
    var mapRouterService: IMapArouterService? = null
    var cityPreferences: PreferenceStore? = null
    var adsorbController: GetOnSpotManager? = null
    /**
     * Last settled camera state. onCameraChange compares it with the moving position to decide
     * whether to shrink the pin. The zoom debug text and the onPause zoom report both read it.
     */
    var cameraPosition: CameraState? = null
    var lastLocation: T3LatLng? = null
    var pendingRefresh = false
    /**
     * Set together with defaultLatLng by the non-cached branches of initHomeMap. handleMapZoom
     * clears it on its first run, so only that first settle can be skipped as the untouched start
     * point.
     */
    var usingDefaultLocation = false
    var defaultLatLng: T3LatLng? = null
    var firstAdsorbPending = false
    /**
     * While true, setCacheOriginAddress ignores incoming addresses. onCameraChange sets it back to
     * false.
     */
    var cameraMoving = false
    var isMapResumed = false
    /**
     * Cleared by showCityServiceNotOpen, so a late address result cannot replace the "service not
     * open" title.
     */
    var allowOriginDisplay = true
    var needResetAdsorb = true
    /**
     * 2 for enterprise cars and 1 otherwise. It is set in setCarType and checked in initData.
     */
    var carTypeMode = 1

    /**
     * Sets the pin layout's height and moves the map's centre point to (offsetX, offsetY). For
     * example, initView passes half the screen width and 38% of the height, so a 1920-pixel screen
     * gives offsetY 729. The first call jumps straight to that height. Later changes animate over
     * 500 ms through PinHeightAnimatorListener.
     */
    fun updateAnimationHeight(offsetX: Int, offsetY: Int) {
        if (animationsLayout == null) return
        if (map == null) return
        val layoutParams = animationsLayout!!.layoutParams as RelativeLayout.LayoutParams
        // A zero or negative target would collapse or invert the layout, so such calls change
        // nothing.
        if (offsetY <= 0) {
            return
        }
        val currentHeight = layoutParams.height
        if (currentHeight == offsetY) {
            return
        }
        // Only a real pixel height can be animated from. A height of 0, or the negative
        // MATCH_PARENT and WRAP_CONTENT constants, takes the immediate branch.
        if (currentHeight > 0) {
            val animator = ValueAnimator.ofInt(currentHeight, offsetY)
            animator.addUpdateListener(PinHeightAnimatorListener(this,
                layoutParams,
                offsetY,
                offsetX))
            animator.duration = 500
            animator.start()
        } else {
            layoutParams.height = offsetY
            animationsLayout!!.layoutParams = layoutParams
            map!!.setPointToCenter(offsetX, offsetY)
        }
    }

    /**
     * Stores the title and content, but only the title is shown, with empty tips. Turning off
     * allowOriginDisplay keeps this message on screen.
     */
    fun showCityServiceNotOpen(title: String?, content: String?) {
        checkGuard()
        logDefault("HomeMapFragment", "showCityServiceNoOpen")
        cityServiceTitle = title
        cityServiceContent = content
        allowOriginDisplay = false
        mapAnimations!!.setTitleAndTipsText(cityServiceTitle, "", false)
    }

    /**
     * Does nothing when either the location style or the map is still null.
     */
    fun setShowMyLocation(enable: Boolean) {
        checkGuard()
        val style = locationStyle
        if (style != null && map != null) {
            style.locationStyle.showMyLocation(enable)
            map!!.setMyLocationStyle(style)
        }
    }

    fun showLocationFailure() {
        checkGuard()
        logDefault("HomeMapFragment", "showNoGetLocation")
        mapAnimations!!.setTitleAndTipsText(resources.getString(R.string.get_on_not_location),
            "",
            false)
    }

    /**
     * Debug readout, shown only while resumed and once a camera state exists. Zoom is cut to an
     * integer, so 16.8 shows as 16.
     */
    fun updateZoomDistance(distance: String?) {
        checkGuard()
        if (isMapResumed) {
            if (zoomDistanceText != null && cameraPosition != null) {
                zoomDistanceText!!.setText("当前级别:"
                        + cameraPosition!!.zoom.toInt()
                        + " 吸附距离:"
                        + distance)
            }
        }
    }

    /**
     * autoLocate becomes true only for the six listed types. Enterprise also turns off the first
     * adsorption if the controller already exists. initData repeats this for the case where this
     * method runs before the controller is built.
     */
    fun setCarType(type: CarType) {
        checkGuard()
        LocationStore.defaultCarType = type
        LocationStore.autoLocate = (type == CarType.SPECIAL || type == CarType.AGGREGATE
                || type == CarType.EXPRESS || type == CarType.ENTERPRISE || type == CarType.CHARTERED
                || type == CarType.TAXI)
        if (type == CarType.ENTERPRISE) {
            carTypeMode = 2
            if (adsorbController != null && adsorbController!!.adsorbDistanceHolder != null) adsorbController!!.adsorbDistanceHolder!!.firstAdsorb =
                false
        } else {
            carTypeMode = 1
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_big_map
    }

    /**
     * Picks the city and area codes in this order: stored preference, then the cached origin
     * location, then fixed fallbacks. So the GetOnSpotManager constructor always gets non-empty
     * strings. It needs context and map to be non-null.
     */
    override fun initData() {
        checkGuard()
        mapRouterService = ARouter.getInstance().navigation(IMapArouterService::class.java)
        cityPreferences = PreferenceStore(context!!)
        var cityCode: String? =
            cityPreferences!!.getStringOr("CITY_CODE", "")
        var adCode: String? = cityPreferences!!.getStringOr("AD_CODE", "")
        val originAddress = LocationStore.getOriginLocation()
        if (TextUtils.isEmpty(cityCode) && originAddress != null) {
            cityCode = originAddress.cityCode
        }
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025"
        }
        if (TextUtils.isEmpty(adCode) && originAddress != null) {
            adCode = originAddress.adCode
        }
        if (TextUtils.isEmpty(adCode)) {
            adCode = "320115"
        }
        adsorbController = GetOnSpotManager(context!!, map!!, cityCode!!, adCode!!, this)
        // Covers an enterprise type that setCarType stored before adsorbController existed.
        if (carTypeMode == 2 && adsorbController!!.adsorbDistanceHolder != null) adsorbController!!.adsorbDistanceHolder!!.firstAdsorb =
            false
    }

    /**
     * Needs map and mapAnimations to be set already, because both are dereferenced with !!.
     */
    override fun initListener() {
        checkGuard()
        ForegroundTracker.getInstance()!!.addListener(this)
        map!!.setOnMapTouchListener(HomeMapTouchListener(this))
        map!!.setOnCameraChangeListener(this)
        map!!.setOnMyLocationChangeListener(HomeMyLocationListener(this))
        mapAnimations!!.setTitleOnClickListener(BigPinClickListener)
    }

    /**
     * Called while the camera moves. Clearing originAddressVO stops a stale origin from being
     * reused after the user drags. The pin shrinks only when the position differs from the last
     * settled one.
     */
    override fun onCameraChange(position: CameraState?) {
        checkGuard()
        cameraMoving = false
        if (locationCache != null) {
            locationCache!!.originAddressVO = null
        }
        if (!MapUtils.isSameNavigationPoint(cameraPosition, position)) {
            mapAnimations!!.startShrinkAnim(pendingRefresh)
        }
        adsorbController?.onCameraMoveStart(position!!)
    }

    /**
     * The no-network toast is only a warning. The position is still stored and the loading
     * animation and zoom handling still run.
     */
    override fun onCameraChangeFinish(position: CameraState?) {
        checkGuard()
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("网络信号弱，无法获取位置")
        }
        logDefault("HomeMapFragment",
            "onCameraChangeFinish:" + if (position == null) "null" else position.target)
        cameraPosition = position
        if (locationCache != null && position != null) {
            locationCache!!.latLng = position.target
        }
        mapAnimations!!.startLoadingAnim()
        handleMapZoom()
    }

    /**
     * 根据地图级别进行业务处理
     */
    fun handleMapZoom() {
        // Can be reached from a settled camera, from refreshZoomBusiness, or from onResume after a
        // long background stay.
        checkGuard()
        logDefault("HomeMapFragment", "handleMapZoomBusiness")
        val originAddress = LocationStore.getOriginLocation()
        // If no camera has settled yet, it builds one at zoom 17 from the origin location. The lat
        // > 0 check rejects a zero or unset latitude.
        if (cameraPosition == null && originAddress != null && originAddress.lat > 0) {
            cameraPosition =
                CameraState(T3LatLng(originAddress.lat, originAddress.lng), 17f, 0f, 0f)
            logDefault("HomeMapFragment",
                "new CameraPosition->执行成功--" + cameraPosition.toString())
            if (locationCache != null) {
                locationCache!!.latLng = cameraPosition!!.target
            }
        }
        if (cameraPosition == null) {
            return
        }
        if (firstAdsorbPending) {
            firstAdsorbPending = false
        }
        // Skips adsorption when the camera still sits on the default location chosen in
        // initHomeMap, or while the origin location has no area code (not located yet); any real
        // move or a non-default start triggers it.
        if ((!usingDefaultLocation || !MapUtils.isSameLocation(defaultLatLng,
                cameraPosition!!.target)) && originAddress?.adCode != null) {
            adsorbController?.onCameraMoveEnd(cameraPosition!!, originAddress!!.adCode!!)
        }
        // Cleared on every pass, so the default-location skip applies only to the first call after
        // initHomeMap.
        usingDefaultLocation = false
        // The router service gets the centre even when adsorption was skipped.
        mapRouterService?.moveMapToLocation(cameraPosition!!.target)
    }

    /**
     * The start point is chosen in this order: the cached origin address, then a valid current
     * location, then the app's default constant. Only the last two branches mark the start as
     * default. The listener is called with map even if map is null.
     */
    fun initHomeMap(listener: MapListener?) {
        checkGuard()
        val manager = HomeManager.getInstance()
        locationCache = manager
        mapReadyCallback = listener
        if (manager != null && manager.originAddressVO != null) {
            logDefault("HomeMapFragment", "initHomeMap move origin location")
            moveToLocation(locationCache!!.originAddressVO!!.latlng)
        } else {
            val currentLocation = LocationStore.getUserCurrentLocation()
            val latLng: T3LatLng
            if (currentLocation != null && MapUtils.isValidLatLng(T3LatLng(currentLocation.lat, currentLocation.lng))) {
                logDefault("HomeMapFragment",
                    "initHomeMap move current location: "
                            + JsonUtils2.toJson(T3LatLng(currentLocation.lat, currentLocation.lng)))
                latLng = T3LatLng(currentLocation.lat, currentLocation.lng)
            } else {
                logDefault("HomeMapFragment", "initHomeMap move default location")
                latLng = AppConfig.DEFAULT_BJ_LATLNG
            }
            usingDefaultLocation = true
            defaultLatLng = latLng
            moveToLocation(latLng)
        }
        val callback = mapReadyCallback
        if (callback != null) {
            callback.onMapLoaded(map)
        }
    }

    /**
     * Looks up the foundation service on every call. That service draws the centre marker at
     * latLng.
     */
    fun moveToLocation(latLng: T3LatLng?) {
        checkGuard()
        val mapFoundationService = ARouter.getInstance()
            .navigation(IMapFoundationService::class.java)
        mapFoundationService.addCenterMarker(map, latLng)
    }

    fun setNeedResetAdsorb() {
        checkGuard()
        needResetAdsorb = true
    }

    /**
     * Runs the same flow as a settled camera, using the stored cameraPosition.
     */
    fun refreshZoomBusiness() {
        checkGuard()
        handleMapZoom()
    }

    fun resetFirstAdsorbDistance() {
        checkGuard()
        logDefault("HomeMapFragment", "resetFirstAdsorbDistance")
        adsorbController?.resetAdsorb()
    }

    /**
     * Builds the tip from the limit-stop text. For example, the tips "X" become a sentence that
     * reads "here X, please arrive early". If the limit flag is set but the tips are empty, the
     * content stays empty but the flag is still passed on.
     */
    fun setCacheOriginAddress(address: AddressEntity) {
        if (cameraMoving || !allowOriginDisplay) {
            return
        }
        logDefault("HomeMapFragment", "setCacheOriginAddress:" + address.toString())
        val isLimit = address.isLimitStopFlag()
        val lsTips = address.limitStopTips
        var content = ""
        if (isLimit && !TextUtils.isEmpty(lsTips)) {
            content = "此处" + lsTips + "，请提前到达"
        }
        mapAnimations!!.setTitleAndTipsText(address.addressTitle, content, isLimit)
    }

    /**
     * Foreground changes are measured in onResume and onStop. These callbacks only run the guard.
     */
    override fun onFront() {
        checkGuard()
    }

    override fun onBackground() {
        checkGuard()
    }

    /**
     * mapView must be assigned before initMap uses it. The debug zoom readout is visible only in
     * debuggable builds.
     */
    override fun initView(savedInstanceState: Bundle?, rootView: View?) {
        checkGuard()
        viewCreateTime = System.currentTimeMillis()
        mapAnimations = rootView!!.findViewById(R.id.mapAnimation)
        mapAnimations!!.setMovingTipEnable(true)
        animationsLayout = rootView.findViewById(R.id.ll_homeMapAnimations)
        mapView = rootView.findViewById<T3TextureMapView>(R.id.tmv_map)
        initMap(savedInstanceState)
        zoomDistanceLayout = rootView.findViewById(R.id.rl_amap_zoom_distance_new)
        zoomDistanceText = rootView.findViewById(R.id.tv_amap_zoom_distance_new)
        if (ApiConfig.isDebugable()) {
            zoomDistanceLayout!!.visibility = View.VISIBLE
        } else {
            zoomDistanceLayout!!.visibility = View.GONE
        }
        val width = ScreenUtils2.getScreenWidth()
        val height = ScreenUtils2.getScreenHeight()
        // The first call, while the layout height is not yet positive, sets the height directly
        // and centres the map.
        updateAnimationHeight(width / 2, (height * 0.38f).toInt())
        // Installs the moving-point, marker and options helpers on the shared MarkerFactory
        // instance, so they are replaced each time this view is created.
        val instance: MarkerFactory? = MarkerFactory.instance2
        checkGuard()
        instance!!.overlayFactory = ProxyMovingPointCreator()
        instance.markerFactory = MapHolder()
        instance.overlayHelper = OptionsHolder()
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        isMapResumed = true
        if (map != null && locationStyle != null) {
            map!!.setMyLocationStyle(locationStyle)
            map!!.setMyLocationEnabled(true)
        }
        adsorbController?.delayLoadCustomSpot()
        openTime = System.currentTimeMillis()
        checkGuard()
        // Example: 300 s in the background with minSpacing 0 gives a limit of 120. Since 300 >
        // 120, adsorption is reset and handleMapZoom runs again. Nothing happens when isFlagR is
        // set.
        if (backgroundTime != 0L && !HomeManager.getInstance().isFlagR) {
            val inBackgroundDuration = (openTime - backgroundTime) / 1000
            val minSpacing = SelectorState.minSpacing
            val min = if (minSpacing == 0) 120 else minSpacing
            logDefault("HomeMapFragment",
                "HomeMapFragment->setAdsorbDistance->" + inBackgroundDuration)
            if (inBackgroundDuration > min) {
                resetFirstAdsorbDistance()
                handleMapZoom()
            }
        }
        val s = cityPreferences!!.getString("toUserLocation")
        logDefault("HomeMapFragment",
            "HomeMapFragment onResume ->openCurrentTimes=" + openTime
                    + ";inBackgroundTime=" + backgroundTime + ";backDuration=" + (openTime - backgroundTime)
                    + ";locationMinute=" + s)
        // This threshold is in milliseconds, while the one above is in seconds. The stored value
        // is parsed, and 1800000 ms is the default.
        val temp = if (TextUtils.isEmpty(s)) "1800000" else s
        if (backgroundTime > 0 && openTime - backgroundTime > AppCommonUtils.parseLong(temp)) {
            Router.post(MapServiceImpl::class.java,
                RouterBody("keyBackgroundToFrontLocate", ""))
        }
        // Setting it back to 0 means a resume without a new onStop measures nothing.
        backgroundTime = 0
    }

    override fun onStop() {
        checkGuard()
        super.onStop()
        PointRepository.isFirstLaunch = false
        // Uses the same clock as openTime, so onResume can subtract the two.
        backgroundTime = System.currentTimeMillis()
        logDefault("HomeMapFragment", "onBackground=$backgroundTime")
    }

    override fun onPause() {
        checkGuard()
        super.onPause()
        isMapResumed = false
        checkGuard()
        // Reports only a final zoom other than 17, the same default level that handleMapZoom uses.
        // A JSON error is printed and not thrown.
        if (cameraPosition != null) {
            val endLevel = cameraPosition!!.zoom
            if (endLevel != 17f) {
                checkGuard()
                val temp =
                    JSONObject()
                try {
                    temp.put("page_name", "用车首页")
                    temp.put("map_original_level", 17.0)
                    temp.put("map_later_level", endLevel.toDouble())
                    SensorAnalyticsAPI.instance.track2("C_MapOperation", temp)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the controller's selection and removes queued messages from the three animation
     * handlers, so no callback runs against destroyed views. mapAnimations!! throws if initView
     * never ran.
     */
    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        ForegroundTracker.getInstance().removeListener(this)
        MapCacheManager.clearDisposables()
        if (adsorbController != null) {
            adsorbController!!.clearSelection()
        }
        val animations = mapAnimations!!
        checkGuard()
        val shrinkHandler = animations.shrinkHandler
        if (shrinkHandler != null) {
            shrinkHandler.removeCallbacksAndMessages(null)
        }
        val loadingHandler = animations.loadingHandler
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null)
        }
        val tipsHandler = animations.handler
        if (tipsHandler != null) {
            tipsHandler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        const val INITIAL_ZERO = 0

        /**
         * Attaches an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): HomeMapFragment {
            checkGuard()
            val args = Bundle()
            val fragment =
                HomeMapFragment()
            fragment.arguments = args
            return fragment
        }

        // Guard hook: reports for modes "0".."4", otherwise detaches the listener
        private fun checkGuard() {
            // With no listener set, the guard does nothing. Modes "0" to "4" send a report with an
            // array of one element. Any other mode clears the listener under GuardState.lock, and
            // after that every call returns at once.
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.listener!!.report(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
