package com.briletia.passenger.module.entrance.home

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.business.weburl.MenuCache
import app.callback2.LocationStore
import app.config.ApiConfig
import app.home.HomeManager
import app.home.anim.HomeMapFragment
import app.ads.animation.NearbyCarCache
import app.home.business.AddressHolder
import app.home.business.AroundAddressConsumer
import app.home.business.AroundSearchErrorConsumer
import app.home.business.CouponCallback
import app.home.business.ErrorLogConsumer
import app.home.business.HomeFragment
import app.home.business.LocateConsumer
import app.home.business.NearbyCarModel
import app.home.business.NearbyErrorConsumer
import app.home.business.NearbyRefreshConsumer
import app.home.business.PickupTimeCallback
import app.home.business.PickupTimeListener
import app.home.business.PickupTimeSubscriber
import app.map.navi.RouteCalculator
import app.util2.IoThrottleTransformer
import com.briletia.passenger.business.entity.NearbyCarEntity
import com.t3.common.map.entity.LocationEntity
import java.util.concurrent.TimeUnit
import app.log.logDefault
import app.map.spot.MapUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.router.RouterBody
import app.util2.JsonUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.ILoginRouterService
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Presenter of the home business page (HomeFragment, /entrance/home): the origin, the chosen
 * destination, the home info of each business menu and the coupon of the home card. The map it
 * works with is the HomeMapFragment that MainActivity hosts beside it.
 */
class HomePresenter @Inject constructor(view: HomeFragment) : BasePresenter<HomeFragment>(view) {

    /** Gives consumers that run later (AddressSetConsumer) the presenter to apply an address to. */
    class AddressOwner(val presenter: HomePresenter)

    /** Gives the coupon request's callback the presenter whose card it fills. */
    class CouponOwner(val presenter: HomePresenter)

    /** orderPending stays true until an order comes back (OrderCallback). */
    class OrderState {
        var orderPending = false
    }

    /** While locked the map's moves do not start a new origin lookup. */
    class MapController {
        var locked = false
    }

    /** showing is true while the recommended destination is offered on the card. */
    class RecommendDestHelper {
        var showing = false
    }

    /** Source of the home and company addresses shown on the card. */
    inner class HomeModel {
        fun requestData(): Observable<List<AddressEntity>> = addressService.getAddressList()
    }

    val model = HomeModel()
    val orderState = OrderState()
    val mapController = MapController()
    var recommendDestHelper: RecommendDestHelper? = null

    /** The around (reverse geocode) lookup of the origin in flight. */
    var pendingRequest: Disposable? = null
    var originEntity: AddressEntity? = null
    var selectedAddress: AddressSelectedEntity? = null

    /** True while the origin is being located and no address is shown yet. */
    var originPending = false
    var businessState = 0
    var firstResume = true

    /** The nearby cars polled around the origin, and the origin whose pick-up time is asked. */
    var nearbyCars: NearbyCarModel? = null
    val pickupHolder = AddressHolder()

    /** Home info of each business menu, keyed by menu id. */
    val homeInfoMap = HashMap<String?, HomeInfoEntity>()

    val addressService: IAddressArouterService =
        ARouter.getInstance().navigation(IAddressArouterService::class.java)
    val mapService: IMapArouterService = ARouter.getInstance().navigation(IMapArouterService::class.java)

    /** Id of the selected business menu. */
    val menuId: String?
        get() = MenuCache.getMenu(null, false)?.menuId

    val homeCode: String?
        get() = menuId

    /** The home map hosted by the same activity, or null before it is added. */
    val mapFragment: HomeMapFragment?
        get() = view?.activity?.supportFragmentManager?.fragments?.firstOrNull { it is HomeMapFragment } as HomeMapFragment?

    val homeView: HomeMapFragment?
        get() = mapFragment

    val mapRouter: HomeMapFragment?
        get() = mapFragment

    /** The chosen origin, else the last address the map settled on. */
    fun originAddress(): AddressEntity? = originEntity ?: MapUtils.lastAddress

    fun getPickupAddress(): AddressEntity? = originAddress()

    fun isOriginEmpty(): Boolean = originPending || TextUtils.isEmpty(originAddress()?.addressTitle)

    fun getHomeInfo(menuId: String?): HomeInfoEntity? = homeInfoMap[menuId]

    fun fetchHomeInfo(menuId: String?): HomeInfoEntity? = getHomeInfo(menuId)

