/*
 * Drives the waiting page of an order: it loads page configuration from the network, applies it to
 * the fragment's widgets, and handles requests to add more vehicle types to the order.
 * loadOrderConfig zips queryAnswerConfig with the additional-vehicle config. queryAnswerConfig is
 * itself a zip of the call-page config and the priority-order marketing result. The merged
 * AnswerConfigEntity goes to OrderConfigConsumer on the main thread. refreshCallList,
 * showWaitConfigInfo, applyPlanTimes, requestRecommendation and additionalCallKeys read the shared
 * answerConfig with !!, so it must be set before they run. requestMoreBusinessType sends the
 * add-vehicle request through a NetCallback, and calMoreRequestTag blocks a second request while
 * one is outstanding. Many members begin with the same LifecycleGuard block, which marks the
 * tracker for states "0" to "4" and otherwise clears it under the lock.
 */
package com.briletia.passenger.module.brivitia.detail.answer

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.VehicleInfoEntity

import f.j.init.AppContext
import app.location.LocationEvent
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.log.logDefault
import app.home.HomeManager
import app.callback2.LocationStore
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import app.map.spot.MapUtils
import app.express.detail.DalraVanFragment
import app.express.detail.DalraVanRefreshCallback as OrderStatusObserver
import express.detail.answer.AnswerConfigMerger
import express.detail.answer.ConfigErrorMessageConsumer
import express.detail.answer.CustomSpotCallback
import express.detail.answer.DalraVanAnswerFragment
import express.detail.answer.MarketingActivityParser
import express.detail.answer.MarketingMergeFunction
import express.detail.answer.OrderConfigConsumer
import express.detail.answer.OrderConfigParser
import express.detail.answer.AnswerPresenterCallback as RecommendCallback
import express.detail.answer.ResponseToAnswerConfigFunction
import app.order.util.OrderTypes
import app.map.base2.MapEventListener
import monitor.LifecycleGuard

import com.bumptech.glide.Glide

import io.reactivex.Observable
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import javax.inject.Inject
import app.util2.formatDate
import app.util2.showShortText

/**
 * Built by injection around its fragment, which BasePresenter exposes as the nullable view; most
 * methods check it before touching widgets, while a few dereference it directly.
 */
