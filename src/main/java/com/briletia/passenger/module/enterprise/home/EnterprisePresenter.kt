/*
 * Drives the enterprise home page for one menu: it places the pickup origin on the home map,
 * checks whether the city is served, polls nearby cars and loads home info, notices and
 * recommended destinations. On the first onResume it binds the HomeMapFragment and centres the
 * map, and each resume reloads the polling settings and restarts the car timer, which onPause
 * stops again. When a new origin arrives (big-pin router event, reverse geocode or locateAddress),
 * it flows into handleAroundAddress, which saves the location, posts the city name and calls
 * requestHomeInfo and then checkCityOpenService. A successful city check then calls
 * requestNearbyCars. The presenter shares state with the HomeManager singleton (origin VO, adCode,
 * latLng, relocation flags) and with LocationStore, while carsPaused and isPaused gate most
 * network and view work. The request timestamps in the companion object are static, so every
 * instance shares their debounce windows.
 */
package com.briletia.passenger.module.enterprise.home

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.base.entity.T3CarEntity
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.IUserCenterArouterService
import app.util.CommonHelper
import app.common.AppCommonUtils
import app.router.RouterBody
import app.router.Router
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.log.calculateDistance
import app.log.logDefault
import app.config.ApiConfig
import app.permission.PermissionManager
import com.briletia.passenger.base.permission.PermissionType
import app.callback2.LocationStore
import app.home.HomeManager
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.PreferenceStore
import app.util2.RxTransformers
import app.ads.animation.NearbyCarCache
import app.business.weburl.AppState
import app.enterprise.home.callback.CarsPollConsumer
import app.enterprise.home.callback.EnterpriseFragment
import app.enterprise.home.callback.ErrorLogConsumer
import app.enterprise.home.callback.ErrorLogConsumer2
import app.enterprise.home.callback.GeocodeErrorConsumer
import app.enterprise.home.callback.GeocodeSuccessConsumer
import app.enterprise.home.callback.LatitudeFilter
import app.enterprise.home.callback.LocateSuccessConsumer
import app.enterprise.home.callback.MoveMapConsumer
import app.enterprise.home.callback.NegativeScreenCallback
import app.enterprise.home.callback.NoticeInfoCallback
import app.enterprise.home.callback.NullableErrorConsumer
import app.enterprise.home.callback.PresenterReleaseAction
import app.enterprise.home.callback.AddressSearchCallback
import app.enterprise.home.callback.PresenterApplier
import app.home.anim.EnterpriseMarker
import app.home.anim.HomeMapFragment
import app.home.anim.MapListener
import app.home.business.DebounceManager
import app.map.address.MapServiceImpl
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * onMapLoaded and onLoadingChanged are this class's MapListener callbacks, and onResume hands the
 * presenter to the map fragment through initHomeMap.
 */
