/*
 * Lets the passenger pick a pickup, drop-off or via point by panning a map under a marker fixed at
 * the screen centre. Map touch and camera callbacks pass through this class to one of two spot
 * managers, chosen by pageType, and the map service. A finger lift starts a 2-second timer that
 * leads to an address lookup, and onAddressSelected accepts the result only while it still matches
 * the last idle camera target. initView2 must run first, because initData uses the map and views
 * it sets up. Shared state is the touch flags, cameraPosition and currentAddress.
 */
package com.briletia.passenger.map.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.common.map.T3CameraUpdateFactory
import com.t3.common.map.T3Map
import com.t3.common.map.T3TextureMapView
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.module.home.HomeMapAnimations
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.IMapFoundationService
import f.b.d.track.identity.PageTrackable
import app.callback2.LocationStore
import app.callback2.VoidCallback
import app.mvp.lifecycle.SinglePresenterActivity
import app.permission.PermissionManager
import app.util2.Action1
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import map.selector.SelectorState
import app.order.cache.MapCacheManager
import app.map.layout.AddressAutoFillConsumer
import app.map.layout.ErrorLogConsumer
import app.map.layout.ErrorMessageConsumer
import app.map.layout.LocationPermissionListener
import app.map.layout.MapCameraChangeConsumer
import app.map.layout.MapClickHandler
import app.map.layout.MapLayoutListener
import app.map.layout.MapRefreshRunnable
import app.map.layout.MapResetErrorConsumer
import app.map.layout.PresenterLocationConsumer
import app.map.layout.SpotSelectionCallback
import app.map.recommend.GetOnSpotManager
import app.map.recommend.LocationTickConsumer
import app.map.recommend.PersonalSpotManager
import app.map.spot.AlightingAreaCallback
import app.map.spot.MapUtils
import app.factory.PoiSearchSubscriber
import f.j.init.AppContext
import app.map.camera.CameraState
import app.map.camera.MapStyleHolder
import app.map.camera.MyLocationConfig
import app.common.NetworkUtils
import app.common.ScreenUtils2
import app.log.LogUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Arrays
import java.util.concurrent.TimeUnit
import probe.Probe
import org.json.JSONException
import org.json.JSONObject
import app.util2.showShortText

// Feeds the shared runtime probe; detaches it when its mode is not recognised.
private fun reportProbe() {
    if (Probe.receiver != null) {
        // Modes "0" to "4" report a one-element array. Any other mode clears the receiver under
        // Probe.lock, so later calls stop at the null check until something assigns a receiver
        // again.
        when (Probe.mode) {
            "0", "1", "2", "3", "4" -> Probe.receiver?.report(arrayOf(1))
            else -> synchronized(Probe.lock) {
                Probe.receiver = null
            }
        }
    }
}

/**
 * Implements the map's touch, camera-change and my-location listeners itself, so one object holds
 * the gesture, camera and address state that those callbacks share.
 */