class DalraVanAnswerPresenter @Inject constructor(view: DalraVanAnswerFragment) :
    BasePresenter<DalraVanAnswerFragment>(view) {
    /**
     * Disposed by cancelQueryRequest if still active; the reference itself is kept afterwards.
     */
    var requestDisposable: Disposable? = null
    /**
     * Holds the subscription made by loadOrderConfig until onDestroy disposes the whole set;
     * RxJava disposes anything added to a disposed CompositeDisposable at once.
     */
    val disposables = CompositeDisposable()
    var pendingRouteId: String? = ""
    /**
     * Merged page and vehicle config that the display methods read; it starts null, and the
     * methods that use !! on it throw if they run before it is filled.
     */
    var answerConfig: AnswerConfigEntity? = null
    /**
     * Compared with answerConfig.lazyTime in requestRecommendation and with each tips config's
     * secondCount in showWaitConfigInfo.
     */
    var elapsedSeconds = 0 // 已经过去的秒数
    /**
     * Filled from the body of a non-200 add-vehicle response in onSuccess, then read by onError to
     * build the advance-pay dialog for codes 8005 and 8002.
     */
    var createOrderEntity: ExpressCreateOrderEntity? = null
        get() {
            // With a tracker present, states "0" to "4" mark it with [1], and any other state
            // drops it under LifecycleGuard.lock so later checks skip the block; the stored value
            // is returned either way.
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            return field
        }
        set(value) {
            // Same guard as the getter, run before every write; the new value is stored whatever
            // the guard does.
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            field = value
        }
    /**
     * Receives start-location changes in onStartLocationChanged; while it is null, those changes
     * are ignored.
     */
    var findCarPanel: MapEventListener? = null

    /**
     * Loaded once from shared preferences through ViewUtils2.encrypt and compared with the current
     * order uuid; the lookup repeats on each call while the value stays empty.
     */
    var recommendDialogKey: String? = null
    /**
     * List sent as routeSelectedCarList by requestAppendCar; requestMoreBusinessType sets it to
     * the list it was given, either on success or before showing the advance-pay dialog.
     */
    var selectedVehicles: List<VehicleInfoEntity>? = null
        set(value) {
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            field = value
        }
    /**
     * Holds the request tag returned by getTripApi().request while an add-vehicle request is
     * outstanding, and is reset to "" in onComplete; the empty start value lets the first request
     * through.
     */
    var calMoreRequestTag: String? = ""//增购请求的tag
    /**
     * Backing store for maxWaitTime.
     */
    var retryCount = 0
    var customSpot: CustomSpot? = null
    /**
     * requestRecommendation sends its request only while this is empty.
     */
    var recommendationText: String? = ""
    val homeManager: HomeManager = HomeManager.getInstance()

    /** Page-config times the waiting page counts against, set when the config is applied. */
    var positiveTime = 0
    /** The longest wait in seconds: the ticker's retryCount, after which the overtime dialog shows. */
    var maxWaitTime: Int
        get() = retryCount
        set(value) {
            // Writes go straight to retryCount, so both names always read the same number.
            retryCount = value
        }

    /** The one-second ticker of the waiting page. */
    var intervalDisposable: Disposable? = null

    /** Stops the running ticker, so a new one can replace it. */
    fun stopTipRequest() {
        // Disposing leaves the reference set, so repeated calls are no-ops until a new ticker is
        // assigned.
        if (intervalDisposable != null && !intervalDisposable!!.isDisposed) {
            intervalDisposable!!.dispose()
        }
    }

    /**
     * Cancels the running query subscription, if any, after the usual LifecycleGuard check.
     */
    fun cancelQueryRequest() {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
    }

    /**
     * Asks the server for a vehicle recommendation once the configured delay has passed, unless
     * the stored key marks this order or a recommendation text is already held; RecommendCallback
     * handles the reply.
     */
    fun requestRecommendation() {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        // A lazyTime of 0 turns the feature off; with lazyTime 30, elapsedSeconds 29 does nothing
        // and 30 continues; answerConfig must already be set.
        if (answerConfig!!.lazyTime != 0 && elapsedSeconds >= answerConfig!!.lazyTime &&
            view != null) {
            if (TextUtils.isEmpty(recommendDialogKey)) {
                recommendDialogKey = ViewUtils2.encrypt(
                    AppContext.getContext()
                        .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                        .getString("String-" + "recommend_dialog_shown", ""))
            }
            val orderUuid = view!!.extendDelegate.orderUuid
            // Stops when the processed preference value equals this order's uuid, so an order with
            // a matching stored value never triggers the request.
            if (TextUtils.equals(orderUuid, recommendDialogKey)) {
                return
            }
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            // Every qualifying call sends a new request until recommendationText becomes
            // non-empty, so callers on a timer can trigger several requests.
            if (TextUtils.isEmpty(recommendationText)) {
                val recommendationExpressParam =
                    ModelNetMap("route/v1/valuation/recommend", netGroup)
                recommendationExpressParam.put("orderUuid", orderUuid)
                AppCommonUtils.getTripApi()
                    .request(recommendationExpressParam, RecommendCallback(this))
            }
        }
    }

    /**
     * Falls back to the generic string resource when shortName is null or empty.
     */
    fun getDisplayName(entity: CarDimensionFaresEntity): String {
        if (!TextUtils.isEmpty(entity.shortName)) {
            return entity.shortName!!
        }
        return AppContext.getContext().getString(R.string.express)
    }

    /**
     * One key per additional vehicle in the form bizType#vehicleLevel, for example bizType 2 and
     * level 5 give "2#5"; an empty or null list gives an empty result, and a null answerConfig
     * throws.
     */
    val additionalCallKeys: List<String>
        get() {
            val rst: MutableList<String> = ArrayList()
            if (AppCommonUtils.isEmptyCollection(answerConfig!!.additionalCallList)) {
                return rst
            }
            for (entity in answerConfig!!.additionalCallList!!) {
                rst.add(entity.bizType.toString() + "#" + entity.vehicleLevel)
            }
            return rst
        }

    /**
     * Without a view it emits a default AnswerConfigEntity and makes no network call; otherwise it
     * sends the page-config request and the priority-order request and combines their results.
     */
    fun queryAnswerConfig(): Observable<AnswerConfigEntity> {
        if (view == null) {
            return Observable.just(AnswerConfigEntity())
        }

        val configParams = ModelNetMap("passenger/v1/route/queryCallPageConfig", netGroup)
        configParams.put("orderUuid", view!!.extendDelegate.orderUuid)
        // 优先接单营销活动
        val prioritySaleValuationParams = ModelNetMap("v1/rightsInterests/priorOrder", netGroup)
        // Order fields for the marketing request; capacity 8 is only an initial size for the map.
        val queryParams = HashMap<String, Any?>(8)
        if (view != null) {
            val orderEntity = view!!.extendDelegate.orderDetail
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            // typeTime is omitted for enterprise orders; the other three fields are always sent.
            if (view != null && !view!!.extendDelegate.orderDetail!!.isEnterpriseOrder) {
                queryParams.put("typeTime", orderEntity!!.typeTime)
            }
            queryParams.put("routePlanUuid", orderEntity!!.uuid)
            queryParams.put("selectedCarAndNames", orderEntity!!.selectedCarAndNames)
            queryParams.put("cityCode", orderEntity!!.cityCode)
        }
        // Only the marketing request gets these fields; the page-config request carries just
        // orderUuid.
        prioritySaleValuationParams.putAllParam(queryParams)
        val configObservable = AppCommonUtils.getPassengerApi()
            .toObservable(configParams).map(ResponseToAnswerConfigFunction(this))
        val saleValuationObservable = AppCommonUtils.getMemberApi()
            .toObservable(prioritySaleValuationParams).map(MarketingActivityParser)
        // zipWith emits only after both sources emit, pairing them through MarketingMergeFunction,
        // and an error from either source fails the combined stream.
        return configObservable.zipWith(saleValuationObservable, MarketingMergeFunction.instance)
    }

    /**
     * Builds a fresh coordinate from the stored origin location on every call; it never returns
     * null here, despite the nullable type.
     */
    fun getmCurrentLatLng(): T3LatLng? {
        val location = LocationStore.getOriginLocation()
        return T3LatLng(location.lat, location.lng)
    }

    /**
     * Prefers the must-reach equity's bestCard, falls back to payEquityEntity, and returns null
     * only when there is no config or neither value is present.
     */
    fun  getBestEquity(): ExpressEquityEntity? {
        if (answerConfig == null) return null
        return if (answerConfig!!.mustReachEquityEntity != null && answerConfig!!.mustReachEquityEntity!!.bestCard != null) answerConfig!!.mustReachEquityEntity!!.bestCard else answerConfig!!.payEquityEntity
    }

    /**
     * Copies only entries with isChoosed() true into VehicleInfoEntity objects in list order; a
     * null or empty input gives an empty list.
     */
    fun getChoosedVehicles(vehicles: List<CarDimensionFaresEntity>?): List<VehicleInfoEntity> {
        val result: MutableList<VehicleInfoEntity> = ArrayList()
        if (AppCommonUtils.isEmptyCollection(vehicles)) return result
        for (vehicle in vehicles!!) {
            if (!vehicle.isChoosed()) continue
            result.add(VehicleInfoEntity(vehicle.expandBizLine,
                vehicle.bizType,
                vehicle.vehicleLevel,
                vehicle.shortName,
                vehicle.seatNum))
        }
        return result
    }

    /**
     * Loads custom pickup spots for the order's city; it returns without a request when there is
     * no view or when the city code or the custom-point flag is empty.
     */
    fun showRouteCity(orderDetail: ExpressOrderDetailEntity) {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        val bizType = OrderTypes.getCustomPointFlag(orderDetail)
        val cityCode: String? = orderDetail.cityCode
        if (view == null || AppCommonUtils.isEmptyString(cityCode) || AppCommonUtils.isEmptyString(
                bizType)) {
            return
        }
        MapUtils.loadCustomSpot(view!!.context, cityCode, bizType, CustomSpotCallback(this))
    }

    /**
     * Shows the loading view, then combines the answer config with the additional-vehicle config
     * and delivers the merged entity to OrderConfigConsumer, or any error to
     * ConfigErrorMessageConsumer.
     */
    fun loadOrderConfig(orderUuid: String?) {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        logDefault("DalraVanAnswerPre", "queryOrderConfig")
        view?.showLoadingView()
        val orderConfigParams = ModelNetMap("route/v1/valuation/additional", netGroup)
        orderConfigParams.put("orderUuid", orderUuid)
        val orderConfigObservable = AppCommonUtils.getTripApi().toObservable(orderConfigParams)
            .map(OrderConfigParser.instance)
        // Network work runs on the io scheduler and results arrive on the main thread for view
        // updates; an empty merged entity is filtered out, so neither consumer sees it and the
        // stream just completes.
        val disposable = queryAnswerConfig()
            .zipWith(orderConfigObservable, AnswerConfigMerger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t: AnswerConfigEntity? -> AppCommonUtils.isNotEmpty(t) }
            .subscribe(OrderConfigConsumer(this), ConfigErrorMessageConsumer(this))
        // Registered so that onDestroy cancels the request if the page closes mid-flight.
        disposables.add(disposable)
    }

    /**
     * Calls the base teardown first, then disposes all tracked subscriptions; the isDisposed check
     * skips the second dispose on a repeated call.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        super.onDestroy(owner)
        logDefault("DalraVanAnswerPre", "onDestroy")
        if (!disposables.isDisposed) {
            logDefault("DalraVanAnswerPre", "onDestroy:dispose ")
            disposables.dispose()
        }
    }

    /**
     * Confirms the appended vehicle types (presenter.selectedVehicles) for this order; the caller
     * subscribes, threads and filters the raw body.
     */
    fun requestAppendCar(): Observable<ResponseBody> {
        // Returns a cold request that the caller subscribes to; it needs a non-null view and sends
        // the current selectedVehicles, including null if none were set.
        val param = ModelNetMap("passenger/v2/route/appendCar", netGroup)
        param.put("orderUuid", view!!.extendDelegate.orderUuid)
        param.put("routeSelectedCarList", selectedVehicles)
        return AppCommonUtils.getTripApi().toObservable(param)
    }

    /**
     * Asks the server to add the given vehicle types to the order, toggling the add-vehicle button
     * and loading view around the call and routing failures by error code.
     */
    fun requestMoreBusinessType(orderUuid: String?,
                                carModelsLevelUuid: String?,
                                routeSelectedCarList: List<VehicleInfoEntity>,
                                isUseRecommendation: Boolean) {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        // 只要有增购请求就不让再增购
        if (!TextUtils.isEmpty(calMoreRequestTag)) {
            return
        }
        // The vehicle list and the recommendation flag are sent as given; the list is also what
        // gets stored into selectedVehicles on success or on the pay branch.
        val param = ModelNetMap("passenger/v2/route/calMoreBusinessType", netGroup)
        param.put("orderUuid", orderUuid)
        param.put("carModelsLevelUuid", carModelsLevelUuid)
        param.put("routeSelectedCarList", routeSelectedCarList)
        param.put("useRecommendationVehicle", isUseRecommendation)

        // The tag returned here marks the request as outstanding until onComplete clears it, which
        // blocks further calls through the check above.
        calMoreRequestTag = AppCommonUtils.getTripApi().request(param, object : NetCallback<String> {
            // Puts the add-vehicle button in its loading state and shows a loading overlay with
            // empty text.
            override fun onStart(sid: String) {
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                if (view != null) {
                    if (LifecycleGuard.tracker != null) {
                        when (LifecycleGuard.state) {
                            "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                            else -> synchronized(LifecycleGuard.lock) {
                                LifecycleGuard.tracker = null
                            }
                        }
                    }
                    view!!.appendCarButton!!.setBtnState(T3LoadingButton.LoadingBtnState.LOADING)
                    view!!.showLoadingWithText("")
                }
            }

            // Dispatches by error code: 8005 or 8002 open the advance-pay dialog, 200110026 makes
            // the host detail presenter refetch the order status, and any other code shows the
            // server message.
            override fun onError(sid: String, errno: Int, errmsg: String) {
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                if (view == null) {
                    return
                }
                // The dialog needs createOrderEntity, which onSuccess fills before forwarding
                // here; if it is null nothing is shown, and any exception while building the
                // dialog prints and shows the network error text.
                if (errno == 8005 || errno == 8002) {
                    try {
                        if (createOrderEntity != null) {
                            val prePayNo = createOrderEntity!!.prePayNo
                            val payAmount = createOrderEntity!!.payAmount
                            val routePlanNo = createOrderEntity!!.routePlanUuid
                            if (view != null) {
                                // Keeps the requested list so that a later requestAppendCar sends
                                // the same vehicles.
                                selectedVehicles = routeSelectedCarList
                                view!!.showAdvancePayDialog(prePayNo, payAmount, routePlanNo)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (view != null) {
                            PassengerUtils.showShortText(view!!.getString(R.string.network_error))
                        }
                    }
                } else if (errno == 200110026) {
                    // Reaches the host detail fragment's presenter and hands it an observer bound
                    // to that same presenter.
                    val fragment =
                        view!!.extendDelegate.fragmentHost as DalraVanFragment
                    logDefault("DalraVanFragment", "getOrderStatus begin ...")
                    val detailPresenter = fragment.presenter
                    detailPresenter.fetchOrderStatus(OrderStatusObserver(detailPresenter))
                } else {
                    PassengerUtils.showShortText(errmsg)
                }
            }

            // Clears the outstanding-request tag so a new request can go through, then restores
            // the button and hides the loading overlay.
            override fun onComplete(sid: String) {
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                calMoreRequestTag = ""
                if (view != null) {
                    if (LifecycleGuard.tracker != null) {
                        when (LifecycleGuard.state) {
                            "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                            else -> synchronized(LifecycleGuard.lock) {
                                LifecycleGuard.tracker = null
                            }
                        }
                    }
                    view!!.appendCarButton!!.setBtnState(T3LoadingButton.LoadingBtnState.ENABLE)
                    view!!.dismissLoading()
                }
            }

            // Success needs errno 200 and a body that parses as an order detail; any other code
            // parses the body as a create-order entity and goes through onError. For example,
            // errno 8005 stores prePayNo, payAmount and routePlanUuid, then opens the advance-pay
            // dialog.
            override fun onSuccess(sid: String, errno: Int, body: String?, errmsg: String) {
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                val resultJson = body
                if (LifecycleGuard.tracker != null) {
                    when (LifecycleGuard.state) {
                        "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                        else -> synchronized(LifecycleGuard.lock) {
                            LifecycleGuard.tracker = null
                        }
                    }
                }
                if (view != null) {
                    val orderEntity: ExpressOrderDetailEntity? =
                        JsonUtils2.fromJson(resultJson, ExpressOrderDetailEntity::class.java)

                    if (errno == 200) {
                        if (orderEntity != null && view != null) {
                            selectedVehicles = routeSelectedCarList
                            view!!.onAppendCarSuccess()
                        }
                    } else {
                        createOrderEntity =
                            JsonUtils2.fromJson(resultJson, ExpressCreateOrderEntity::class.java)
                        onError(sid, errno, errmsg)
                    }
                }
            }
        })
    }

    /**
     * Sets planTime, the pickup estimate in minutes, on each additional vehicle from the matching
     * route duration, then redraws the list with estimates shown; a null or empty list sets every
     * entry to 8.
     */
    fun applyPlanTimes(planTimeList: List<LocationEvent>?) {
        JsonUtils2.toJson(planTimeList)
        if (AppCommonUtils.isEmptyCollection(planTimeList)) {
            for (entity in answerConfig!!.additionalCallList.orEmpty()) {
                entity.planTime = 8
            }
        } else {
            for (entity in answerConfig!!.additionalCallList.orEmpty()) {
                for (planTime in planTimeList!!) {
                    if (entity.businessCarLevel == planTime.levelId) {
                        // 预估时间取 0.8 倍，限制在 1 到 8 之间
                        var etaEntity: Int = (MapUtils.secondsToMinutes(planTime.duration) * 0.8).toInt()
                        if (etaEntity == 0) {
                            etaEntity = 1
                        }
                        entity.planTime = Math.min(etaEntity, 8)
                        // The first plan time whose levelId matches is used; entries with no match
                        // keep their previous planTime.
                        break
                    }
                }
            }
        }
        if (view != null) {
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            // Turns on the estimate column before the full redraw.
            view!!.appendCarAdapter!!.showPickupEta = true
            view!!.appendCarAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the add-vehicle section from answerConfig and always finishes by refreshing the
     * sheet layout.
     */
    fun refreshCallList() {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        if (view == null) return
        // With no additional vehicles, the add-vehicle UI is hidden, the adapter is emptied and
        // the remark image is shown in its place.
        if (AppCommonUtils.isEmptyCollection(answerConfig!!.additionalCallList)) {
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            view!!.dragView!!.visibility = View.INVISIBLE
            view!!.appendCarContainer!!.visibility = View.GONE
            view!!.bottomShadow!!.visibility = View.GONE
            view!!.remarkImage!!.visibility = View.VISIBLE
            view!!.appendCarAdapter!!.dataList.clear()
            view!!.appendCarAdapter!!.dataList.addAll(ArrayList())
            view!!.appendCarAdapter!!.notifyDataSetChanged()
            val presenterConfig = view!!.presenter.answerConfig
            // A null config gives an empty URL, and a failed load shows R.drawable.tmp_answer.
            val imageUrl: String? = if (presenterConfig != null) presenterConfig.bottomImage else ""
            Glide.with(view!!).load(imageUrl)
                .error(R.drawable.tmp_answer)
                .into(view!!.remarkImage!!)
            view!!.showEquityView()
        } else {
            // With additional vehicles present, the add-vehicle section is shown and filled with
            // the config's own list objects.
            val additionalCallEntities: List<CarDimensionFaresEntity> =
                answerConfig!!
                    .additionalCallList!!
            if (LifecycleGuard.tracker != null) {
                when (LifecycleGuard.state) {
                    "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                    else -> synchronized(LifecycleGuard.lock) {
                        LifecycleGuard.tracker = null
                    }
                }
            }
            // Reports the offered vehicle keys as one string, for example "[2#5, 3#1]".
            TrackDataAPI.instance()
                .track("01",
                    "0199.016.006.000",
                    Arrays.deepToString(view!!.presenter.additionalCallKeys.toTypedArray()))
            view!!.appendCarButton!!.isEnabled = true
            view!!.dragView!!.visibility = View.VISIBLE
            view!!.appendCarContainer!!.visibility = View.VISIBLE
            view!!.bottomShadow!!.visibility = View.VISIBLE
            view!!.remarkImage!!.visibility = View.GONE
            // Starts as an empty map and is replaced by mustArriveCard when that is present; a
            // vehicle shows the must-reach label only when its vehicleUuid maps to a non-null
            // value.
            var equityCarMap: Map<String, Any?> = HashMap(1)
            if (view!!.presenter.answerConfig != null) {
                if (view!!.presenter.answerConfig!!
                        .mustReachEquityEntity != null && view!!.presenter.answerConfig!!
                        .mustReachEquityEntity!!.mustArriveCard != null
                ) {
                    equityCarMap = view!!.presenter.answerConfig!!.mustReachEquityEntity!!.mustArriveCard
                }
            }
            for (entity2 in additionalCallEntities) {
                // Every offered vehicle starts selected, so getChoosedVehicles on this list
                // returns all of them until the choices change.
                entity2.setChoosed(true)
                if (equityCarMap[entity2.vehicleUuid] != null) {
                    entity2.setShowMustReachLabel(true)
                } else {
                    entity2.setShowMustReachLabel(false)
                }
            }
            val view2 = view
            // Clearing before adding replaces the previous contents, and the flags set above
            // appear because these are the same objects.
            view2!!.appendCarAdapter!!.dataList.clear()
            view2!!.appendCarAdapter!!.dataList.addAll(additionalCallEntities)
            view2!!.appendCarAdapter!!.notifyDataSetChanged()
            view!!.showEquityView()
            view!!.updateAppendButton()
        }
        // Runs after both branches so the sheet height follows whichever section is now visible.
        view!!.refreshSheetLayout(true)
    }

    /**
     * Fills the waiting page's title, add-vehicle title, booked-order lines, carousel and cancel
     * controls from answerConfig; it does nothing without a config or a view.
     */
    fun showWaitConfigInfo() {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        logDefault("DalraVanAnswerPre", "showWaitConfigInfo.")
        if (answerConfig == null || view == null) {
            return
        }

        // 根据变频逻辑，显示变频文案
        var pageCallText: String? = ""
        // Priority orders use their own tips config; a missing config leaves the title empty.
        val config: AnswerConfigEntity.TipsConfigEntity? =
            if (answerConfig!!.isPriorityOrder) answerConfig!!.priorityPageCall else answerConfig!!.pageCall
        if (config != null) {
            // With changeFlag true and secondCount 60, elapsedSeconds 75 shows endTip and 30 shows
            // startTip; with changeFlag false, startTip is always shown.
            pageCallText = if (config.changeFlag && elapsedSeconds >= config.secondCount) {
                config.endTip
            } else {
                config.startTip
            }
        }
        var additionalCallText: String? = ""
        val additionalConfig: AnswerConfigEntity.TipsConfigEntity? = answerConfig!!.additionalCall
        if (additionalConfig != null) {
            additionalCallText =
                if (additionalConfig.changeFlag && elapsedSeconds >= additionalConfig.secondCount) {
                    additionalConfig.endTip
                } else {
                    additionalConfig.startTip
                }
        }

        // 预约单状态及时间布局
        var orderedTitleText: String? = ""
        // A feedbackTime of 0 or less leaves the text empty, which hides the title below.
        if (answerConfig!!.feedbackTime > 0) {
            orderedTitleText = PassengerUtils.formatDate(answerConfig!!.feedbackTime,
                "M月d日 HH:mm") + view!!.getString(R.string.feedback_result_of_ordered)
        }
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        var orderedTimeText: String? = ""
        // For non-real-time orders with flight info, a non-empty flight number is put in front of
        // the departure text.
        if (answerConfig!!.departureTime > 0
            && view != null) {
            orderedTimeText = PassengerUtils.formatDate(answerConfig!!.departureTime,
                "MM月dd日 EE HH:mm") + " " + view!!.getString(R.string.start)
            val orderEntity =
                view!!.extendDelegate.orderDetail
            if (!orderEntity!!.isRealTimeOrder && orderEntity!!.flightInfo != null) {
                val flightNumber = orderEntity!!.flightInfo!!.flightNumberDesc
                if (!TextUtils.isEmpty(flightNumber)) {
                    orderedTimeText = flightNumber + " " + orderedTimeText
                }
            }
        }

        val view2 = view!!
        val carouselConfigList =
            answerConfig!!
                .carouselCall
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        view2.waitTitleText!!.setText(pageCallText)
        view2.waitTitleHead!!.setText(pageCallText)
        view2.appendTitle!!.setText(additionalCallText)
        // Empty text hides the title instead of showing a blank row.
        if (TextUtils.isEmpty(orderedTitleText)) {
            view2.waitOrderedTitle!!.visibility = View.GONE
        } else {
            view2.waitOrderedTitle!!.visibility = View.VISIBLE
            view2.waitOrderedTitle!!.setText(orderedTitleText)
        }
        // The subtitle's presence also picks the cancel label: the booked-order wording when there
        // is a departure time, and the normal cancel wording when there is not.
        if (TextUtils.isEmpty(orderedTimeText)) {
            view2.waitOrderedSubtitle!!.visibility = View.GONE
            view2.cancelOrderText!!.setText(view2.getString(R.string.cancel_order))
        } else {
            // 预约单
            view2.cancelOrderText!!.setText(view2.getString(R.string.book_cancel))
            view2.waitOrderedSubtitle!!.visibility = View.VISIBLE
            view2.waitOrderedSubtitle!!.setText(orderedTimeText)
        }
        // An empty or null carousel list hides the flipper.
        if (AppCommonUtils.isEmptyCollection(carouselConfigList)) {
            view2.waitContentFlipper!!.visibility = View.GONE
        } else {
            view2.waitContentFlipper!!.visibility = View.VISIBLE
            view2.waitContentFlipper!!.setTextList(carouselConfigList)
        }
        // The cancel controls are made visible whichever label was chosen.
        view2.cancelOrderText!!.visibility = View.VISIBLE
        view2.cancelOrderHead!!.visibility = View.VISIBLE
    }

    /**
     * Forwards a new start location to findCarPanel, sets the marker title and moves the map to
     * the origin; without a panel or a view the change is dropped.
     */
    fun onStartLocationChanged(vo: LocationVO) {
        if (LifecycleGuard.tracker != null) {
            when (LifecycleGuard.state) {
                "0", "1", "2", "3", "4" -> LifecycleGuard.tracker!!.mark(arrayOf(1))
                else -> synchronized(LifecycleGuard.lock) {
                    LifecycleGuard.tracker = null
                }
            }
        }
        if (findCarPanel != null && view != null) {
            findCarPanel!!.onLocationSelected(vo, true)
            findCarPanel!!.showMarkerTitle(view!!.getString(R.string.calling_find_car), "")
            view!!.moveMapToOrigin()
        }
    }

}