    /**
     * Opens the call page for origin to destination (with the chosen pass points). Nothing opens
     * without an origin.
     */
    fun confirmDestination(origin: AddressEntity?, selected: AddressSelectedEntity?) {
        val dest = selected?.addressEntity
        if (origin == null || dest == null) {
            logDefault("HomePresenter", "confirmDestination->origin:$origin, dest:$dest")
            return
        }
        val list = ArrayList<AddressEntity?>()
        list.add(origin.apply { addressType = AddressType.ORIGIN })
        selected.passAddressEntities?.let { list.addAll(it) }
        list.add(dest.apply { addressType = AddressType.DESTINATION })
        ARouter.getInstance().build("/call/express/home")
            .withSerializable("keyAddresses", list)
            .withSerializable("keyBusinessType", BusinessType.NOW)
            .withString("keyMenuId", menuId)
            .navigation()
    }

    /**
     * On the first resume the map starts where the rider is (HomeMapFragment.initHomeMap), and
     * without an origin home locates once, as the enterprise home does; back on home the nearby
     * cars are polled again.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (firstResume) {
            firstResume = false
            mapFragment?.initHomeMap(null)
            if (HomeManager.getInstance().originAddressVO == null) startLocation()
        } else originEntity?.let { pollNearbyCars(it) }
    }

    override fun moduleNameByRouter(): Array<Class<*>>? =
        arrayOf(IHomeRouterService::class.java, IMapArouterService::class.java, ILoginRouterService::class.java)

    /**
     * The pin's address, where the home map came to rest, is the origin while home is shown
     * (HomeManager's too); the city's business lines, once loaded (HomeInfoResultCallback), fill
     * the business row and their home info is asked for. Once the rider signs in, the home info is
     * asked again for her card. The side bars' config (MenuPresenter) shows or hides the coupon centre entry.
     */
    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        if (clazz == ILoginRouterService::class.java && "LOGIN_SUCCESS" == body?.eventKey) {
            requestHomeData()
        }
        if (clazz == IMapArouterService::class.java && "keyHomeBigPinAddressUpdate" == body?.eventKey && view?.resumed == true) {
            val address = body.eventBody as AddressEntity
            originEntity = address
            HomeManager.getInstance().setOriginAddressVO(AddressVO.createFrom(address))
            view?.updateOriginAddress(address, false)
            pollNearbyCars(address)
        }
        if (clazz == IHomeRouterService::class.java && "REFRESH_SHOW_COUPON_CENTER_ENTER" == body?.eventKey) {
            view?.refreshCouponCenterEntry()
        }
        val event = body?.eventBody as? HomeUIEvent ?: return
        if ("HOME_UI_EVENT" == body.eventKey && event.type == HomeUIEvent.CHANGED_BUSINESS_LINE && event.obj1 is List<*>) {
            @Suppress("UNCHECKED_CAST")
            showBusinessLines(event.obj1 as List<BottomMenuEntity>)
            // The new lines' home info (the card's) is asked for where the rider now is.
            requestHomeData()
        }
    }

    /**
     * Fills the business row; its loading skeleton, shown or not yet, is done with (negative: off).
     * The selected line (the current menu) is shown as a tap on it shows it (BottomMenuClickListener):
     * marked in the row, its menu shown and its home info on the card; once shown, it stays as it is.
     */
    fun showBusinessLines(lines: List<BottomMenuEntity>) {
        val home = view ?: return
        home.businessSkeleton?.hide()
        home.businessSkeletonState = -2
        val business = home.businessView ?: return
        val selected = lines.firstOrNull { it.menuId == menuId }
        val newlySelected = selected != null && selected !== business.getSelectedItem()
        if (newlySelected) business.setSelectedItem(selected)
        business.setData(lines)
        if (newlySelected) {
            home.showBottomMenu(homeCode, selected)
            home.cardView!!.bindHomeInfo(getHomeInfo(selected!!.menuId), home.bodyBgImage!!, home.bodyBgLoginImage!!)
        }
    }

    /** Requests the home info of every menu and renders the selected menu's. */
    fun requestHomeData() {
        // Business lines that loaded before this page existed are in the cache of the rider's area.
        LocationStore.getUserCurrentLocation().adCode?.let { MenuCache.menuListCache[it] }
            ?.let { showBusinessLines(it) }
        val request = ModelNetMap(ApiConfig.baseUrl + "passenger-activity-api/api/" + "v1/ad/getHomeInfo", netGroup)
        request.put("adCode", LocationStore.getUserCurrentLocation().adCode)
        NetRequestHandler.get(null).request(request, object : NetCallback<Map<String?, Any?>> {
            override fun onStart(s: String) {
            }

            override fun onSuccess(s: String, i: Int, maps: Map<String?, Any?>?, msg: String) {
                if (200 == i && maps != null) {
                    homeInfoMap.clear()
                    for ((key, value) in maps) {
                        val info = JsonUtils2.fromJson(JsonUtils2.toJson(value), HomeInfoEntity::class.java)
                        if (!TextUtils.isEmpty(key) && info != null) homeInfoMap[key] = info
                    }
                    view?.renderHomeInfo(getHomeInfo(menuId))
                } else {
                    onError(s, i, msg)
                }
            }

            override fun onError(s: String, i: Int, msg: String) {
                logDefault("HomePresenter", "getHomeInfo->request.onError$i$msg")
                view?.renderHomeInfo(null)
            }

            override fun onComplete(s: String) {
            }
        })
    }

    fun refreshCoupon() {
        val request = ModelNetMap("passenger/v1/getCoupon", netGroup)
        request.put("adCode", LocationStore.getUserCurrentLocation().adCode)
        NetRequestHandler.get(null).request(request, CouponCallback(CouponOwner(this)))
    }

    fun refreshCouponCenter() {
        refreshCoupon()
    }

    /** Locates once; the fix moves the map (LocateConsumer). */
    fun startLocation() {
        mapService.getCurrentLocation().subscribe(LocateConsumer(this), ErrorLogConsumer)
    }

    /** Looks the origin's point up again, or locates when there is none. */
    fun refreshOrigin(address: AddressEntity?) {
        val latLng = address?.latlng
        if (address == null || latLng == null || address.lat <= 0) {
            startLocation()
            return
        }
        pendingRequest?.dispose()
        mapController.locked = true
        pendingRequest = mapService.reverseGeocode(latLng)
            .subscribe(AroundAddressConsumer(this, latLng), AroundSearchErrorConsumer(this, latLng))
    }

    /** Result of the around lookup: it becomes the origin. */
    fun handleAroundAddress(latLng: T3LatLng, address: AddressEntity?) {
        pendingRequest = null
        mapController.locked = false
        if (address == null) return
        originEntity = address
        view?.updateOriginAddress(address, false)
        pollNearbyCars(address)
    }

    /**
     * Polls the cars near the settled origin onto the map (NearbyCarModel); once they come, the
     * nearest one's drive to the origin gives the pin's pick-up minutes (HOME_PICKUP_TIME).
     */
    fun pollNearbyCars(origin: AddressEntity) {
        nearbyCars?.stop()
        pickupHolder.address = origin
        val model = NearbyCarModel()
        model.category = menuId
        model.address = origin
        model.requestTag = netGroup
        model.callback = object : NetCallback<HashMap<String, NearbyCarEntity>> {
            override fun onSuccess(tag: String, protocolCode: Int, data: HashMap<String, NearbyCarEntity>?, message: String) {
                NearbyCarCache.updateCars(mapFragment?.map, data, model.trackDuration.toInt())
                val nearest = data?.values?.minByOrNull { Math.hypot(it.lat - origin.lat, it.lng - origin.lng) } ?: return
                RouteCalculator().onLocations(listOf(LocationEntity(nearest.lat, nearest.lng), LocationEntity(origin.lat, origin.lng)),
                    PickupTimeSubscriber(PickupTimeCallback(pickupHolder, origin, PickupTimeListener(this@HomePresenter))))
            }

            override fun onError(tag: String, code: Int, message: String) {
                NearbyCarCache.updateCars(mapFragment?.map, null, model.trackDuration.toInt())
            }
        }
        model.disposable = Observable.interval(0, model.trackDuration, TimeUnit.SECONDS).compose(IoThrottleTransformer)
            .subscribe(NearbyRefreshConsumer(model), NearbyErrorConsumer(model, "home"))
        nearbyCars = model
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        nearbyCars?.stop()
    }

    fun updateOrigin(vo: AddressVO?) {
        if (vo == null) return
        originEntity = vo.toEntity()
        moveMapTo(vo)
    }

    fun applyAddress(address: AddressVO) {
        val entity = address.toEntity()
        originEntity = entity
        view?.updateOriginAddress(entity, false)
    }

    fun moveMapTo(vo: AddressVO) {
        mapFragment?.moveToLocation(vo.toEntity().latlng)
    }
}