@SensorsDataFragmentTitle(title = "地图选址页")
class SmartPointMapFragment : SinglePresenterActivity<SmartPointMapPresenter>(), T3Map.OnMapTouchListener,
    T3Map.OnCameraChangeListener, T3Map.OnMyLocationChangeListener, PageTrackable {
    companion object {
        /**
         * Static accessor for the bottom address group, which stays null until finishInitView2 has
         * looked up the view.
         */
        @JvmStatic
        fun getBottomLayout(fragment: SmartPointMapFragment): LinearLayout? {
            reportProbe()
            return fragment.bottomLayout
        }

        /**
         * Stores the codes in arguments under "CITY_CODE" and "AD_CODE" for finishInitView2 to
         * read. initData later overwrites both from the config or the selected address, so they
         * only matter when those are empty.
         */
        @JvmStatic
        fun newInstance(cityCode: String?, adCode: String?): SmartPointMapFragment {
            reportProbe()
            val bundle = Bundle()
            bundle.putString("CITY_CODE", cityCode)
            bundle.putString("AD_CODE", adCode)
            val fragment = SmartPointMapFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val defaultMode = 0
    }

    var mapView: T3TextureMapView? = null
    /**
     * Taken from mapView once in initView2 and reused if already set. Most callbacks dereference
     * it with !!, so it must be set before any map listener fires.
     */
    var map: T3Map? = null
    var myLocationStyle: MyLocationConfig? = null
    @JvmField
    var config: SmartPointConfig? = null

    /**
     * cityCode and adCode fall back to fixed codes when empty. onCameraChangeFinish passes adCode
     * with !!, so it must be non-null once initData has run.
     */
    var cityCode: String? = null
    var adCode: String? = null
    var cityName: String? = null

    /**
     * Set false in onResume and true in onStop.
     */
    var stopped = false
    /**
     * Becomes true on the first drag beyond touch slop, so the address label is reset only once
     * per gesture. ACTION_DOWN clears it.
     */
    var locating = false
    /**
     * True from ACTION_DOWN until ACTION_UP. onCameraChange passes it to the shrink animation.
     */
    var mapTouched = false
    /**
     * When true, onAddressSelected writes the result into the title views. It is set back to true
     * after every result, so clearing it suppresses only the next result.
     */
    var autoFillTitle = true
    var cameraIdle = false
    var addressSelected = false

    var confirmButton: TextView? = null
    var onlyMapConfirmButton: TextView? = null
    var bottomLayout: LinearLayout? = null
    var startIcon: ImageView? = null
    var titleView: TextView? = null
    var commonAddressView: TextView? = null
    var currentCityView: TextView? = null
    var animationContainer: View? = null
    var mapAnimations: HomeMapAnimations? = null
    var locateButton: View? = null

    /**
     * Comes from the config address, but only when that address has a title. A real drag or a city
     * change clears it.
     */
    var selectedAddress: AddressEntity? = null
    var currentAddress: AddressEntity? = null
    var lastAddress: AddressEntity? = null
    /**
     * Updated from location callbacks with errorCode 0 and from the city picker result.
     */
    var lastLocation: T3LatLng? = null
    /**
     * Last idle camera state. onAddressSelected compares results against its target, and
     * setBottomLayoutLatLng replays it.
     */
    var cameraPosition: CameraState? = null
    var cameraCenter: T3LatLng? = null

    /**
     * Raw screen coordinates recorded at ACTION_DOWN, so ACTION_MOVE can measure distance against
     * touchSlop.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    var touchSlop = 0

    /**
     * This class assigns only MAP, on finger lift. onAddressSelected copies it into pendingAction.
     */
    var touchAction: Action? = null
    var pendingAction: Action? = null
    /**
     * 1 when config.type is 1 or 2, otherwise 0. It selects spotPresenter or normalPresenter in
     * every camera callback.
     */
    var pageType = 0
    /**
     * Read from arguments. A value of 2 hides the locate button and bottom group and shows only
     * the map confirm button.
     */
    var fromPage = 0

    /**
     * The pending 2-second auto-fill timer. It is replaced on each finger lift and disposed when
     * an address arrives or the screen is destroyed.
     */
    var timerDisposable: Disposable? = null

    var searchCallback: Action1<AddressEntity>? = null
    var reverseCallback: Action1<AddressEntity>? = null
    var permissionChecker: VoidCallback? = null

    var mapService: IMapArouterService? = null

    /**
     * initData creates exactly one of these managers, matching pageType. The other stays null, and
     * the callbacks use !! only on the one that matches.
     */
    var normalPresenter: GetOnSpotManager? = null
    var spotPresenter: PersonalSpotManager? = null
    /**
     * Title and id of a custom spot. onAddressSelected overrides the looked-up title only when
     * both are non-empty.
     */
    var customTitle: String? = null
    var customId: String? = null
    var customSpot = false
    var ballAnimation: Animation? = null
    var pendingRequestCode = 0
    /**
     * Set by initData. finishInitView2 skips initData when a config has already been applied.
     */
    var initialized = false

    /**
     * Records what drove the last camera move.
     */
    enum class Action {
        MAP,
        LOCATION,
        CHOOSE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_point_select_map_new
    }

    /**
     * Forwards the saved state to the map view and limits zoom to levels 6–18. It starts the
     * camera at the stored user location at zoom 16, the level onPause later compares against.
     * Rotate and tilt are turned off and the my-location marker is set up, then the rest of the
     * setup is handed to finishInitView2.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        reportProbe()
        mapView = view.findViewById(R.id.tmv_map)
        reportProbe()
        mapView!!.onCreate(savedInstanceState)
        if (map == null) {
            map = mapView!!.map
        }
        map!!.setRenderMode(0)
        map!!.setMinZoomLevel(6f)
        map!!.setMaxZoomLevel(18f)
        // When no stored location exists, the camera keeps the map's default position until
        // initData or a later move changes it.
        val userCurrentLocation = LocationStore.getUserCurrentLocation()
        if (userCurrentLocation != null) {
            val cameraUpdate = T3CameraUpdateFactory.newLatLngZoom(T3LatLng(userCurrentLocation.lat, userCurrentLocation.lng), 16f)
            map!!.moveCamera(cameraUpdate)
        }

        val uiSettings = map!!.getUiSettings()
        uiSettings.setGestureScaleByMapCenter(true)
        uiSettings.setZoomInByScreenCenter(true)
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setRotateGesturesEnabled(false)
        uiSettings.setTiltGesturesEnabled(false)

        this.myLocationStyle = MyLocationConfig()

        // A transparent stroke and fill hide the accuracy circle. The anchor puts the icon's
        // centre on the location.
        this.myLocationStyle!!.locationStyle.strokeColor(Color.TRANSPARENT)
        this.myLocationStyle!!.locationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle!!.locationStyle.anchor(0.5f, 0.5f)

        // The preference holds seconds and is converted to milliseconds. For example, 10 gives
        // 10000 ms. A missing, zero or negative value, or a read error, falls back to 6000 ms.
        val defInterval = 6 * 1000.toLong()
        var serverInterval: Long = 0
        try {
            val json = AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE);
            serverInterval = json.getLong("Long-aMapLocationInterval", 0L) * 1000
        } catch (e: Exception) {
            e.printStackTrace()
            serverInterval = defInterval
        }
        if (serverInterval <= 0L) {
            serverInterval = defInterval
        }
        myLocationStyle!!.locationStyle.interval(serverInterval)

        myLocationStyle!!.locationStyle.myLocationType(5)

        myLocationStyle!!.withIcon(R.drawable.map_current_location)
        myLocationStyle!!.locationStyle.showMyLocation(true)
        map!!.setMyLocationStyle(myLocationStyle)
        map!!.setMyLocationEnabled(true)
        finishInitView2(view, savedInstanceState)
    }

    /**
     * Applies the custom style asset, registers this class as the map listener and binds the views
     * and click handlers. It then reads the arguments, defaults the codes, runs initData once and
     * pins the map's centre point to the screen middle.
     */
    private fun finishInitView2(view: View, savedInstanceState: Bundle?) {
        val map = this.map!!
        try {
            if (activity != null) {
                // The same bytes are passed as both style data and extra data. On an IOException
                // the stack trace is printed and the map keeps its default style.
                val inputStream = activity!!.assets.open("style.data")
                val b = ByteArray(inputStream.available())
                inputStream.read(b)
                inputStream.close()
                val mapStyleHolder = MapStyleHolder()
                mapStyleHolder.style.setStyleData(b)
                mapStyleHolder.style.setStyleExtraData(b)
                map.setCustomMapStyle(mapStyleHolder)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        map.setOnMapTouchListener(this)
        map.setOnCameraChangeListener(this)
        map.setOnMyLocationChangeListener(this)
        reportProbe()
        animationContainer = view.findViewById(R.id.ll_homeMapAnimations)
        mapAnimations = view.findViewById(R.id.smartMapAnimation)
        confirmButton = view.findViewById(R.id.confirm_button)
        confirmButton?.setEnabled(false)
        bottomLayout = view.findViewById(R.id.group_bottom_layout)
        onlyMapConfirmButton = view.findViewById(R.id.tv_only_map_confirm_button)
        bottomLayout?.getViewTreeObserver()?.addOnGlobalLayoutListener(MapLayoutListener(this))
        // Each clickable view gets its own MapClickHandler wrapping this screen.
        confirmButton?.setOnClickListener(MapClickHandler(this))
        onlyMapConfirmButton?.setOnClickListener(MapClickHandler(this))
        titleView = view.findViewById(R.id.tv_title)
        startIcon = view.findViewById(R.id.iv_start_icon)
        commonAddressView = view.findViewById(R.id.tv_common_address)
        commonAddressView?.setOnClickListener(MapClickHandler(this))
        currentCityView = view.findViewById(R.id.tv_current_city)
        val cityLayout = view.findViewById<View>(R.id.view_city)
        cityLayout.setOnClickListener(MapClickHandler(this))
        locateButton = view.findViewById(R.id.iv_home_locate)
        locateButton?.setOnClickListener(MapClickHandler(this))
        // Platform touch slop in pixels, used by onTouch to ignore small finger jitter.
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        AnimationUtils.loadAnimation(activity, R.anim.map_search_ball_anim)
        ballAnimation = AnimationUtils.loadAnimation(activity, R.anim.map_search_ball_anim2)
        ballAnimation!!.setDuration(300)
        // Only fromPage 2 changes the layout, and the view calls use !!, so those three views must
        // exist in the layout.
        if (arguments != null) {
            cityCode = arguments!!.getString("CITY_CODE")
            adCode = arguments!!.getString("AD_CODE")
            fromPage = arguments!!.getInt("fromPage")
            if (fromPage == 2) {
                locateButton!!.setVisibility(View.GONE)
                bottomLayout!!.setVisibility(View.GONE)
                onlyMapConfirmButton!!.setVisibility(View.VISIBLE)
            }
        }
        // Defaults applied before initData, which replaces them from the config anyway.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025";
        }
        if (TextUtils.isEmpty(adCode)) {
            adCode = "320115";
        }
        if (!initialized) this.initData()

        reportProbe()
        // The map centre is pinned at half the screen width and height, and the animation
        // container is made half the screen tall. On a 1920-pixel-tall screen, for example, both
        // the centre y and the container height are 960, so the container's bottom edge meets the
        // picked point.
        val dimensionPixelSize = ScreenUtils2.getScreenHeight() / 2
        if (map != null) {
            map.setPointToCenter(ScreenUtils2.getScreenWidth() / 2, dimensionPixelSize)
        }
        val layoutParams = animationContainer!!.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = dimensionPixelSize
        animationContainer!!.setLayoutParams(layoutParams)
    }

    /**
     * Rebuilds the page from config: the selected address and city, the spot manager for pageType,
     * any custom spot lookup, the camera target, and the title and icon. It can run again through
     * setConfig, which creates a fresh manager each time.
     */
    fun initData() {
        reportProbe()
        // The map service is looked up through ARouter only once and then kept.
        if (mapService == null) mapService = ARouter.getInstance().navigation(IMapArouterService::class.java);

        initialized = true
        if (config == null) config = SmartPointConfig();
        config.toString();
        var latLng: T3LatLng? = null;
        if (config!!.addressEntity != null) latLng = config!!.addressEntity!!.latlng
        // A config address counts as selected only when its title is non-empty. Its customId is
        // used then, and an empty string otherwise.
        val customId = if (config!!.addressEntity != null && !TextUtils.isEmpty(config!!.addressEntity!!.addressTitle)) {
            selectedAddress = config!!.addressEntity
            config!!.addressEntity!!.customId
        } else {
            selectedAddress = null
            ""
        }
        // The config codes are read first, and the selected address's own codes win when present.
        // For example, a config city paired with an address in another city ends up on the
        // address's city.
        cityCode = config!!.cityCode
        adCode = config!!.areaCode
        cityName = config!!.cityName
        val entity = selectedAddress
        if (entity != null) {
            cityCode = entity.cityCode
            adCode = entity.adCode
            cityName = entity.city
        }
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025"
        }
        if (TextUtils.isEmpty(adCode)) {
            adCode = "320115"
        }

        val showCustomSpot = config!!.spotType
        // Type 0 maps to pageType 0, and types 1 and 2 map to 1. The moving tip is shown only for
        // pageType 0.
        pageType = if (config!!.type == 1 || config!!.type == 2) 1 else 0
        mapAnimations!!.setMovingTipEnable(pageType == 0)
        val cityCode = cityCode
        if (!TextUtils.isEmpty(cityCode)) {
            if (pageType == 1) {
                val context = AppContext.get()
                spotPresenter = PersonalSpotManager(context, this.map, cityCode, adCode, this)
            } else {
                val context = AppContext.get()
                normalPresenter = GetOnSpotManager(context, this.map!!, cityCode!!, adCode!!, this)
            }
        }
        // Custom spot handling runs only when the config enables it and a custom id exists. A
        // cached JSON for the city is parsed and searched by id; without a cache the spots are
        // loaded asynchronously. Either way the spot, or null, goes to SpotSelectionCallback.
        if (showCustomSpot && !TextUtils.isEmpty(customId)) {
            val context = AppContext.get()
            val spotSelectionCallback = SpotSelectionCallback(this)
            reportProbe();
            if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(customId)) {
                spotSelectionCallback.call(null)
            } else {
                val cachedRecommend = SelectorState.findReverse(cityCode)
                if (!TextUtils.isEmpty(cachedRecommend)) {
                    val spotData = JsonUtils2.fromJson(cachedRecommend, CustomSpotData::class.java)
                    val spot = MapUtils.findSpotById(spotData?.alightingAreaList, customId)
                    spotSelectionCallback.call(spot)
                } else {
                    MapCacheManager.loadCustomSpots(context, cityCode!!, AlightingAreaCallback(spotSelectionCallback, customId))
                }
            }
        } else {
            // Without a custom spot, its title, id and flag are cleared, so onAddressSelected
            // keeps the looked-up title.
            customTitle = ""
            this.customId = customTitle
            customSpot = false
        }
        // Moves the camera to the config point, or replays the camera callbacks when the map is
        // already centred there.
        if (MapUtils.isValidLatLng(latLng)) setBottomLayoutLatLng(latLng)
        if (selectedAddress == null) {
            val currentTitle = currentAddress
            if (currentTitle != null) commonAddressView?.setText(currentTitle.addressTitle)
        }
        // Type 0 shows the pickup prompt with the origin icon and type 1 the drop-off prompt with
        // the destination icon. customOriginOrDestPointTips replaces either prompt when non-empty.
        // Type 2 appends the address's currentPassPoint to the via-point prompt.
        if (config!!.type == 0) {
            val popupText = config!!.customOriginOrDestPointTips
            if (TextUtils.isEmpty(popupText)) titleView?.setText("请确认上车点") else titleView?.setText(
                config!!.customOriginOrDestPointTips
            )
            startIcon?.setImageResource(R.drawable.icon_address_origin)
        } else if (config!!.type == 1) {
            val popupText = config!!.customOriginOrDestPointTips
            if (TextUtils.isEmpty(popupText)) titleView?.setText("请确认下车点") else titleView?.setText(
                config!!.customOriginOrDestPointTips
            )
            startIcon?.setImageResource(R.drawable.icon_address_dest)
        } else if (config!!.type == 2) {
            if (config!!.addressEntity != null) {
                val title = "请确认途经点" + config!!.addressEntity!!.currentPassPoint
                titleView?.setText(title)
            } else {
                titleView?.setText("请确认途经点")
            }
            startIcon?.setImageResource(R.drawable.icon_address_dest)
        }
        if (!TextUtils.isEmpty(cityName)) setCityText(cityName, currentCityView!!)
    }

    /**
     * Drops any result whose coordinates are not the same location as the last idle camera target,
     * so lookups started from an earlier camera position are ignored. cameraPosition must have
     * been set by onCameraChangeFinish before this is called.
     */
    fun onAddressSelected(addressEntity: AddressEntity, failedAddress: Boolean) {
        reportProbe()
        val t3LatLng = cameraPosition!!.target
        if (!MapUtils.isSameLocation(t3LatLng, addressEntity.latlng)) return
        // A matching result cancels the pending auto-fill timer and enables confirmation.
        timerDisposable?.dispose()
        confirmButton?.setEnabled(true)
        addressSelected = true
        lastAddress = addressEntity
        currentAddress = lastAddress
        // A district name ending in "市" replaces the city, so a city-level district is shown as
        // the city.
        if (!TextUtils.isEmpty(addressEntity.district) && addressEntity.district!!.endsWith("市")) {
            addressEntity.city = addressEntity.district
        }
        pendingAction = touchAction
        if (autoFillTitle) {
            //自动使用默认命名，直接set title
            currentAddress = addressEntity
            // A custom spot's id and title override the looked-up ones, and customSpot also adds
            // the custom subtitle.
            if (!TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customId)) {
                if (customSpot) {
                    addressEntity.summary = getString(R.string.map_custom_spot_subtitle)
                }
                addressEntity.customId = customId
                addressEntity.addressTitle = customTitle
            }
            this.currentAddress = addressEntity
            if (!TextUtils.isEmpty(currentAddress!!.city)) setCityText(currentAddress!!.city, currentCityView!!)
            commonAddressView?.setText(currentAddress!!.addressTitle)
        }
        autoFillTitle = true
        confirmButton?.setVisibility(View.VISIBLE)

        // Tip text is set only for successful lookups. For pageType 1, fence value 3 adds the
        // fence notice and no limit styling. For pageType 0, a limit flag with non-empty tips X
        // gives "此处X，请提前到达" and turns on limit styling.
        if (!failedAddress) {
            val targetTitle = addressEntity.addressTitle
            val tips = addressEntity.limitStopTips
            val isLimitStopFlag = addressEntity.isLimitStopFlag()
            val stopVisible = addressEntity.customSpotFence == 3
            var reason: String? = ""
            if (pageType == 1) {
                if (stopVisible) reason = "围栏范围内仅支持推荐下车点下车"
                mapAnimations!!.setTitleAndTipsText(targetTitle, reason, false)
            } else {
                if (isLimitStopFlag && !TextUtils.isEmpty(tips)) reason =
                    "此处" + tips + "，请提前到达"
                mapAnimations!!.setTitleAndTipsText(targetTitle, reason, isLimitStopFlag)
            }
        }
    }

    /**
     * Request code 100 with RESULT_OK carries the city picker result. It updates the codes, name,
     * lastLocation and city label, and stops there if the screen is no longer attached. Otherwise
     * it clears the selection and starts a POI search for the city name, keeping the subscription
     * in the presenter's mDisposables.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reportProbe()
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val cityName = data!!.getStringExtra("SELECT_CITY_RESULT")
            val cityCode = data!!.getStringExtra("SELECT_CITY_CODE_RESULT")
            val adCode = data!!.getStringExtra("SELECT_AREA_CODE_RESULT")
            val latlng = data!!.getParcelableExtra<T3LatLng>("SELECT_LAT_LNG")
            this.cityCode = cityCode
            this.adCode = adCode
            this.cityName = cityName
            this.lastLocation = latlng
            setCityText(cityName, currentCityView!!)
            reportProbe()
            if (!isAdded) return
            this.selectedAddress = null
            val smartPresenter = presenter
            val disposables = smartPresenter.mDisposables
            val observable =
                Observable.create(PoiSearchSubscriber(cityName))
            RxTransformers.observableTransformer<Any>();
            disposables.add(observable.compose(RxTransformers.observableTransformer())
                .subscribe(
                    PresenterLocationConsumer(smartPresenter),
                    MapResetErrorConsumer
                ))
        }
    }

    /**
     * Passes each in-progress camera position to the active manager. The shrink animation starts
     * only when the position is not the same navigation point as the last idle one, and mapTouched
     * tells it whether a finger is down.
     */
    override fun onCameraChange(cameraPosition: CameraState) {
        reportProbe()
        if (pageType == 1) {
            val spot = spotPresenter!!
            reportProbe()
            spot.onCameraMoving(cameraPosition.target, null, false)
        } else {
            normalPresenter!!.onCameraMoveStart(cameraPosition)
        }
        if (!MapUtils.isSameNavigationPoint(this.cameraPosition, cameraPosition)) {
            mapAnimations!!.startShrinkAnim(mapTouched)
        }
    }

    /**
     * A missing network only shows a warning, and the rest still runs. The idle position and
     * centre are stored before the loading animation starts, then passed to the active manager and
     * the map service.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraState) {
        reportProbe()
        if (!NetworkUtils.isConnected()) {
            PassengerUtils.showShortText("网络信号弱，无法获取位置");
        }
        cameraIdle = true
        this.cameraPosition = cameraPosition
        cameraCenter = cameraPosition.target
        mapAnimations!!.startLoadingAnim()
        if (pageType == 1) {
            spotPresenter?.onCameraIdle(cameraPosition)
        } else {
            normalPresenter?.onCameraMoveEnd(cameraPosition, adCode!!)
        }
        mapService?.moveMapToLocation(cameraPosition.target)
    }

    /**
     * Forwards destroy to the map view and clears the manager's selection. It also resets the
     * static lastCityCode and MapConst.ready, so the next instance starts without them.
     */
    override fun onDestroy() {
        reportProbe()
        super.onDestroy()
        timerDisposable?.dispose()
        mapView?.onDestroy()
        normalPresenter?.clearSelection()
        if (spotPresenter != null) {
            reportProbe()
        }
        SmartPointMapPresenter.lastCityCode = null
        MapConst.ready = false
    }

    /**
     * Only a fix whose extras report errorCode 0 updates lastLocation. Bundle.getInt returns 0 for
     * a missing key, so extras without errorCode also count, while a location with no extras is
     * ignored.
     */
    override fun onMyLocationChange(location: Location?) {
        reportProbe()
        if (location != null) {
            val bundle = location!!.extras
            if (bundle != null) {
                val errorCode = bundle.getInt("errorCode")
                val errorInfo = bundle.getString("errorInfo")
                val locationType = bundle.getInt("locationType")
                if (errorCode == 0) lastLocation = T3LatLng(location!!.latitude, location!!.longitude)
            }
        }
    }

    /**
     * Forwards pause to the map view. When the last idle zoom differs from the starting level 16,
     * it sends both levels to analytics; for example, 17.5 reports 16.0 and 17.5, and exactly 16
     * reports nothing.
     */
    override fun onPause() {
        reportProbe()
        super.onPause()
        mapView?.onPause()
        reportProbe()
        val camera = cameraPosition
        if (camera != null) {
            val zoom = camera.zoom
            if (zoom != 16f) {
                reportProbe()
                val json = JSONObject()
                try {
                    json.put("page_name", "C_MapOperation")
                    json.put("map_original_level", 16.0)
                    json.put("map_later_level", zoom.toDouble())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                SensorAnalyticsAPI.getInstance().track2("C_MapOperation", json)
            }
        }
    }

    /**
     * For pageType 1, when the spot manager has no locateDisposable, a LocationTickConsumer for it
     * is scheduled after 2 seconds. For pageType 0 the manager's delayed custom spot load is
     * triggered.
     */
    override fun onResume() {
        reportProbe()
        super.onResume()
        stopped = false
        mapView?.onResume()
        if (pageType == 1) {
            val spot = spotPresenter
            if (spot != null) {
                reportProbe()
                if (spot.locateDisposable == null) {
                    val observable =
                        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    RxTransformers.observableTransformer<Any>();
                    observable.compose(
                        RxTransformers.observableTransformer()
                    )
                        .subscribe(LocationTickConsumer(spot)) { it.printStackTrace() };
                }
            }
        } else {
            normalPresenter?.delayLoadCustomSpot()
        }
    }

    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        reportProbe()
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        reportProbe()
        super.onStop()
        stopped = true
    }

    /**
     * ACTION_DOWN clears the selection flags and records the start point. A move within touchSlop
     * on both axes is ignored; for example, with a slop of 8 px a 5 px move does nothing and a 12
     * px move clears selectedAddress. The first real move, unless the camera is at maximum zoom,
     * disables confirmation and shows the locating text. ACTION_UP restarts the 2-second auto-fill
     * timer.
     */
    override fun onTouch(motionEvent: MotionEvent) {
        reportProbe()
        when (motionEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                addressSelected = false
                mapTouched = true
                locating = false
                touchDownX = motionEvent.getRawX()
                touchDownY = motionEvent.getRawY()
            }
            MotionEvent.ACTION_MOVE -> {
                addressSelected = false
                mapTouched = true
                if (Math.abs(motionEvent.getRawX() - touchDownX) <= touchSlop && Math.abs(motionEvent.getRawY() - touchDownY) <= touchSlop) return
                selectedAddress = null
                if (!locating) {
                    if (cameraPosition != null && cameraPosition!!.zoom >= map!!.getMaxZoomLevel()) return
                    locating = true
                    confirmButton?.setEnabled(false)
                    currentAddress = null
                    commonAddressView?.setText("正在获取当前位置…")
                }
            }
            MotionEvent.ACTION_UP -> {
                mapTouched = false
                touchAction = Action.MAP
                val observable =
                    Observable.timer(2000L, TimeUnit.MILLISECONDS)
                RxTransformers.observableTransformer<Any>();
                timerDisposable?.dispose()
                timerDisposable = observable.compose(
                    RxTransformers.observableTransformer()
                )
                    .subscribe(
                        AddressAutoFillConsumer(this),
                        ErrorMessageConsumer
                    );
            }
        }
    }

    /**
     * Does nothing when detached. Otherwise it requests location and GPS together, and the result
     * goes to LocationPermissionListener.
     */
    fun requestLocationPermission() {
        reportProbe()
        if (!isAdded || activity == null) return
        val request =
            PermissionManager.createRequest(activity!!)
        val permissionGroup =
            Arrays.asList(PermissionType.LOCATION, PermissionType.GPS);
        val listener = LocationPermissionListener(this);
        request.requestPermissions(permissionGroup, listener);
    }

    fun formatCoordinate(value: Double): Double {
        reportProbe()
        val format = DecimalFormat("#.000000")
        val symbols = DecimalFormatSymbols()
        symbols.setDecimalSeparator('.')
        format.setDecimalFormatSymbols(symbols)
        val formatted = format.format(value)
        return try {
            formatted.toDouble()
        } catch (e: Exception) {
            LogUtils.logErrorStack("SmartPointMapFragment", e)
            value
        }
    }

    /**
     * Marks the camera as not idle even when latLng is null. When the target and cameraCenter
     * match at six decimals and none of the values is 0.0, the stored camera state is replayed
     * through both camera callbacks without moving the map. For example, 31.1234561 and 31.1234559
     * both round to 31.123456. Otherwise the map animates to the target over 300 ms and
     * MapCameraChangeConsumer runs after 500 ms.
     */
    fun setBottomLayoutLatLng(latLng: T3LatLng?) {
        reportProbe()
        cameraIdle = false
        if (latLng == null) {
            return
        }
        autoFillTitle = true
        var sameCenter = false
        val camCenter = cameraCenter
        reportProbe()
        if (camCenter != null) {
            val formatLat = formatCoordinate(latLng.lat)
            val formatLng = formatCoordinate(latLng.lng)
            val camLat = formatCoordinate(camCenter.lat)
            val camLng = formatCoordinate(camCenter.lng)
            if (0.0 != formatLat && 0.0 != camLat && 0.0 != formatLng && 0.0 != camLng) {
                if (formatLat == camLat && formatLng == camLng) {
                    sameCenter = true
                }
            }
        }
        if (sameCenter) {
            val camPos = cameraPosition
            if (camPos != null) {
                onCameraChange(camPos!!)
                onCameraChangeFinish(cameraPosition!!)
            }
        } else {
            latLng.toString()
            val foundationService = IMapFoundationService::class.java
            ARouter.getInstance().navigation(foundationService).animateToLatLng(map, latLng, 300)
            val observable = Observable.timer(500, TimeUnit.MILLISECONDS)
            RxTransformers.observableTransformer<Any>()
            observable.compose(
                RxTransformers.observableTransformer()
            )
                .subscribe(MapCameraChangeConsumer(this), ErrorLogConsumer)
        }
    }

    /**
     * cityName must not be null. Names longer than 3 characters show their first two characters
     * plus "...", a name of 3 or fewer ending in "市" shows its first two characters, and any other
     * name is shown as is.
     */
    fun setCityText(cityName: String?, view: TextView) {
        reportProbe()
        if (cityName!!.length > 3) view.setText(cityName.substring(0, 2) + "...")
        else if (cityName.endsWith("市")) view.setText(cityName.substring(0, 2))
        else view.setText(cityName)
    }

    /**
     * Fixed page identifier for tracking.
     */
    override fun unique(): String {
        reportProbe()
        return "0199.015.000.000"
    }

    /**
     * Does nothing without currentAddress. The address type is config.type plus one, so type 0
     * reports "1", and it stays empty when config is null. The same values go to two trackers,
     * then are logged.
     */
    fun reportSelectAddressCompleted() {
        reportProbe()
        if (currentAddress == null) {
            return
        }
        var lng = "" + currentAddress!!.getLng()
        var lat = "" + currentAddress!!.getLat()
        var addressType = ""
        if (config != null) {
            addressType = "" + (config!!.type + 1)
        }

        var sourceType = "" + currentAddress!!.sourceType
        TrackDataAPI.instance().track("02", "0199.015.001.002", lng, lat, addressType, sourceType)
        SensorAnalyticsAPI.getInstance().reportGisPoi("0199.015.001.002", lng, lat, addressType, sourceType)
        LogUtils.logDefault("t3log_location", "点击选择地址确认按钮reportSelectAddressCompleted-mAddressType=" + config!!.type + ";addressEntity:" + currentAddress)
    }

    /**
     * A null config is replaced by a default. Before the screen is attached the config is only
     * stored, and finishInitView2 applies it later. Once attached, initData reruns, and when no
     * address was selected a MapRefreshRunnable is posted after 1500 ms on a Handler bound to the
     * calling thread's looper.
     */
    fun setConfig(newConfig: SmartPointConfig?) {
        reportProbe()
        config = if (newConfig != null) newConfig else SmartPointConfig()
        if (!isAdded) {
            return
        }
        initData()
        if (selectedAddress == null) {
            Handler().postDelayed(MapRefreshRunnable(this), 1500)
        }
    }

}
