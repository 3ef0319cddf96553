/*
 * Backs the change-trip screen. It holds the order, the chosen destination with its waypoints and
 * the ongoing-order task, and it pushes addresses to the order map. loadDetail must run first: it
 * fills orderDetail, orderNo and container, and it creates the task that modifyRouteData later
 * sends through. A new destination comes in through updateSelectedAddress, which updates the map.
 * routeAgain and drawPlanRoute reverse geocode a start point and pass the result to callbacks that
 * receive this presenter. resolveAddress, orderAddress and passAddresses are all derived from
 * selectedAddress and orderDetail, so a null selection falls back to the order's own destination
 * and to no waypoints.
 */
package com.briletia.passenger.module.brivitia.detail.change

import androidx.annotation.NonNull
import app.common.AppCommonUtils
import app.map.base2.MapEventListener
import app.map.base2.OrderMapFragment
import app.dalravan.callback.DalraVanChangeTripFragment
import app.order.util.OrderTypes
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingBaseTask
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import javax.inject.Inject
import app.util2.createOnGoingTask
import app.dalravan.callback.NaviRouteSearchConsumer
import app.dalravan.callback.NetworkErrorConsumer
import app.dalravan.callback.RoutePlanRequestCallback
import app.log.logDefault
import com.briletia.passenger.base.entity.vo.PassPointV0