open class EnterprisePresenter @Inject
constructor(view: EnterpriseFragment) : BasePresenter<EnterpriseFragment>(view),
    MapListener {
    /**
     * 首页菜单key
     */
    val menuId: String? = view.arguments!!.getString("extra_id")

    // Only onMapLoaded assigns this, so car lists that arrive before the map has loaded reach
    // NearbyCarCache.updateCars with a null map.
    var mapView: T3Map? = null

    /**
     * 获取逆地址编码任务
     */
    var addressDisposable: Disposable? = null

    /**
     * 轮询获取附近车辆任务
     */
    var carsTimerDisposable: Disposable? = null

    // Holds the cityCode that requestHomeInfo last sent a request for, and an equal code
    // (case-insensitive) makes the next call return early.
    var lastAdCode: String? = null

    /**
     * 首页地图fragment
     */
    var homeMapView: EnterpriseMarker? = null

    // Resolved once through ARouter when the presenter is built, and it supplies the
    // getCurrentLocation and reverseGeocode observables used below.
    val mapService: IMapArouterService =
        ARouter.getInstance().navigation(IMapArouterService::class.java)

    val addressService: IAddressArouterService =
        ARouter.getInstance().navigation(IAddressArouterService::class.java)

    // HomeManager.getInstance() is read and written here for the origin VO, adCode, cityId, latLng
    // and several relocation and display flags.
    val addressStore: HomeManager = HomeManager.getInstance()

    // Created on first use by getRemoteConfig.
    private var remoteConfig: PreferenceStore? = null

    /**
     * 当前起点地址-外层起点位置
     */
    private var originAddress: AddressEntity? = null

    /**
     * 最后一次获取推荐目的地位置信息，避免频繁请求
     */
    var lastRecommendAddress: AddressEntity? = null

    var selectedAddress: AddressSelectedEntity? = null

    /**
     * 离开首页时的起点信息
     */
    var whenLeaveHomeAddress: AddressEntity? = null

    /**
     * 当前终点地址
     */
    var destAddress: AddressEntity? = null

    /**
     * 推荐目的地列表
     */
    var destAddressList: ArrayList<AddressEntity>? = null
    // Gate for requestNearbyCars. It is set true when the city check returns
    // ENTERPRISE_OPEN_CITY_PARAM_1/2 or fails, or when a cars request fails while homeMapView is
    // set. Only a city check that returns ENTERPRISE_OPEN_CITY sets it back to false.
    var carsPaused = false
    // Set true in onPause and false in onResume. It stops map-drag updates, big-pin clicks and
    // some resume work from reaching the view while the page is hidden.
    var isPaused = false
    // Stays true until the first onPause, so only the first onResume binds the HomeMapFragment and
    // positions the map from scratch.
    var isFirstResume = true

    // debounceDefault queues the recommend-destination task here. onDestroy, onPause and onStop
    // each dispose a different task type.
    val taskScheduler = DebounceManager()

    // Request handle returned by the passenger API for the nearby-cars call. onPause cancels it
    // through NetRequestHandler and then clears it.
    var carsRequestHandle: String? = null
    // Set by a MAP_EVENT router event of type 1005 and cleared by the next big-pin address update.
    // While it is true, a later onResume does not re-locate the origin.
    var fromMapEvent = false
    // True until the first keyHomeBigPinAddressUpdate is handled, and until then that event is
    // accepted even while the page is paused.
    var autoLocate = true
    // While true, handleAroundAddress processes results even when paused. The first non-null
    // address sets it false.
    var isFirstAround = true

    /**
     * 是否支持推荐目的地功能
     */
    var recommendEnabled = true
    var carsPollingSeconds = 6L //单位为秒，请求网络频率
    // Passed to NearbyCarCache.updateCars. onResume reloads it from remote config and turns values
    // of 0 or less into 3.
    var carMoveDurationSeconds = 3
    override fun onMapLoaded(map: T3Map) {
        mapView = map
    }

    override fun onLoadingChanged(isMove: Boolean) {
        checkGuard()
        logDefault("EnterprisePresenter", "onMapMove->拖动地图 isPause:" + isPaused + ", isMove:" + isMove)
        // The relocating flag clears whenever movement stops, even while paused. The view updates
        // below run only while the page is visible.
        if (!isMove) {
            addressStore.isRelocating = false
        }
        if (!isPaused && view != null) {
            if (isMove) {
                // While the map moves, the origin is shown as pending (null, true) until the drag
                // ends.
                view?.updateOriginAddress(null, true)
            } else {
                //地图停止拖动后，起点设置方式为拖动地图
                checkGuard()
                view?.departureSetWay = DepartureSetWay.MAP
                addressStore.originAddressVO?.let {
                    view?.updateOriginAddress(it.toEntity(), false)
                }
            }
        }
    }

    /**
     * 判断城市是否开通服务
     *
     * @param moveMap true:使用首页记录的位置请求附近车辆，false:使用传入的地址
     */
    fun checkCityOpenService(moveMap: Boolean, entity: AddressEntity?) {
        checkGuard()
        checkGuard()
        // Calls within 300 ms of the previous call return at once. The timestamp is updated even
        // for dropped calls, so calls at 0, 200 and 450 ms run only the first (200 and 250 ms
        // gaps). abs() also drops calls after a backwards clock jump of up to 300 ms.
        val current = System.currentTimeMillis()
        val isFrequent = Math.abs(current - LAST_CITY_CHECK_TIME) <= 300
        LAST_CITY_CHECK_TIME = current
        if (isFrequent) {
            //防抖
            return
        }
        logDefault("EnterprisePresenter", "checkCityOpenSerive->")
        val request = ModelNetMap("common/v1/check/initMulti", netGroup)
        request.put("menuId", menuId)

        // The adCode comes from the first source that yields a non-empty one: the given entity
        // (which also needs lng > 0), the valid stored origin, addressStore.latLng, then the
        // current user location. Every branch whose condition passes overwrites lng/lat, even if
        // its adCode is empty. If no source has an adCode, the request goes out with an empty
        // adCode and 0.0 or leftover coordinates.
        var adCode: String? = null
        var lng = 0.0
        var lat = 0.0
        if (entity != null && !TextUtils.isEmpty(entity.adCode) && entity.lng > 0) {
            adCode = entity.adCode
            lng = entity.lng
            lat = entity.lat
        }

        if (TextUtils.isEmpty(adCode) && LocationStore.getOriginLocation().isValid()) {
            adCode = LocationStore.getOriginLocation().adCode
            lng = LocationStore.getOriginLocation().lng
            lat = LocationStore.getOriginLocation().lat
        }

        if (TextUtils.isEmpty(adCode) && addressStore.latLng != null) {
            adCode = addressStore.getAdCode()
            lng = addressStore.latLng!!.lng
            lat = addressStore.latLng!!.lat
        }

        if (TextUtils.isEmpty(adCode) && LocationStore.getUserCurrentLocation() != null) {
            adCode = LocationStore.getUserCurrentLocation().adCode
            lng = LocationStore.getUserCurrentLocation().lng
            lat = LocationStore.getUserCurrentLocation().lat
        }

        request.put("adCode", adCode)
        request.put("longitude", lng)
        request.put("latitude", lat)
        // Captured for showCityServiceNotOpen in the success callback.
        val newAdCode = adCode
        AppCommonUtils.getPassengerApi().request(request, object : NetCallback<String> {
            override fun onStart(s: String) {
                checkGuard()
            }

            override fun onSuccess(
                s: String, i: Int, o: String?, msg: String
            ) {
                checkGuard()
                checkGuard()
                logDefault("EnterprisePresenter", "checkCityOpenSerive->onSuccess:$msg,$i")
                // The open-city code resumes car requests and fetches cars either at
                // addressStore's point (moveMap) or at the given entity. The two not-open codes
                // pause cars, and only when homeMapView is set do they clear the cache and show
                // the not-open message. Any other code leaves carsPaused as it was.
                if (ENTERPRISE_OPEN_CITY == i) {
                    carsPaused = false
                    if (moveMap) {
                        val address = AddressEntity()
                        address.adCode = addressStore.getAdCode()
                        address.lat = addressStore.latLng!!.lat
                        address.lng = addressStore.latLng!!.lng
                        if (address.adCode != null || addressStore.latLng != null) {
                            requestNearbyCars(address)
                        }
                    } else {
                        if (entity != null) {
                            requestNearbyCars(entity)
                        }
                    }
                } else if (ENTERPRISE_OPEN_CITY_PARAM_1 == i || ENTERPRISE_OPEN_CITY_PARAM_2 == i) {
                    carsPaused = true
                    if (homeMapView != null) {
                        NearbyCarCache.clear()
                        (homeMapView as HomeMapFragment).showCityServiceNotOpen(msg, newAdCode)
                    }
                }
            }

            // Every error pauses car requests, so requestNearbyCars returns early until a later
            // city check succeeds. The cache is cleared only for code 500 with homeMapView set.
            override fun onError(s: String, i: Int, msg: String) {
                checkGuard()
                logDefault("EnterprisePresenter", "checkCityOpenSerive->onError:" + msg + "," + i)
                if (500 == i) {
                    if (homeMapView != null) {
                        NearbyCarCache.clear()
                    }
                }
                carsPaused = true
            }

            override fun onComplete(s: String) {
                checkGuard()
            }
        })

    }

    /**
     * @return 返回当前页关注的module
     */
    override
    // The three classes returned here are the ones responseByRouter branches on.
    fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuard()
        return arrayOf(IMapArouterService::class.java, MapServiceImpl::class.java, IUserCenterArouterService::class.java)
    }

    /**
     * 重置目的地信息
     */
    fun clearDestAddresses() {
        checkGuard()
        // Clearing this makes the next requestRecommendDestAddress call go to the network instead
        // of reusing the cached list.
        lastRecommendAddress = null
        destAddress = null
        destAddressList = null
    }

    /**
     * 获取推荐目的地，距离上次请求位置不足5km时沿用上次结果
     */
    fun requestRecommendDestAddress() {
        checkGuard()
        val address = getOriginAddress()
        // Both GPS and LOCATION permissions, recommendEnabled and an origin with a cityCode and
        // lng > 0 are all needed. If any is missing, control falls through to clear the
        // destinations and send null to the view.
        if (PermissionManager.isPermissionGranted(PermissionType.GPS) && PermissionManager.isPermissionGranted(PermissionType.LOCATION)) {
            checkGuard()
            if (recommendEnabled) {
                checkGuard()
                if (address != null && !TextUtils.isEmpty(address.cityCode) && address.lng > 0.0) {
                    // If the origin is within 5000 m of the last requested point, the cached
                    // destAddress and destAddressList are sent again without a request. An origin
                    // 3 km away reuses the cache, and one 6 km away fetches again.
                    if (lastRecommendAddress != null
                            && calculateDistance(address.latlng, lastRecommendAddress!!.latlng) < 5000f) {
                        if (view != null) {
                            view?.updateRecommendDest(destAddress, destAddressList, false)
                        }
                        return
                    }
                    // Stored before the request is sent, so later calls within 5 km take the
                    // cached path whatever the response was, until clearDestAddresses runs.
                    lastRecommendAddress = address
                    val request = ModelNetMap("passenger/v1/point/recommendDestAddress", netGroup)
                    request.put("lat", address.lat)
                    request.put("lng", address.lng)
                    request.put("areaCode", address.adCode)
                    NetRequestHandler.getProvider(null).request(request, AddressSearchCallback(this))
                    return
                }
            }
        }
        if (view != null) {
            clearDestAddresses()
            view?.updateRecommendDest(null, null, false)
        }
    }

    /**
     * 获取附近车辆
     */
    fun requestNearbyCars(addressEntity: AddressEntity?) {
        // The paused check comes before the debounce, so paused calls do not move
        // LAST_CARS_REQUEST_TIME.
        if (carsPaused) {
            return
        }
        checkGuard()
        // A 500 ms debounce that uses strict less-than and a timestamp shared through the
        // companion object. With calls at 0, 499 and 1100 ms, the first runs, 499 is dropped, and
        // 1100 runs because 1100 − 499 = 601.
        val current = System.currentTimeMillis()
        val isFrequent = Math.abs(current - LAST_CARS_REQUEST_TIME) < 500
        LAST_CARS_REQUEST_TIME = current
        if (isFrequent) {
            //防抖
            return
        }
        logDefault("EnterprisePresenter", "getCars->")
        val carRequest = ModelNetMap("common/v1/vehicle/nearbyCarMulti", netGroup)
        // With a null address the request has no lat/lng and sends an empty adCode.
        if (addressEntity != null) {
            carRequest.put("lat", addressEntity.lat)
            carRequest.put("lng", addressEntity.lng)
        }
        carRequest.put("menuId", menuId)
        carRequest.put("trackDuration", carsPollingSeconds)
        carRequest.put("adCode", if (addressEntity != null && !TextUtils.isEmpty(
                        addressEntity.adCode)) addressEntity.adCode else "")
        // Kept so that onPause can cancel this request while it is in flight.
        carsRequestHandle = AppCommonUtils.getPassengerApi().request(carRequest, object : NetCallback<List<T3CarEntity?>> {
            override fun onStart(s: String) {
                checkGuard()
            }

            override fun onSuccess(s: String, i: Int, list: List<T3CarEntity?>?, msg: String) {
                checkGuard()
                checkGuard()
                // Only code 200 changes the map. A non-null list is converted and drawn unless
                // carsPaused became true while the request was in flight, and a null list is
                // passed on as null. Other codes are ignored.
                if (200 == i) {
                    if (list != null) {
                        checkGuard()
                        if (!carsPaused) {
                            val map = NearbyCarCache.toCarMap(list)
                            NearbyCarCache.updateCars(mapView, map, carMoveDurationSeconds)
                        }
                    } else {
                        NearbyCarCache.updateCars(mapView,
                                null, carMoveDurationSeconds)
                    }
                }
            }

            override fun onError(s: String, i: Int, msg: String) {
                checkGuard()
                // Without homeMapView an error leaves both the cache and carsPaused untouched.
                if (homeMapView != null) {
                    NearbyCarCache.clear()
                    carsPaused = true
                }
            }

            override fun onComplete(s: String) {
                checkGuard()
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // Destroy stops default-type debounced tasks and the polling timer. The in-flight car
        // request is cancelled only in onPause.
        taskScheduler.disposeDefaultType()
        carsTimerDisposable?.dispose()
    }

    override fun onPause(owner: LifecycleOwner) {
        checkGuard()
        super.onPause(owner)
        isPaused = true
        checkGuard()
        logDefault("EnterprisePresenter", "stopGetCarsTimerReresh->")
        try {
            // Every pause cancels the in-flight car request, the polling timer and the geocode
            // subscription; polling starts again on resume.
            if (!TextUtils.isEmpty(carsRequestHandle)) {
                NetRequestHandler.getProvider(null).cancel(carsRequestHandle!!)
                carsRequestHandle = null
            }
            if (carsTimerDisposable != null && !carsTimerDisposable!!.isDisposed) {
                carsTimerDisposable!!.dispose()
            }
            if (addressDisposable != null && !addressDisposable!!.isDisposed) {
                addressDisposable!!.dispose()
            }
        } catch (e: Exception) {
            logDefault("EnterprisePresenter", "stopGetCarsTimerReresh->Exception:" + e.toString())
        }

        // After the first pause, every later onResume takes the non-first branch.
        isFirstResume = false
        addressStore.isRelocating = false
        // Pause disposes type-one debounced tasks, and onStop disposes type-two.
        taskScheduler.disposeTypeOne()
    }

    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
        isPaused = false
        checkGuard()
        // The fragment is looked up by the tag "homeMapFragmentNew". If it is missing, homeMapView
        // stays null and every map call guarded by it is skipped.
        if (isFirstResume) {
            addressStore.resetViewType()
            //首页启动后，首次Resume
            val fragment = view?.activity?.supportFragmentManager?.findFragmentByTag("homeMapFragmentNew") as? HomeMapFragment
            homeMapView = fragment
            fragment?.initHomeMap(this)
            // With no stored origin, the map goes to the device location, and otherwise it centres
            // on the stored origin.
            if (addressStore.originAddressVO == null) {
                moveMapToLocation()
            } else {
                moveToOriginAddress(true)
            }
        }

        if (homeMapView != null) {
            (homeMapView as HomeMapFragment).setShowMyLocation(true)
        }

        addressStore.nearbyCarsHidden = false
        //非首次Resume
        if (!isFirstResume) {
            // On a later resume exactly one branch runs. After payment success the map re-locates
            // to the device, after a relocation the map moves to the stored origin, and otherwise
            // the origin is geocoded again through locateAddress unless the page is paused or
            // returning from a map event.
            if (homeMapView != null && addressStore.needResetAdsorb()) {
                (homeMapView as HomeMapFragment).setNeedResetAdsorb()
            }
            addressStore.clearPickupSelection = false

            if (addressStore.isPaySuccess()) {
                logDefault("EnterprisePresenter",
                        "noFirstInitAndEvery->paySuccess:locationToMoveMap")
                AppState.ready = false
                addressStore.isMapMoved = false
                moveMapToLocation()
            } else if (addressStore.isRelocated()) {
                if (addressStore.originAddressVO != null) {
                    originAddress = addressStore.originAddressVO!!.toEntity()
                }
                CommonHelper.appendAddressAndLog(originAddress, StringBuilder()
                        .append("noFirstInitAndEvery->isLocationOriginAddress:"), "EnterprisePresenter")
                AppState.ready = false
                moveToOriginAddress(true)
            } else {
                CommonHelper.appendBooleanAndLog(StringBuilder().append("noFirstInitAndEvery->").append(isPaused),
                        fromMapEvent, "EnterprisePresenter")
                if (!isPaused && !fromMapEvent) {
                    logDefault("EnterprisePresenter",
                            "ExpressConstant.isFromDetailBack()->" + AppState.isReady())
                    logDefault("EnterprisePresenter",
                            "mWhenHomeLeaveOriginAddressEntity->$whenLeaveHomeAddress")
                    //从详情页返回时使用离开首页时的起点
                    if (AppState.isReady() && whenLeaveHomeAddress != null) {
                        logDefault("EnterprisePresenter", "mOriginAddressEntity = $originAddress")
                        originAddress = whenLeaveHomeAddress
                        AppState.ready = false
                    }
                    // locateAddress returns without doing anything when it receives a null VO.
                    val vo = AddressVO.createFrom(originAddress)
                    addressStore.setOriginAddressVO(vo)
                    locateAddress(vo)
                }
            }
        }

        if (AppState.isVisible()) {
            AppState.visible = false
        }

        checkGuard()
        if (homeMapView != null) {
            (homeMapView as HomeMapFragment).setShowMyLocation(true)
        }

        // Polling periods below 6 s are raised to 6, so 4 becomes 6 and 10 stays 10. An exception
        // keeps the previous values and skips the second read if the first one throws. onPause
        // disposed the timer, so the period read here takes effect in the startCarsPolling call
        // below.
        try {
            carsPollingSeconds = getRemoteConfig().getLong("homeCarRequestPollingTime")!!
            if (carsPollingSeconds < 6) {
                carsPollingSeconds = 6
            }
            carMoveDurationSeconds = getRemoteConfig().getInt("homeCarMoveDurationTime", 0)!!
            if (carMoveDurationSeconds <= 0) {
                carMoveDurationSeconds = 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //开始轮询附近车辆
        startCarsPolling()
    }

    override fun onStop(owner: LifecycleOwner) {
        checkGuard()
        super.onStop(owner)
        taskScheduler.disposeTypeTwo()
    }

    /**
     * 获取首页各个场景下文字展示信息
     */
    fun requestHomeInfo() {
        var locationInfo = LocationStore.getOriginLocation()
        // Falls back to the current location's cityCode when the stored origin has none.
        if (TextUtils.isEmpty(locationInfo.cityCode)) {
            //存起来的城市code为空，获取最新城市信息
            locationInfo = LocationStore.getUserCurrentLocation()
        }
        // The same city, compared case-insensitively, skips the request. An empty cityCode never
        // skips.
        if (!TextUtils.isEmpty(locationInfo.cityCode) && locationInfo.cityCode.equals(lastAdCode, true)) {
            //城市相同不发起接口请求
            return
        }
        // Recorded before the request, so a failed request is not retried for the same city. A
        // change of city also clears the destination cache.
        lastAdCode = locationInfo.cityCode
        clearDestAddresses()
        // The request always sends the adCode of the user's current location, not the origin-based
        // city checked above.
        val adCode = LocationStore.getUserCurrentLocation().adCode
        logDefault("EnterprisePresenter", "getHomeInfo->request:$adCode, $menuId")
        // This URL is built on ApiConfig.baseUrl, while the other endpoints in this class are
        // relative paths.
        val request = ModelNetMap(ApiConfig.baseUrl + "passenger-activity-api/api/" + "v1/ad/getHomeInfo",
                netGroup)
        request.put("adCode", adCode)
        NetRequestHandler.getProvider(null).request(request, object : NetCallback<Map<String?, Any?>> {
            override fun onStart(s: String) {
                checkGuard()
            }

            override fun onSuccess(s: String, i: Int, maps: Map<String?, Any?>?, msg: String) {
                checkGuard()
                checkGuard()
                // A non-200 code or a null body goes to onError, which sends null home info to the
                // view when menuId is set.
                if (200 == i && maps != null) {
                    logDefault("EnterprisePresenter", "getHomeInfo->request.onSuccess")
                    val menuInfoMap = parseHomeInfo(maps)
                    // If the map has no entry for menuId, the view receives null.
                    if (view != null && !TextUtils.isEmpty(menuId)) {
                        //通过当前menuId获取首页相关信息
                        view?.updateHomeInfo(menuInfoMap[menuId])
                    }
                } else {
                    onError(s, i, msg)
                }
            }

            override fun onError(s: String, i: Int, msg: String) {
                checkGuard()
                logDefault("EnterprisePresenter", "getHomeInfo->request.onError$i$msg")
                if (view == null || TextUtils.isEmpty(menuId)) {
                    return
                }

                view?.updateHomeInfo(null)
            }

            override fun onComplete(s: String) {
                checkGuard()
            }
        })
    }

    /** Notices of the current city; NoticeInfoCallback puts this menu's notices on the card (as on the home page). */
    fun getAdNotice() {
        checkGuard()
        val request = ModelNetMap(ApiConfig.baseUrl + "passenger-activity-api/api/" + "v1/ad/getNotices", netGroup)
        // Uses the current location's adCode, whatever the origin is.
        request.put("adCode", LocationStore.getUserCurrentLocation().adCode)
        NetRequestHandler.getProvider(null).request(request, NoticeInfoCallback(this))
    }

    /** One negative-screen block for the city: type 5 is the task block, any other the shop block. */
    fun getNegativeScreenData(type: Int, cityCode: String?) {
        checkGuard()
        // Only the endpoint depends on type, and both replies go to NegativeScreenCallback.
        val request = if (type == 5) {
            ModelNetMap("common/v1/ad/getNegativescreenTask", netGroup)
        } else {
            ModelNetMap("common/v1/ad/getNegativescreenShop", netGroup)
        }
        request.put("cityCode", cityCode)
        request.put("menuId", menuId)
        NetRequestHandler.getProvider(null).request(request, NegativeScreenCallback(this))
    }

    /** After the network comes back: home info, the origin and the map's zoom state again (as on the home page). */
    fun onNetRestoreBusiness() {
        checkGuard()
        logDefault("EnterprisePresenter", "onNetRestoreBusiness->")
        // requestHomeInfo still returns early if the city has not changed, and locateAddress may
        // run a reverse geocode.
        requestHomeInfo()
        locateAddress(AddressVO.createFrom(getOriginAddress()))
        (homeMapView as HomeMapFragment?)?.refreshZoomBusiness()
    }

    /**
     * 将首页信息按菜单key解析为实体
     */
    fun parseHomeInfo(maps: Map<String?, Any?>): HashMap<String?, HomeInfoEntity> {
        checkGuard()
        val result = HashMap<String?, HomeInfoEntity>()
        // Each value is turned into JSON and parsed back as HomeInfoEntity. Entries with an empty
        // or null key, or that parse to null, are dropped, so an empty input gives an empty map.
        for ((key, value) in maps) {
            val info = JsonUtils2.fromJson(JsonUtils2.toJson(value), HomeInfoEntity::class.java)
            if (!TextUtils.isEmpty(key) && info != null) {
                result[key] = info
            }
        }
        return result
    }

    fun getOriginAddress(): AddressEntity? {
        // Filled from the store only while the field is null. Once it is set, later changes to the
        // store VO are not picked up here until the field is reassigned.
        if (originAddress == null && addressStore.originAddressVO != null) {
            originAddress = addressStore.originAddressVO!!.toEntity()
        }
        return originAddress
    }

    fun setOriginAddress(address: AddressEntity?) {
        originAddress = address
    }

    fun getRemoteConfig(): PreferenceStore {
        if (remoteConfig == null) {
            remoteConfig = PreferenceStore()
        }
        return remoteConfig!!
    }

    override fun responseByRouter(routerClass: Class<*>, body: RouterBody?) {
        checkGuard()
        if (view == null || body == null) {
            return
        }

        if (IMapArouterService::class.java == routerClass) {
            // The address is accepted on the first event (autoLocate) or whenever the page is not
            // paused. It becomes both the origin and the leave-home address, and is written to the
            // view and the store.
            if ("keyHomeBigPinAddressUpdate" == body.eventKey && (autoLocate || !isPaused)) {
                val address = body.eventBody as AddressEntity?
                originAddress = address
                whenLeaveHomeAddress = address
                view?.updateOriginAddress(address, false)
                logDefault("EnterprisePresenter",
                        "responseByRouter->设置实时单起点origin location: " + originAddress!!.toString())
                addressStore.setOriginAddressVO(AddressVO.createFrom(address))
                fromMapEvent = false
                autoLocate = false
                // Queued with priority 1 under the key getRecommondDestAddress. The
                // IUserCenterArouterService branch below queues the same key.
                val task: DebounceManager.PriorityCallback<String> = PresenterApplier(this)
                task.setPriority(1)
                taskScheduler.debounceDefault("getRecommondDestAddress", task)
                checkGuard()

                // The event already carries a full address, so it goes straight to
                // handleAroundAddress without a reverse geocode. Polling restarts only if no timer
                // is running.
                handleAroundAddress(address!!.latlng, address)
                startCarsPolling()
            } else if ("keyHomeMapBigPinClick" == body.eventKey) {
                //点击调整起点图钉，直接进入起点选择页面
                if (!isPaused) {
                    // Opens the origin selector with request code 1000, and only while the page is
                    // visible.
                    view?.openAddressSelector(AddressType.ORIGIN, 1000)
                }
            } else if ("MAP_EVENT" == body.eventKey) {
                val event = body.eventBody
                // Only a MapEvent of type 1005 sets fromMapEvent. Other event types are ignored.
                if (event is MapEvent && event.type == 1005) {
                    fromMapEvent = true
                }
            }
        }

        if (MapServiceImpl::class.java == routerClass) {
            // A background-to-front event re-reads the device location through
            // subscribeLocationUpdates.
            if ("keyBackgroundToFrontLocate" == body.eventKey) {
                //定位一下最新位置
                subscribeLocationUpdates()
            }
        }

        if (IUserCenterArouterService::class.java == routerClass) {
            if ("ROUTER_RECOMMEND_DEST_SWITCH_CHANGED" == body.eventKey) {
                //推荐目的地开关变化后刷新目的地
                val task: DebounceManager.PriorityCallback<String> = PresenterApplier(this)
                task.setPriority(1)
                taskScheduler.debounceDefault("getRecommondDestAddress", task)
            }
        }
    }


    /**
     * 处理获取到起点附近的地址信息
     *
     * @param latLng 周围地址中心纬度经度
     * @param entity 周围地址
     */
    fun handleAroundAddress(latLng: T3LatLng?, entity: AddressEntity?) {
        checkGuard()
        logDefault("EnterprisePresenter", "handleAround->latLng:$latLng, addr:$entity")
        // Once a first address has been handled, results that arrive while paused are dropped.
        // Before that, they are processed even when paused.
        if (!isFirstAround && isPaused) {
            //已经定位成功起点，并且当前页面不显示，那么无需处理之后返回的街道地址内容
            return
        }
        // A null address clears the relocating flag, shows the failure state on the map and drops
        // the current origin.
        if (entity == null) {
            //清除上次定位的地址信息
            addressStore.isRelocating = false
            (homeMapView as HomeMapFragment?)?.showLocationFailure()
            originAddress = null
            logDefault("EnterprisePresenter", "handleAround->addressEntity==null")
            return
        }
        //首次定位并设置起点成功
        isFirstAround = false

        //将定位成功的adCode和城市code持久化
        if (!TextUtils.isEmpty(entity.adCode)) {
            LocationStore.setOriginLocation(LocationStore.LocationInfo2(entity.lat, entity.lng,
                    entity.cityCode, entity.adCode))
            addressStore.adCode = entity.adCode
            addressStore.cityId = entity.cityCode
        }

        //更新首页顶部城市信息和首页信息
        val cityName = entity.city
        val cityCode = entity.cityCode
        checkGuard()
        logDefault("EnterprisePresenter", "updateTopCity->city:$cityName$cityCode")
        // HomeUIEvent type 21 carries the city name to IHomeRouterService.
        Router.post(IHomeRouterService::class.java,
                RouterBody("HOME_UI_EVENT", HomeUIEvent(21, cityName)))

        //请求首页信息
        requestHomeInfo()
        // After a relocation, the view is shown the origin field, not the entity passed in.
        if (addressStore.isRelocated()) {
            addressStore.isRelocating = false
            if (view != null && originAddress != null) {
                view?.updateOriginAddress(originAddress, false)
            }
        }
        // moveMap is false, so if the city is open, nearby cars are requested at this entity's
        // point.
        checkCityOpenService(false, entity)
    }

    /**
     * 移动地图中心点到当前经纬度位置
     */
    fun moveMapToLocation() {
        checkGuard()
        logDefault("EnterprisePresenter", "locationToMoveMap->activeGetMyLocation")
        // The location is mapped to an AddressVO and handed to MoveMapConsumer. Errors go to
        // ErrorLogConsumer.
        val observable = mapService.getCurrentLocation()
                .map { AddressVO.createFrom(it)!! }
        RxTransformers.observableTransformer<Any>()
        observable.compose(IoThrottleTransformer)
                .subscribe(MoveMapConsumer(this), ErrorLogConsumer)
    }

    /**
     * 获取坐标的详细地址，并移动地图中心点
     */
    fun locateAddress(vo: AddressVO?) {
        checkGuard()
        // A null VO also skips the map move at the end.
        if (vo == null) {
            return
        }
        vo.title = vo.address

        //激活地图页读取最新的起点地址
        addressStore.setOriginAddressVO(vo)

        val latLng = vo.latlng
        val entity = vo.toEntity()
        //之前的地址与定位地址坐标没有超过2m，不做逆地理编码，否则转换地址
        if (entity == null || calculateDistance(latLng, entity.latlng) > 2.0f || TextUtils.isEmpty(entity.adCode) || TextUtils.isEmpty(entity.cityCode) || entity.cityCode!!.length >= 6) {
            logDefault("EnterprisePresenter", "getAround->geocodeSearch.latLng:$latLng")
            val observable = mapService.reverseGeocode(latLng)
            RxTransformers.observableTransformer<Any>()
            // Kept so that onPause can dispose it. PresenterReleaseAction runs when the stream
            // ends by any path.
            addressDisposable = observable.compose(IoThrottleTransformer)
                    .doFinally(PresenterReleaseAction)
                    .subscribe(GeocodeSuccessConsumer(this@EnterprisePresenter, latLng),
                            GeocodeErrorConsumer(this@EnterprisePresenter))

        } else {
            handleAroundAddress(latLng, entity)
            // No async work was started on this path, so there is nothing for onPause to dispose.
            addressDisposable = null
        }

        // The map is moved on both paths, before any geocode result arrives.
        if (homeMapView != null) {
            //移动地图中心点到该地址
            logDefault("EnterprisePresenter", "moveCenterMap->move: ${JsonUtils2.toJson(vo)}")
            (homeMapView as HomeMapFragment).moveToLocation(vo.latlng)
        }
    }

    /**
     * 视角移动至起点地址位置
     */
    @SuppressLint("CheckResult")
    fun moveToOriginAddress(isFirst: Boolean) {
        checkGuard()
        val address = getOriginAddress()
        // With no origin anywhere this returns silently. isFirst is used only in the log line.
        if (address == null) {
            return
        } else {
            originAddress = address
        }
        if (homeMapView != null) {
            CommonHelper.appendAddressAndLog(address,
                    StringBuilder().append("moveToOriginAddress->isFirst:").append(isFirst).append(", 移动地图起点到中心位置"),
                    "EnterprisePresenter")
            (homeMapView as HomeMapFragment).moveToLocation(address.latlng)
        }
    }

    fun subscribeLocationUpdates() {
        checkGuard()
        // Relocation state is reset before the new location arrives.
        addressStore.isRelocating = false
        if (homeMapView != null) {
            (homeMapView as HomeMapFragment).setNeedResetAdsorb()
        }
        val observable = mapService.getCurrentLocation()
        RxTransformers.observableTransformer<Any>()
        // Only the first location in each 1-second window passes, then LatitudeFilter screens it
        // before LocateSuccessConsumer.
        observable
                .compose(IoThrottleTransformer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(LatitudeFilter)
                .subscribe(LocateSuccessConsumer(this), NullableErrorConsumer)
    }

    fun startCarsPolling() {
        checkGuard()
        // Does nothing while a live timer exists, so repeated calls never start a second poll.
        if (carsTimerDisposable != null && !carsTimerDisposable!!.isDisposed) {
            return
        }
        // Both the first delay and the period equal carsPollingSeconds, and each tick is emitted 4
        // s after it arrives. With 6 s this gives ticks at 6, 12 and 18 s that reach
        // CarsPollConsumer at 10, 16 and 22 s.
        val observable = Observable.interval(carsPollingSeconds, carsPollingSeconds, TimeUnit.SECONDS)
                .debounce(4, TimeUnit.SECONDS)
        RxTransformers.observableTransformer<Any>()
        carsTimerDisposable =
                observable
                        .compose(IoThrottleTransformer)
                        .subscribe(CarsPollConsumer(this), ErrorLogConsumer2)
    }

    companion object {
        /**
         * Static, so the debounce windows are shared by every presenter instance and carry over
         * when a presenter is recreated.
         */
        var LAST_CARS_REQUEST_TIME: Long = 0
        var LAST_CITY_CHECK_TIME: Long = 0

        /**
         * Compared with the callback code in checkCityOpenService.
         */
        private const val ENTERPRISE_OPEN_CITY = 200
        private const val ENTERPRISE_OPEN_CITY_PARAM_1 = 10100
        private const val ENTERPRISE_OPEN_CITY_PARAM_2 = 10101

        /**
         * 运行时守卫检查：模式匹配时上报调用，否则解除挂钩
         */
        private fun checkGuard() {
            // With no hook this does nothing. Modes "0" to "4" call hook.onInvoke(arrayOf(1)), and
            // any other mode clears the hook under GuardState.lock, so later calls do nothing
            // until a hook is set again.
            val hook = GuardState.hook ?: return
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> hook.onInvoke(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }
}
