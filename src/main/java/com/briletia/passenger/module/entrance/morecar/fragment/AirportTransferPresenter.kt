/*
 * Drives the airport transfer screen's two trip flows and hands each one to the shared
 * express-call page through ARouter. The drop-off flow starts from originAddress (defaulted from
 * the current location), takes dropoffAddress, passPoints and bookTime, and ends in
 * navigateToPreEstimate. The pickup flow begins with setFlight, resolves pickupAddress at the
 * arrival airport either on the map picker or by reverse geocoding, then uses transferDestAddress,
 * intermediatePoints and delayTime in navigateReceptionConfirm. When the host is a MoreCarActivity
 * with an enterprise model, both flows first pass ActivityNavigator.checkUseCar, which may replace
 * the local addresses before navigating. The chosen origin is also written into the shared
 * HomeManager and LocationStore.
 */
package com.briletia.passenger.module.entrance.morecar.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.business.data.FlightMinuteEntity
import com.briletia.passenger.module.entrance.data.AirPortListEntity
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.enterprise.data.entity.AirportRightsEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import f.j.init.AppContext
import app.log.logDefault
import app.common.AppCommonUtils
import app.home.HomeManager
import app.util2.Action1
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import app.net.callback.NetCallback
import app.callback2.LocationStore
import app.ads.animation.BusinessDataSyncHelper
import app.home.flight.AirportSelectDialog
import app.order.util.ActivityNavigator
import app.enterprise.router.callback.EnterpriseCallback
import app.point.request.PointRepository
import map.selector.SelectorState
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.AddressResultForwarder
import airport.transfer.fragment.AirportErrorHandler
import airport.transfer.fragment.AirportRequestStartConsumer
import airport.transfer.fragment.AirportTransferAddressCallback
import airport.transfer.fragment.ArrivalMinuteCallback
import airport.transfer.fragment.FlightTimeCallback
import airport.transfer.fragment.TransferRightsCallback
import airport.transfer.fragment.ErrorCallbackConsumer
import airport.transfer.fragment.TaskItemListener
import airport.transfer.fragment.TimerTickConsumer
import airport.transfer.fragment.StartAddressConsumer
import airport.transfer.fragment.OriginAddressErrorConsumer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.util2.showLongText
import app.util2.showShortText
import app.util2.createTextBundle

/**
 * Presenter bound to AirportTransferFragment; every UI step reads the nullable view and quietly
 * does nothing once the fragment is gone.
 */