class DalraVanChangeTripPresenter @Inject constructor(fragment: DalraVanChangeTripFragment) :
    BasePresenter<DalraVanChangeTripFragment>(fragment) {
    /**
     * 当前选择的地址实体类
     */
    var selectedAddress: AddressSelectedEntity? = null

    /**
     * 地图模块服务
     */
    @JvmField
    var mapService: IMapArouterService? = ARouter.getInstance().navigation(IMapArouterService::class.java)

    /**
     * Created only on the first loadDetail call and reused afterwards; modifyRouteData does
     * nothing while it is null.
     */
    @JvmField
    var task: OnGoingBaseTask? = null
    /**
     * Last known position; planStartLatLng overwrites it only when the view reports a non-null
     * location.
     */
    @JvmField
    var location: T3LatLng? = null
    @JvmField
    var latitude = 0.0
    @JvmField
    var longitude = 0.0
    @JvmField
    var label: String = ""
    var orderNo: String? = null
    /**
     * Taken from the delegate's orderInfo; updateSelectedAddress reaches the map only if it is an
     * OrderMapFragment.
     */
    @JvmField
    var container: MapEventListener? = null
    var tripState = 0
    var orderDetail: ExpressOrderDetailEntity? = null
    /**
     * Only its fareRuleId is used, and it is sent with the modify request when present.
     */
    @JvmField
    var dimensionFares: CarDimensionFaresEntity? = null

    fun loadDetail(delegate: DalraVanDelegate) {
        // 状态码为 0~4 时通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // These three fields are copied on every call, so a second call rebinds the presenter to
        // the delegate's current order.
        this.orderDetail = delegate.orderDetail
        this.orderNo = delegate.orderUuid
        this.container = delegate.orderInfo
        if (null == task) {
            task = PassengerUtils.createOnGoingTask(orderDetail)
        }
        // Binding happens on every call, even when the task already existed, so the task always
        // follows the latest delegate.
        task?.bindDelegate(delegate)
    }

    /**
     * The selection is stored even when the container is not a map fragment, so later address
     * lookups still see it.
     */
    fun updateSelectedAddress(entity: AddressSelectedEntity?) {
        this.selectedAddress = entity
        val mapFragment =
            AppCommonUtils.castTo(container, OrderMapFragment::class.java)
        if (null != mapFragment) {
            val address = resolveAddress()
            val charteredTrip = OrderTypes.isCharteredTrip(orderDetail)
            // The origin comes from the order, while the destination and waypoints come from the
            // selection when there is one.
            mapFragment.originAddress = orderAddress
            mapFragment.destAddress = address
            mapFragment.charteredTrip = charteredTrip
            mapFragment.passAddresses = passAddresses
        }
    }

    @NonNull
    fun resolveAddress(): AddressEntity {
        // The order's destination is used only when nothing was chosen; a chosen entry's
        // addressEntity is used as it is.
        return if (null == selectedAddress) OrderTypes.getDestAddress(orderDetail) else selectedAddress!!.addressEntity
    }

    @get:NonNull
    val orderAddress: AddressEntity
        get() {
            // Without an order detail an empty AddressEntity is returned rather than null, which
            // keeps the non-null contract.
            if (null == orderDetail) {
                return AddressEntity()
            }
            return AddressEntity(
                orderDetail!!.originLat,
                orderDetail!!.originLng,
                orderDetail!!.originDetailAddress,
                orderDetail!!.originAddress
            )
        }
    val passAddresses: List<AddressEntity>?
        get() = if (null == selectedAddress) null else selectedAddress!!.passAddressEntities

    fun updateViewState(state: Int) {
        // routeAgain passes -1 here when it cannot plan a route.
        view?.setLoadingVisible(state)
    }

    /**
     * Start of the re-planned route: the order's origin while the order is at sub status 100, the
     * current location otherwise (as NaviRouteSearchConsumer picks it).
     */
    private fun planStartLatLng(): T3LatLng? {
        // If getCurrentLocation returns null, the previous location is kept, so a null result
        // means no location was ever known.
        location = view?.getCurrentLocation() ?: location
        // For example, at subStatus 100 the start is (originLat, originLng) even if a current
        // location exists; for any other value it is the location.
        return if (100 == orderDetail?.subStatus) T3LatLng(orderDetail!!.originLat, orderDetail!!.originLng) else location
    }

    /**
     * 重新规划路线并估价: the start is reverse geocoded, then NaviRouteSearchConsumer searches the
     * route and requests the valuation; failures show the error state.
     */
    fun routeAgain() {
        val start = planStartLatLng()
        // With no start or no map service, routeAgain shows the -1 state and makes no request.
        if (null == start || null == mapService) {
            updateViewState(-1)
            return
        }
        // A successful geocode goes to NaviRouteSearchConsumer, and an error goes to
        // NetworkErrorConsumer.
        mapService!!.reverseGeocode(start)
            .subscribe(NaviRouteSearchConsumer(this), NetworkErrorConsumer(this))
    }

    /**
     * 绘制规划路线: pushes the chosen destination to the map and reports the planned route.
     */
    fun drawPlanRoute() {
        // Re-pushing the current selection makes the map show the same addresses the route is
        // planned for.
        updateSelectedAddress(selectedAddress)
        val start = planStartLatLng() ?: return
        // Geocode errors are ignored here, and with no start or no map service nothing is drawn.
        mapService?.reverseGeocode(start)?.subscribe({ RoutePlanRequestCallback(this).call(it) }, { })
    }

    /**
     * 修改行程: sends the chosen destination and waypoints with the planned trip to the task's
     * modify request; the result goes back to the view.
     */
    fun modifyRouteData() {
        // Returns quietly before loadDetail has created a task.
        val task = task ?: return
        val address = resolveAddress()
        val params = HashMap<String, Any>()
        // Optional values are added only when non-null, so the request map never holds null
        // entries.
        orderNo?.let { params["orderUuid"] = it }
        params["destLng"] = address.lng
        params["destLat"] = address.lat
        address.addressTitle?.let { params["destAddress"] = it }
        address.getAddress()?.let { params["destDetailAddress"] = it }
        address.adCode?.let { params["destAreaCode"] = it }
        task.formatAddress(address)?.let { params["destPoiId"] = it }
        params["passingPoints"] = PassPointV0.generatePoints(passAddresses)
        params["planTrip"] = latitude
        params["planDuration"] = tripState
        dimensionFares?.fareRuleId?.let { params["fareRuleId"] = it }
        logDefault("t3log_ongoing_DalraVanChangeTripPresenter", "modifyRouteData...")
        // The request is sent through the presenter's netGroup, and its result is handled with the
        // view.
        task.fetchData(params, netGroup, view)
    }

    /**
     * 预付结果: once the trip change went through, the pre-pay dialog still open is closed.
     */
    fun handlePrePayResult() {
        // Nothing happens when no pre-pay dialog is held.
        val dialog = view?.advancePayDialog ?: return
        // Dismissing is skipped for a dialog that is not added, but the reference is cleared
        // either way.
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
        view?.advancePayDialog = null
    }
}