class AirportTransferPresenter @Inject constructor(view: AirportTransferFragment) :
    BasePresenter<AirportTransferFragment>(view) {
    /**
     * Drop-off start point; set by setOriginAddress or by the default-location consumer, and
     * overwritten with the server's origin after a successful enterprise check.
     */
    @JvmField var originAddress: AddressEntity? = null
    /**
     * Arrival flight for the pickup flow. The setter is renamed on the JVM because the generated
     * setFlight(FlightEntity) would clash with the explicit setFlight method below, which is the
     * one that assigns it. Reading it earlier throws UninitializedPropertyAccessException, so
     * resolveDestinationByLocation, navigateReceptionConfirm and showPickupInfo all need setFlight
     * to have run with a live view.
     */
    @set:JvmName("assignFlight") lateinit var flight: FlightEntity
    /**
     * Rights labels for the start and end side, handed together to the view by
     * showTransferIconWords.
     */
    var startIconWords: MutableList<AirportRightsEntity.TransferIconWords> = ArrayList()
    var endIconWords: MutableList<AirportRightsEntity.TransferIconWords> = ArrayList()
    /**
     * Drop-off destination; chooseDestination marks it DESTINATION and a successful enterprise
     * check may replace it.
     */
    var dropoffAddress: AddressEntity? = null
    /**
     * Pickup origin at the arrival airport; navigateReceptionConfirm dereferences it with !!, so
     * it must be set before that call.
     */
    @JvmField var pickupAddress: AddressEntity? = null
    @JvmField var transferDestAddress: AddressEntity? = null
    /**
     * Holds the location, geocode and timer subscriptions; onDestroy disposes it, so nothing can
     * be added usefully after destruction.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    var flightMinutes: MutableList<FlightMinuteEntity> = ArrayList()
    /**
     * Delay value copied unchanged into the pickup RoutePlanTrafficDto.
     */
    var delayTime = 0
    val requestDisposables = CompositeDisposable()
    val timerDisposables = CompositeDisposable()
    var extraLabels: Array<String>? = null
    /**
     * Pickup-flow stopovers placed between pickupAddress and transferDestAddress in the address
     * list sent to the next page.
     */
    var intermediatePoints: List<AddressEntity>? = null
    /**
     * Booking time for drop-off; a value above zero marks the trip as booked, and zero sends it as
     * not booked.
     */
    var bookTime: Long = 0

    /**
     * Map service resolved once through ARouter when the presenter is built; it provides the
     * current location, city checks and reverse geocoding.
     */
    val mapService = ARouter.getInstance().navigation(IMapArouterService::class.java)
    val homeManager: HomeManager = HomeManager.getInstance()

    /**
     * Drop-off stopovers; only passed to the enterprise model in chooseDestination, not into the
     * addresses list of navigateToPreEstimate.
     */
    val passPoints: MutableList<AddressEntity> = ArrayList()

    /**
     * Only the disposables container is cleared here; in-flight network callbacks rely on their
     * own view-null checks instead.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposables.dispose()
    }

    /**
     * 初始化默认送机起点：当前位置经 StartAddressConsumer 反查地址，失败时提示起点获取失败。
     */
    fun initDefaultOriginAddress() {
        // The current location is mapped to an AddressVO and moved through the shared thread
        // transformer before the consumers see it.
        val currentLocation = mapService.currentLocation
            .map(AddressVO::createFrom)
            .compose(RxTransformers.observableTransformer())
        disposables.add(currentLocation.subscribe(StartAddressConsumer(this), OriginAddressErrorConsumer))
    }

    /**
     * Replaces the drop-off flow's stopovers with the ones returned by the address page.
     */
    fun updatePassPoints(points: List<AddressEntity>?) {
        // Clearing first makes a null argument mean "no stopovers" rather than "keep the old
        // ones".
        passPoints.clear()
        if (points != null) {
            passPoints.addAll(points)
        }
    }

    fun showTransferIconWords() {
        view?.updateRights(startIconWords, endIconWords)
    }

    /**
     * Ends the drop-off flow. With an enterprise model and both a home origin and a destination,
     * the trip is checked by the server first and navigation happens in the callback; in every
     * other case navigateToPreEstimate runs at once with no enterprise data.
     */
    fun chooseDestination(addressEntity: AddressEntity?) {
        dropoffAddress = addressEntity
        //选择目的地
        dropoffAddress?.apply {
            addressType = AddressType.DESTINATION
        }
        view?.run {
            val activity = this.activity
            if (activity is MoreCarActivity) {
                val enterpriseDataModel = activity.enterpriseModel
                // The enterprise trip origin comes from HomeManager via getHomeOrigin, not from
                // originAddress; setOriginAddress keeps the two in step.
                if (enterpriseDataModel != null && getHomeOrigin() != null && dropoffAddress != null) {
                    enterpriseDataModel.setTripOrigin(getHomeOrigin())
                    enterpriseDataModel.setTripDest(dropoffAddress)
                    enterpriseDataModel.setTripPassPoint(passPoints)
                    // Only the drop-off check sends the booking time; the pickup check in
                    // checkEnterpriseUser leaves orderTime untouched.
                    enterpriseDataModel.orderTime = bookTime
                    showLoading()
                    ActivityNavigator.checkUseCar(
                        BusinessType.getType(BusinessType.LEAVING),
                        enterpriseDataModel,
                        object : EnterpriseCallback<Any>() {
                            override fun onError(s: String, status: Int, msg: String?) {
                                // The callback can arrive after the fragment is gone; returning
                                // early keeps loading and toasts off a dead screen.
                                if (this@AirportTransferPresenter.view == null) return
                                this@AirportTransferPresenter.view?.dismissLoading()
                                PassengerUtils.showLongText(msg)
                            }

                            override fun onSuccess(s: String, status: Int, o: Any?, msg: String) {
                                if (this@AirportTransferPresenter.view == null) return
                                this@AirportTransferPresenter.view?.dismissLoading()
                                // 200 means the trip passed; the server may adjust origin and
                                // destination, so the local addresses are replaced from
                                // tripInfoBean before navigating. 9999 is handed to
                                // navigateToLogin; any other status only shows the message.
                                if (status == 200) {
                                    // These !! require the server to fill tripInfoBean with both
                                    // origin and destination on a 200 reply, otherwise this
                                    // throws.
                                    originAddress =
                                        enterpriseDataModel.tripInfoBean!!.originVO!!.toEntity()
                                    dropoffAddress =
                                        enterpriseDataModel.tripInfoBean!!.destVO!!.toEntity()
                                    navigateToPreEstimate(enterpriseDataModel)
                                } else if (status == 9999) {
                                    ActivityNavigator.navigateToLogin(activity, true)
                                } else {
                                    PassengerUtils.showLongText(msg)
                                }
                            }
                        })
                    // Returning here stops the fall-through to the plain navigation below;
                    // navigation then happens only from onSuccess.
                    return
                }
            }
        }
        navigateToPreEstimate(null)
    }

    /**
     * Returns a fresh entity converted from HomeManager's origin each call, or null when no origin
     * has been stored.
     */
    fun getHomeOrigin(): AddressEntity? {
        if (homeManager != null && homeManager.originAddressVO != null) {
            logDefault(
                "AirportTransferPresenter",
                "获取homemanager 起点：" + JsonUtils2.toJson(homeManager.originAddressVO!!.toEntity())
            )
            return homeManager.originAddressVO!!.toEntity()
        }
        return null
    }

    /**
     * 获取接送机权益列表；TransferRightsCallback 更新 startIconWords / endIconWords。
     */
    fun requestTransferRights() {
        logDefault("AirportTransferPresenter", "获取接送机权益列表")
        // The request is tagged with the presenter's netGroup; the result is handled entirely in
        // TransferRightsCallback.
        val modelNetMap = ModelNetMap("flight/v1/transferRights", netGroup)
        AppCommonUtils.getPassengerApi().request(modelNetMap, TransferRightsCallback(this))
    }

    /**
     * 根据航班号查询航班时间；FlightTimeCallback 弹出航班日期选择框。
     */
    fun requestFlightTime(flightNo: String) {
        logDefault("AirportTransferPresenter", "根据航班号查询航班时间：flightNo=$flightNo")
        val modelNetMap = ModelNetMap("flight/v1/flightTime", netGroup)
        // The flight number is the only parameter; the callback also receives it so the dialog can
        // show it.
        modelNetMap["flightNo"] = flightNo
        AppCommonUtils.getPassengerApi().request(modelNetMap, FlightTimeCallback(this, flightNo))
    }

    @Suppress("UNCHECKED_CAST")
    fun loadAirportList(cityName: String?, pickTitle: String?, pickSubtitle: String?) {
        // An empty or null city name sends no request and shows nothing.
        if (TextUtils.isEmpty(cityName)) return
        logDefault("AirportTransferPresenter", "获取机场列表")
        val modelNetMap = ModelNetMap("flight/v1/airportList", netGroup)
        modelNetMap.put("cityName", cityName)
        AppCommonUtils.getPassengerApi()
            .request(modelNetMap, object : NetCallback<List<AirPortListEntity>> {
                override fun onStart(requestId: String) {
                    view?.showLoadingWithText("")
                }

                override fun onSuccess(
                    requestId: String,
                    status: Int,
                    data: List<AirPortListEntity>?,
                    msg: String
                ) {
                    // A null payload is passed to the dialog as is.
                    if (status == 200) {
                        val fragment = view ?: return
                        logDefault("AirportTransferPresenter", "获取机场列表结果：" + data)
                        // context!! below is only reached while the fragment is attached, which is
                        // what the isAdded check guarantees.
                        if (fragment.isAdded) {
                            // Any earlier dialog is dismissed before the new one replaces it in
                            // cityView, so at most one stays open.
                            fragment.cityView?.dismiss()
                            val dialog = AirportSelectDialog(
                                fragment.context!!,
                                cityName,
                                data,
                                TaskItemListener(fragment, pickTitle, pickSubtitle)
                            )
                            fragment.cityView = dialog
                            dialog.show()
                        }
                    } else {
                        // Non-200 replies reuse the error path, so a toast appears and the city
                        // dialog closes.
                        onError(requestId, status, msg)
                    }
                }

                override fun onError(requestId: String, status: Int, msg: String) {
                    // A 500 with an empty message shows the fixed no-airport text; any other
                    // failure shows the server message, e.g. status 404 with "x" shows "x".
                    PassengerUtils.showShortText(if (status == 500 && TextUtils.isEmpty(msg)) "当前城市无机场信息" else msg)
                    view?.run {
                        cityView?.dismiss()
                    }
                }

                override fun onComplete(requestId: String) {
                    view?.run {
                        dismissLoading()
                    }
                }
            })
    }

    // 目的城市可用时在地图上选点，否则按经纬度反查地点
    fun resolveDestinationByLocation() {
        val t3Latlng =
            T3LatLng(flight.latitude!!.toDouble(), flight.longitude!!.toDouble())
        mapService.checkCityAvailable(flight.destAmapCityCode, t3Latlng, object : Action1<Boolean> {
            override fun call(t1: Boolean?) {
                if (t1 as Boolean) {
                    // Both branches work on the stored flight; the map branch opens the address
                    // editor, the other reverse-geocodes the airport point.
                    pickOriginOnMap(flight)
                } else {
                    pickUpOriginOnLocation(flight)
                }
            }
        })
    }

    /**
     * 根据经纬度获取地点
     */
    private fun pickUpOriginOnLocation(entity: FlightEntity?) {
        // A null entity skips everything; the coordinates are still read from the flight property,
        // not from entity.
        entity?.apply {
            logDefault("AirportTransferPresenter", "根据经纬度获取地点：航班=" + JsonUtils2.toJson(flight))
            val latLng = T3LatLng(flight.latitude!!.toDouble(), flight.longitude!!.toDouble())
            val addressCallback = AirportTransferAddressCallback(this@AirportTransferPresenter)
            val geocodeObservable = mapService.reverseGeocode(latLng)
            RxTransformers.observableTransformer<AddressEntity>()
            // Both the result and the error are routed to the same AirportTransferAddressCallback,
            // which decides how the pickup address is set.
            val subscribe =
                geocodeObservable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(
                        AddressResultForwarder(addressCallback),
                        ErrorCallbackConsumer(addressCallback)
                    )
            disposables.add(subscribe)
        }
    }

    /**
     * Starts the pickup flow. With no view nothing happens, not even the flight assignment.
     */
    fun setFlight(entity: FlightEntity) {
        view?.run {
            logDefault("AirportTransferPresenter", "获取航班航站：航班=" + JsonUtils2.toJson(entity))
            flight = entity
            // A non-empty result from SelectorState for the destination city lets address
            // resolution start immediately.
            if (!TextUtils.isEmpty(SelectorState.findForward(entity.destAmapCityCode))) {
                resolveDestinationByLocation()
            } else {
                // Otherwise recommended areas are requested first, and the 1.5 second timer below
                // gives the follow-up step to TimerTickConsumer; AirportRequestStartConsumer runs
                // on subscription and AirportErrorHandler on failure.
                PointRepository.fetchRecommendAreas(entity.adCode!!, entity.destAmapCityCode!!, null)
                val timer = Observable.timer(1500, TimeUnit.MILLISECONDS)
                RxTransformers.observableTransformer<Long>()
                val subscribe = timer
                    .compose(RxTransformers.observableTransformer())
                    .doOnSubscribe(AirportRequestStartConsumer(this@AirportTransferPresenter))
                    .subscribe(
                        TimerTickConsumer(this@AirportTransferPresenter),
                        AirportErrorHandler(
                            this@AirportTransferPresenter
                        )
                    )
                disposables.add(subscribe)
            }
        }
    }

    /**
     * Opens the express home page for drop-off. The address list always has exactly two entries,
     * origin then destination, either of which may be null.
     */
    fun navigateToPreEstimate(enterpriseDataModel: EnterpriseDataModel?) {
        if (view == null) return
        val activity = view?.activity
        // Falls back to an empty menu id when the host is not MoreCarActivity or has none.
        var menuId = ""
        if (activity is MoreCarActivity) {
            menuId = activity.menuId ?: ""
        }
        val addresses = ArrayList<AddressEntity?>()
        addresses.add(originAddress)
        addresses.add(dropoffAddress)
        logDefault(
            "t3log_location",
            "跳转预估页面（普通流程）jump call page(common): " + JsonUtils2.toJson(addresses)
        )
        // The shared sync helper is updated before navigation so the next page sees the same
        // booking state; with bookTime 0 it gets syncing false, specialTime 0 and key_isbook
        // false, while a positive bookTime sets all of them from that value.
        BusinessDataSyncHelper.getInstance().syncing = bookTime > 0
        BusinessDataSyncHelper.getInstance().specialTime = bookTime
        BusinessDataSyncHelper.getInstance()
            .setBookingTimeForSpecialCase(BusinessDataSyncHelper.getInstance().specialTime)
        val postcard = ARouter.getInstance().build("/call/express/home")
            .withSerializable("keyAddresses", addresses)
            .withSerializable("keyBusinessType", BusinessType.LEAVING)
            .withLong("keyBookTime", bookTime)
            .withBoolean("key_isbook", bookTime > 0)
            .withLong("keyDestTime", 0)
            .withString("keyMenuId", menuId)
            .withTransition(
                R.anim.activity_scale_in_anim,
                R.anim.activity_scale_out_anim
            )
        // Enterprise extras are added only after a successful check; departmentEntity must be
        // non-null or the !! throws.
        enterpriseDataModel?.let {
            postcard.withSerializable("come_from", 1)
                .withInt("returnFlag", it.returnType)
                .withSerializable("data", JsonUtils2.toJson(it.tripInfoBean))
                .withSerializable("showRemark", it.showRemark)
                .withSerializable(
                    "selectDepartmentId",
                    it.departmentEntity!!.departmentId
                )
                .withSerializable(
                    "selectDepartmentName",
                    it.departmentEntity!!.departmentName
                )
                .withSerializable("sceneId", it.sceneId)
                .withSerializable("sceneName", it.sceneName)
                .withSerializable("sceneRuleId", it.sceneRuleId)
                .withSerializable("scene", JsonUtils2.toJson(it.approveAndSceneEntity))
        }
        postcard.navigation(view?.activity)
        // The destination text is cleared after navigation, so returning to this screen starts
        // without a destination shown.
        view?.addressCard?.setDestAddress("")
    }

    /**
     * Pickup counterpart of chooseDestination: with an enterprise model, a pickup address and a
     * destination it runs the RECEPTION check and navigates in the callback, otherwise it goes
     * straight to navigateReceptionConfirm with no enterprise data.
     */
    fun checkEnterpriseUser() {
        view?.run {
            val activity = this.activity
            if (activity is MoreCarActivity) {
                val enterpriseDataModel = activity.enterpriseModel
                if (enterpriseDataModel != null && pickupAddress != null && transferDestAddress != null) {
                    logDefault(
                        "AirportTransferPresenter",
                        "企业用车用户校验=" + JsonUtils2.toJson(enterpriseDataModel)
                    )
                    enterpriseDataModel.setTripOrigin(pickupAddress)
                    enterpriseDataModel.setTripDest(transferDestAddress)
                    enterpriseDataModel.setTripPassPoint(intermediatePoints)
                    showLoading()
                    ActivityNavigator.checkUseCar(
                        BusinessType.getType(BusinessType.RECEPTION),
                        enterpriseDataModel,
                        object : EnterpriseCallback<Any>() {
                            override fun onError(s: String, status: Int, msg: String?) {
                                if (this@AirportTransferPresenter.view == null) return
                                this@AirportTransferPresenter.view?.dismissLoading()
                                PassengerUtils.showLongText(msg)
                            }

                            override fun onSuccess(s: String, status: Int, o: Any?, msg: String) {
                                if (this@AirportTransferPresenter.view == null) return
                                this@AirportTransferPresenter.view?.dismissLoading()
                                // On 200 the server's origin and destination replace the local
                                // pickup addresses; 9999 goes to login and other statuses only
                                // show the message.
                                if (status == 200) {
                                    pickupAddress =
                                        enterpriseDataModel.tripInfoBean!!.originVO!!.toEntity()
                                    transferDestAddress =
                                        enterpriseDataModel.tripInfoBean!!.destVO!!.toEntity()
                                    navigateReceptionConfirm(enterpriseDataModel)
                                } else if (status == 9999) {
                                    ActivityNavigator.navigateToLogin(activity, true)
                                } else {
                                    PassengerUtils.showLongText(msg)
                                }
                            }
                        })
                    return
                }
            }
        }
        navigateReceptionConfirm(null)
    }

    /**
     * 接机跳转确认用车
     */
    fun navigateReceptionConfirm(enterpriseDataModel: EnterpriseDataModel?) {
        // Builds the flight details for the confirm page; flight and pickupAddress must already be
        // set because both are read without null checks.
        view ?: return
        logDefault("AirportTransferPresenter", "接机跳转确认用车")
        val addresses =
            ArrayList<AddressEntity?>()
        val routePlanTrafficDto: ExpressCreateOrderParamEntity.RoutePlanTrafficDto =
            ExpressCreateOrderParamEntity.RoutePlanTrafficDto()
        // Each time string is date plus a space plus the clock value plus ":00", so a clock value
        // of 14:30 becomes "… 14:30:00"; empty date or time fields yield malformed strings rather
        // than errors.
        routePlanTrafficDto.planDepartTimeStr = flight.destFlightDate + " " + flight.std + ":00"
        routePlanTrafficDto.planArrivalTimeStr =
            flight.destFlightDate + " " + flight.destFlightTime + ":00"
        routePlanTrafficDto.trafficName = flight.airlineName//名称
        routePlanTrafficDto.trafficNumber = flight.flightNo
        routePlanTrafficDto.estimatedArrivalTimeStr = flight.estimateDestDate + " " + flight.eta + ":00"
        routePlanTrafficDto.estimatedDepartTimeStr = flight.estimateDeptDate + " " + flight.etd + ":00"
        routePlanTrafficDto.deptCityCode = flight.deptCityCode//城市码
        routePlanTrafficDto.destCityCode = flight.destCityCode
        routePlanTrafficDto.destTerminal = flight.destTerminal//航站楼
        // The pickup point's title, coordinates, city, uid and adCode are copied onto the DTO
        // alongside the flight data.
        routePlanTrafficDto.addressTitle = pickupAddress!!.addressTitle
        routePlanTrafficDto.summary = pickupAddress!!.summary
        routePlanTrafficDto.lng = pickupAddress!!.lng
        routePlanTrafficDto.lat = pickupAddress!!.lat
        routePlanTrafficDto.address = pickupAddress!!.address
        routePlanTrafficDto.city = pickupAddress!!.city
        routePlanTrafficDto.uuid = pickupAddress!!.uid
        routePlanTrafficDto.adCode = pickupAddress!!.adCode
        routePlanTrafficDto.delayTime = delayTime
        routePlanTrafficDto.arrivalAddress = flight.destAirportName
        routePlanTrafficDto.departAddress = flight.deptAirportName
        // Order is pickup, then every stopover, then destination; with two stopovers the list
        // holds four entries.
        addresses.add(pickupAddress)
        if (intermediatePoints != null) {
            addresses.addAll(intermediatePoints!!)
        }
        addresses.add(transferDestAddress)
        val activity = view?.activity
        var menuId = ""
        if (activity is MoreCarActivity) {
            menuId = activity.menuId ?: ""
        }
        val postcard = ARouter.getInstance().build("/call/express/home")
            .withSerializable("keyAddresses", addresses)
            .withSerializable(
                "keyBusinessType",
                BusinessType.RECEPTION
            )
            .withLong("keyDestTime", flight.destDateTimeLong)
            .withSerializable(
                "keyPickUpDto",
                routePlanTrafficDto
            )
            .withBoolean("key_isbook", true)
            .withString("keyMenuId", menuId)
            .withTransition(
                R.anim.activity_scale_in_anim,
                R.anim.activity_scale_out_anim
            )
        enterpriseDataModel?.let {
            postcard.withSerializable("come_from", 1)
                .withInt("returnFlag", it.returnType)
                .withSerializable("data", JsonUtils2.toJson(it.tripInfoBean))
                .withSerializable("showRemark", it.showRemark)
                .withSerializable(
                    "selectDepartmentId",
                    it.departmentEntity!!.departmentId
                )
                .withSerializable(
                    "selectDepartmentName",
                    it.departmentEntity!!.departmentName
                )
                .withSerializable("sceneId", it.sceneId)
                .withSerializable("sceneName", it.sceneName)
                .withSerializable("sceneRuleId", it.sceneRuleId)
                .withSerializable("scene", JsonUtils2.toJson(it.approveAndSceneEntity))
        }
        postcard.navigation(view?.activity)
        // Clears the shown destination after leaving, mirroring the drop-off flow.
        view?.showDestAddress(null)
    }

    /**
     * Tags the pickup destination as DESTINATION; a null argument clears it.
     */
    fun setTransferDestAddress(addressEntity: AddressEntity?) {
        transferDestAddress = addressEntity
        transferDestAddress?.apply {
            addressType = AddressType.DESTINATION
        }
    }

    /**
     * Sets the drop-off origin and mirrors it into HomeManager even when null, so getHomeOrigin
     * and the enterprise check see the same point.
     */
    fun setOriginAddress(addressEntity: AddressEntity?) {
        homeManager.setOriginAddressVO(AddressVO.createFrom(addressEntity))
        homeManager.isFlagR = true
        originAddress = addressEntity
        originAddress?.apply {
            addressType = AddressType.ORIGIN
        }
        // Location, adCode and city are only updated when the address has a non-empty adCode;
        // otherwise the previous values stay.
        if (addressEntity != null && !TextUtils.isEmpty(addressEntity.adCode)) {
            LocationStore.setOriginLocation(
                LocationStore.LocationInfo2(
                    addressEntity.lat,
                    addressEntity.lng,
                    addressEntity.cityCode,
                    addressEntity.adCode
                )
            )
            homeManager.adCode = addressEntity.adCode
            // The city name setter is given the city code field.
            homeManager.setCityName(addressEntity.cityCode)
        }
    }

    /**
     * Same sync as setOriginAddress but for the pickup point, so HomeManager's origin follows
     * whichever flow set it last.
     */
    fun setPickupAddress(addressItem: AddressEntity?) {
        pickupAddress = addressItem
        pickupAddress?.apply {
            addressType = AddressType.ORIGIN
        }
        homeManager.run {
            isFlagR = true
            setOriginAddressVO(AddressVO.createFrom(addressItem))
            if (addressItem != null && !TextUtils.isEmpty(addressItem.adCode)) {
                LocationStore.setOriginLocation(
                    LocationStore.LocationInfo2(
                        addressItem.lat,
                        addressItem.lng,
                        addressItem.cityCode,
                        addressItem.adCode
                    )
                )
                adCode = addressItem.adCode
                setCityName(addressItem.cityCode)
            }
        }
    }

    /**
     * Opens the address editor centred on the arrival airport with all address rows hidden and
     * setFirstShowMap(2), so the user picks the exact point on the map.
     */
    private fun pickOriginOnMap(entity: FlightEntity) {
        logDefault("AirportTransferPresenter", "根据地图获取地点：航班=" + JsonUtils2.toJson(entity))
        val configBuilder =
            SmartSetAddressConfig.Builder.instance.setAddressType(AddressType.ORIGIN)
        //快线
        configBuilder.setCarType(CarType.EXPRESS)
        configBuilder.setHideDestAddress(true)
            .setHideOriginAddress(true)
            .setHidePassPointAddress(true)
            .setFirstShowMap(2)
        val addressEntity = AddressEntity()
        addressEntity.lng = entity.longitude!!.toDouble()
        addressEntity.lat = entity.latitude!!.toDouble()
        addressEntity.destTerminal = entity.destTerminal
        addressEntity.addressTitle = entity.destAirportName
        addressEntity.address = entity.destAirportName
        addressEntity.adCode = entity.adCode
        addressEntity.cityCode = entity.destAmapCityCode
        // The flight date is split on "-" and trailing empty parts dropped; with at least three
        // parts, parts 1 and 2 fill the summary format, while a value with fewer parts leaves the
        // summary unset.
        val timeArr = entity.destFlightDate!!.split("-").dropLastWhile { it.isEmpty() }
        if (timeArr.size > 2) {
            addressEntity.summary = AppContext.get().getString(
                R.string.airport_format_time_pick_up,
                entity.flightNo, timeArr[1], timeArr[2],
                entity.destFlightTime
            )
        }
        addressEntity.city = entity.destCity
        val mapConfig = configBuilder.setAddressEntity(addressEntity).build()
        // The shared map flag is set before the editor starts, and the result comes back to the
        // fragment under request code 34896.
        MapConst.ready = true
        val addressService = ARouter.getInstance().navigation(
            IAddressArouterService::class.java
        )
        addressService.startEditAddress(
            view, mapConfig, mapConfig.addressEntity,
            34896
        )
    }

    /**
     * Switches the minute picker into its loading state, fills the origin title and flight
     * subtitle, then requests the optional minutes handled by ArrivalMinuteCallback.
     */
    fun showPickupInfo() {
        val fragment = view ?: return
        // The animator is created lazily on first use and reused afterwards.
        if (fragment.loadingAnimator == null) {
            fragment.initLoadingAnimator()
        }
        fragment.loadingAnimator!!.start()
        fragment.minuteListView.visibility = View.GONE
        fragment.minuteEmptyView.visibility = View.GONE
        fragment.minuteLoadingView.visibility = View.VISIBLE
        fragment.minuteHintView.text = ""
        // The list and empty views are hidden and the loading view shown until the minute callback
        // changes this flag and views.
        fragment.isMinuteLoading = true
        logDefault(
            "t3log_location",
            "设置接机起点origin location: lat/lng: (" + flight.latitude + "," + flight.longitude + ")"
        )
        var destAirportName = flight.destAirportName
        if (!TextUtils.isEmpty(flight.destTerminal)) {
            // A terminal is appended after a dash, so an airport name A with terminal T2 shows "A
            // - T2"; without a terminal only the name is used.
            destAirportName = destAirportName + " - " + flight.destTerminal
        }
        val context = fragment.context
        // The styled title needs a context for colors, so it is skipped when the fragment is
        // detached.
        if (context != null) {
            val spanBuilder = PassengerUtils.createTextBundle(fragment.getString(R.string.address_form1))
            spanBuilder.color(ContextCompat.getColor(context, R.color.color_4d5575))
            spanBuilder.appendText(destAirportName)
            spanBuilder.color(ContextCompat.getColor(context, R.color.color_ff8533))
            spanBuilder.appendText(fragment.getString(R.string.address_form2))
            spanBuilder.color(ContextCompat.getColor(context, R.color.color_4d5575))
            spanBuilder.applyTo(fragment.originAddressText)
        }
        val destFlightDate = flight.destFlightDate
        var flightInfo = ""
        if (!TextUtils.isEmpty(destFlightDate)) {
            val dateParts = destFlightDate!!.split("-").dropLastWhile { it.isEmpty() }
            // Same date split as pickOriginOnMap; with fewer than three parts the subtitle text
            // stays empty.
            if (dateParts.size > 2) {
                flightInfo = AppContext.get().getString(
                    R.string.airport_format_time_pick_up,
                    flight.flightNo, dateParts[1], dateParts[2],
                    flight.destFlightTime
                )
            }
        }
        // An empty subtitle is hidden, otherwise shown, and its text is set either way.
        if (TextUtils.isEmpty(flightInfo)) {
            fragment.originSubtitleText?.visibility = View.GONE
        } else {
            fragment.originSubtitleText?.visibility = View.VISIBLE
        }
        fragment.originSubtitleText?.text = flightInfo
        logDefault("AirportTransferPresenter", "开始获取接机的分钟数")
        // The minute request sends no parameters besides the net group.
        val modelNetMap = ModelNetMap("flight/v1/optionalMinutes", netGroup)
        AppCommonUtils.getPassengerApi().request(modelNetMap, ArrivalMinuteCallback(this))
    }
}
