/*
 * Drives the booked-ride screen. It holds the origin, destination, pass points and booking time
 * chosen on the fragment. It fills the origin from the shared home cache or from a fresh map
 * location, and it fetches saved addresses, a recommended destination and the bookable time range
 * over the network. Submitting either runs the enterprise car-use check first, when the host
 * activity carries an enterprise model, or goes straight to the call page through ARouter. Rx
 * subscriptions are gathered in one CompositeDisposable that is disposed on destroy, and most
 * entry points and callbacks first call notifyPendingRequest.
 */
package com.briletia.passenger.module.entrance.morecar.fragment

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.RecomDestBubbleEntity
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.home.HomeManager
import app.home.state.LocationState
import app.log.calculateDistance
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.ads.animation.BusinessDataSyncHelper
import app.order.util.ActivityNavigator
import app.enterprise.router.callback.EnterpriseCallback
import airport.transfer.fragment.NoOpErrorConsumer
import airport.transfer.fragment.OrderedCarAddressConsumer
import airport.transfer.fragment.OrderedCarFragment
import airport.transfer.fragment.OrderedCarListConsumer
import airport.transfer.fragment.OrderedCarResultCallback
import airport.transfer.fragment.PresenterErrorConsumer
import guard.PendingRequestHolder
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.util2.getTimeAfterMinutes
import app.util2.showLongText
import app.util2.showShortText

/**
 * Created by injection with the fragment it drives. Every method reaches that fragment through the
 * nullable view property and stops or skips UI work when it is null.
 */
class OrderedCarPresenter @Inject constructor(fragment: OrderedCarFragment)
    : BasePresenter<OrderedCarFragment>(fragment) {
    /**
     * Exposed as a plain Java field. recommendation handling, navigateToCallPage and submitOrder
     * read it, and several of those paths force-unwrap it.
     */
    @JvmField
    var originAddress: AddressEntity? = null
    /**
     * Set through setDestinationAddress, which also tags it as DESTINATION. navigateToCallPage
     * returns silently while it is null.
     */
    @JvmField
    var destinationAddress: AddressEntity? = null
    /**
     * Epoch milliseconds of the chosen pickup. 0 means nothing has been picked, and
     * navigateToCallPage then asks the user to choose a time.
     */
    var bookTime: Long = 0L
    /**
     * Lets the first onResume skip initOrigin. Every later resume refreshes the origin from the
     * cache.
     */
    var firstResume = true
    /**
     * Holds the address-list and current-location subscriptions so that onDestroy can cut them off
     * together.
     */
    val disposables = CompositeDisposable()
    val mapService =
            ARouter.getInstance().navigation(IMapArouterService::class.java)
    /**
     * HomeManager singleton, so the origin, adCode, city name and manual-origin flag written here
     * are shared state, not private to this presenter.
     */
    val locationCache = HomeManager.getInstance()
    val addressService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
    /**
     * Intermediate stops. They are placed between origin and destination in the route list and
     * handed to the enterprise model in submitOrder.
     */
    var passPoints: MutableList<AddressEntity> = ArrayList()

    // Notifies the pending-request listener for a known mode, otherwise detaches it.
    private fun notifyPendingRequest() {
        if (PendingRequestHolder.listener != null) {
            // For example, mode "3" forwards an array holding just 1 and keeps the listener. A
            // null or unlisted mode falls through to the clearing block below.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.listener?.onRequest(arrayOf(1))
                    return
                }
            }
            // Clearing happens under the holder's lock, so the reset is made while holding the
            // same monitor other users of that lock synchronize on.
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.listener = null
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        notifyPendingRequest()
        super.onDestroy(owner)
        // Disposing after super stops the address-list and current-location consumers from calling
        // back into the presenter once the fragment is gone.
        disposables.dispose()
    }

    override fun onResume(owner: LifecycleOwner) {
        notifyPendingRequest()
        super.onResume(owner)
        notifyPendingRequest()

        // The saved-address list is refetched on every resume while logged in. Results go to
        // OrderedCarListConsumer and failures to PresenterErrorConsumer, and both hold this
        // presenter.
        if (ServiceRouter.isLoggedIn()) {
            val getAddressObservable = addressService.getAddressList()
                    .compose(RxTransformers.observableTransformer())
            disposables.add(getAddressObservable.subscribe(OrderedCarListConsumer(this), PresenterErrorConsumer(this)))
        }

        // On the first resume the origin is left alone. From the second resume on, initOrigin
        // reruns, so a changed cached origin reaches the screen.
        if (!firstResume) {
            initOrigin()
        }

        firstResume = false

    }

    /**
     * Writes the chosen origin to the shared cache and marks it as set manually, then stores it
     * here tagged as ORIGIN.
     */
    fun updateOrigin(address: AddressEntity?) {
        notifyPendingRequest()
        locationCache.setOriginAddressVO(AddressVO.createFrom(address))
        locationCache.originSetManually = true
        originAddress = address
        if (address != null) {
            address.addressType = AddressType.ORIGIN
        }
        // LocationStore, the cache's adCode and its city name are updated only when the address
        // has a non-empty adCode. Otherwise they keep their earlier values.
        if (!TextUtils.isEmpty(address!!.adCode)) {
            LocationStore.setOriginLocation(
                    LocationStore.LocationInfo2(
                            address.lat,
                            address.lng,
                            address.cityCode,
                            address.adCode
                    )
            )
            locationCache.adCode = address.adCode
            locationCache.setCityName(address.cityCode)
        }
    }

    /**
     * Needs a live view. With a cached origin it reports a DEFAULT departure, shows the origin,
     * stores it and asks for a recommendation. With no cached origin it subscribes to the map's
     * current location instead.
     */
    fun initOrigin() {
        notifyPendingRequest()
        val currentView = view ?: return
        val origin = locationCache.originAddressVO

        if (origin != null) {
            currentView.trackDeparture(DepartureSetWay.DEFAULT, origin.toEntity())
            currentView.updateOriginAddress(origin.toEntity())
            setOriginAddress(origin.toEntity())
            loadRecommendDest()
        } else {
            notifyPendingRequest()
            // The location is mapped to an AddressVO and passed to OrderedCarAddressConsumer.
            // Errors go to NoOpErrorConsumer, so a failed lookup leaves the origin empty.
            val currentLocation =
                    mapService.currentLocation
                            .map(AddressVO::createFrom)
                            .compose(RxTransformers.observableTransformer())

            disposables.add(currentLocation.subscribe(OrderedCarAddressConsumer(this),
                    NoOpErrorConsumer))
        }
    }

    /**
     * When logged out or when the recommendation switch is off, the address cards are reset and no
     * request is sent.
     */
    fun loadRecommendDest() {
        notifyPendingRequest()
        if (!ServiceRouter.isLoggedIn() || !ServiceRouter.isRecommendDestSwitch()) {
            view?.resetAddressCards()
            return
        }
        val origin = locationCache.originAddressVO ?: return
        LocationState.getInstance()
        val state = LocationState.Holder.instance
        val originLatLng = origin.latlng
        notifyPendingRequest()
        // With no earlier location a request is always made. At 7 km from it the request is made.
        // At 3 km, or exactly 5 km since 5 > 5 is false, the request runs only if state.visible is
        // true.
        val lastLocation = state.location
        // Request again only when the origin moved more than 5 km from the last recommendation or it was shown
        val shouldRequest =
                if (lastLocation != null && !(calculateDistance(originLatLng, lastLocation) / 1000.0f > 5.0f))
                    state.visible
                else
                    true
        if (!shouldRequest) {
            return
        }
        view?.resetAddressCards()
        // Asks for a recommended destination near the cached origin, sending its lat, lng and
        // adCode as areaCode, under this presenter's netGroup.
        val model: ModelNetMap =
                ModelNetMap("passenger/v1/point/recommendDestAddress", netGroup)
        model.put("lat", origin.lat)
        model.put("lng", origin.lng)
        model.put("areaCode", origin.adCode)
        NetRequestHandler.getProvider(null)
                .request(
                        model,
                        object :
                                NetCallback<RecomDestBubbleEntity> {
                            override fun onComplete(netGroup: String) {
                                notifyPendingRequest()
                            }

                            override fun onError(netGroup: String, code: Int, msg: String) {
                                notifyPendingRequest()
                            }

                            override fun onStart(netGroup: String) {
                                notifyPendingRequest()
                            }

                            override fun onSuccess(
                                    netGroup: String,
                                    code: Int,
                                    model: RecomDestBubbleEntity?,
                                    msg: String
                            ) {
                                notifyPendingRequest()
                                handleRecommendResult(code, model)
                            }

                            // Has three outcomes. A 200 response whose addressDetail is blank
                            // falls back to a nearby address search. A 200 response with detail
                            // may show the recommendation card. Any other code or a null body also
                            // falls back to the search.
                            fun handleRecommendResult(code: Int, model: RecomDestBubbleEntity?) {
                                notifyPendingRequest()
                                val view = view
                                if (view == null) {
                                    return
                                }
                                if (code == 200 && model != null) {
                                    if (AppCommonUtils.isEmptyString(model.addressDetail)) {
                                        val location = LocationStore.getOriginLocation()!!
                                        val cityCode = location.cityCode
                                        val adCode = location.adCode
                                        // Fills the origin from the cache before its coordinates
                                        // are read for the search, because the field may not be
                                        // set yet when the response arrives.
                                        if (originAddress == null) {
                                            val cachedOrigin = locationCache.originAddressVO
                                            if (cachedOrigin != null) {
                                                originAddress = cachedOrigin.toEntity()
                                            }
                                        }
                                        // OrderedCarResultCallback receives the search results for
                                        // this presenter.
                                        addressService.searchAddresses(
                                                cityCode,
                                                adCode,
                                                originAddress!!.latlng,
                                                OrderedCarResultCallback(this@OrderedCarPresenter)
                                        )
                                    } else {
                                        notifyPendingRequest()
                                        LocationState.getInstance()
                                        val currentOrigin = view.presenter.originAddress!!.latlng
                                        val recommendLatLng = model.getLatlng()
                                        notifyPendingRequest()
                                        // The card is shown only when the recommendation is more
                                        // than 1 km from the current origin. At 2,500 m it is
                                        // shown, and at 800 m nothing is shown and no state is
                                        // recorded.
                                        if (currentOrigin == null ||
                                                calculateDistance(
                                                                currentOrigin,
                                                                recommendLatLng
                                                        ) / 1000 > 1
                                        ) {
                                            LocationState.getInstance()
                                            val state =
                                                    LocationState.Holder.instance
                                            val shownOrigin = view.presenter.originAddress!!.latlng
                                            notifyPendingRequest()
                                            // Records the origin at which a card was shown and
                                            // marks it visible. loadRecommendDest compares later
                                            // origins against this location.
                                            state.location = shownOrigin
                                            state.visible = true

                                            view.addressCardView!!.setRecommendAddressInfo(model)
                                        }

                                    }
                                } else {

                                    // A failed or empty response runs the same nearby search as
                                    // the blank-detail case, so the screen still gets address
                                    // suggestions.
                                    val location = LocationStore.getOriginLocation()!!
                                    val cityCode = location.cityCode
                                    val adCode = location.adCode
                                    if (originAddress == null) {
                                        val cachedOrigin = locationCache.originAddressVO
                                        if (cachedOrigin != null) {
                                            originAddress = cachedOrigin.toEntity()
                                        }
                                    }
                                    addressService.searchAddresses(
                                            cityCode,
                                            adCode,
                                            originAddress!!.latlng,
                                            OrderedCarResultCallback(this@OrderedCarPresenter)
                                    )
                                }
                            }
                        }
                )
    }

    /**
     * The checks run in a fixed order: live view, a picked time, both addresses present, then lead
     * time. Only a missing time or a too-early time shows a message. Missing addresses return
     * silently.
     */
    fun navigateToCallPage(model: EnterpriseDataModel?) {
        notifyPendingRequest()
        val fragment = view ?: return
        if (bookTime == 0L) {
            PassengerUtils.showShortText(
                    fragment.getString(R.string.express_please_select_booktime))
            return
        }

        val origin = originAddress ?: return
        val destination = destinationAddress ?: return
        notifyPendingRequest()

        // The pickup must be more than 5 minutes (300,000 ms) away. A time 240,000 ms from now
        // fails, shows the reminder and reloads the bookable range.
        val validBookTime = bookTime > System.currentTimeMillis() + 5 * 60 * 1000L
        if (!validBookTime) {
            PassengerUtils.showShortText(fragment.getString(R.string.order_time_reminder))
            loadAvailableTimes()
            return
        }

        // The route list runs origin first, then each pass point in order, then destination.
        val addresses = ArrayList<AddressEntity>()
        addresses.add(origin)
        if (passPoints.size > 0)
            addresses.addAll(passPoints)
        addresses.add(destination)
        logDefault("t3log_location", """跳转预估页面（普通流程）jump call page(common): ${JsonUtils2.toJson(
                addresses
        )}""")

        // The menu id comes only from a MoreCarActivity host. Any other host sends an empty
        // string.
        val menuId = fragment.activity.let { if (it is MoreCarActivity) it.menuId else "" }
        // The shared sync helper is flagged as syncing and given the booking time before the call
        // page opens.
        BusinessDataSyncHelper.getInstance().syncing = true
        val syncHelper = BusinessDataSyncHelper.getInstance()
        syncHelper.specialTime = bookTime
        syncHelper.setBookingTimeForSpecialCase(bookTime)
        // Opens the call page as an ORDERED, booked trip with the route list, book time and menu
        // id, using the scale animations.
        val postcard = ARouter.getInstance()
                .build("/call/express/home")
                .withSerializable("keyAddresses", addresses)
                .withSerializable("keyBusinessType", BusinessType.ORDERED)
                .withLong("keyBookTime", bookTime)
                .withBoolean("key_isbook", true)
                .withString(
                        "keyMenuId",
                        menuId
                )
                .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
        // Enterprise extras are added only when a model is passed, which happens on the
        // submitOrder success path.
        if (model != null) {
            postcard.withSerializable("come_from", 1)
                    .withInt("returnFlag", model.returnType)
                    .withSerializable("data", JsonUtils2.toJson(model.tripInfoBean))
                    .withSerializable("showRemark", model.showRemark)
                    .withSerializable("selectDepartmentId", model.departmentEntity!!.departmentId)
                    .withSerializable("selectDepartmentName", model.departmentEntity!!.departmentName)
                    .withSerializable("sceneId", model.sceneId)
                    .withSerializable("sceneName", model.sceneName)
                    .withSerializable("sceneRuleId", model.sceneRuleId)
                    .withSerializable(
                            "scene",
                            JsonUtils2.toJson(model.approveAndSceneEntity)
                    )
        }
        postcard.navigation(fragment.activity)
        notifyPendingRequest()
        // After leaving, the fragment's destination is cleared, so returning to this screen starts
        // without the old destination.
        fragment.updateDestinationAddress(null)
    }

    /**
     * Requests the bookable time window. It includes cityId and the origin coordinates only when
     * they are known.
     */
    fun loadAvailableTimes() {
        notifyPendingRequest()
        val request = ModelNetMap("passenger/v1/appointment", netGroup)
        if (locationCache.cityId != null) {
            request.put("cityId", locationCache.cityId)
        }

        val location = LocationStore.getOriginLocation()
        if (location != null) {
            request.put("longitude", location.lng)
            request.put("latitude", location.lat)
        }

        AppCommonUtils.getPassengerApi()
                .request(
                        request,
                        object : NetCallback<AvailableSelectTimeEntity> {
                            // Loading is dismissed on completion, whatever the outcome.
                            override fun onComplete(netGroup: String) {
                                notifyPendingRequest()
                                view?.dismissLoading()
                            }

                            override fun onError(netGroup: String, code: Int, msg: String) {
                                notifyPendingRequest()
                                // The fallback window starts 35 minutes from now, with end set to
                                // 4320. The picker gets a list even when the request fails.
                                val entity = AvailableSelectTimeEntity()
                                entity.start = PassengerUtils.getTimeAfterMinutes(35)
                                entity.end = 4320L
                                view?.addressCardView?.setPickTimeList(entity)
                            }

                            override fun onStart(netGroup: String) {
                                notifyPendingRequest()
                                val view = view
                                // The loading dialog is shown only while the fragment is attached.
                                if (view != null && view.isAdded) {
                                    view.showLoadingWithText("")
                                }
                            }

                            override fun onSuccess(
                                    netGroup: String,
                                    code: Int,
                                    model: AvailableSelectTimeEntity?,
                                    msg: String
                            ) {
                                notifyPendingRequest()
                                notifyPendingRequest()
                                // Any non-200 code is routed to onError, so it gets the same
                                // fallback window as a network failure.
                                if (code == 200) {
                                    view?.addressCardView?.setPickTimeList(model!!)
                                } else {
                                    onError(netGroup, code, msg)
                                }
                            }
                        }
                )
    }

    /**
     * Only sets the field and tags it as ORIGIN. Unlike updateOrigin, it leaves the shared cache
     * and LocationStore untouched.
     */
    fun setOriginAddress(originAddress: AddressEntity?) {
        this.originAddress = originAddress
        if (originAddress != null) {
            originAddress.addressType = AddressType.ORIGIN
        }
    }

    /**
     * Tags the address as DESTINATION so that later consumers can tell the two endpoints apart.
     */
    fun setDestinationAddress(destinationAddress: AddressEntity?) {
        this.destinationAddress = destinationAddress
        if (destinationAddress != null) {
            destinationAddress.addressType = AddressType.DESTINATION
        }
    }
    /**
     * The enterprise path runs only when the host is a MoreCarActivity with an enterprise model
     * and both addresses are set. Every other case goes straight to navigateToCallPage, which
     * applies its own checks.
     */
    fun submitOrder() {

        notifyPendingRequest()

        val fragment = view
        val activity = fragment?.activity
        val passengerModel =
                if (activity is MoreCarActivity) activity.enterpriseModel else null

        val origin = originAddress
        val destination = destinationAddress
        if (passengerModel != null && origin != null && destination != null) {
            // The model receives origin, destination, pass points and book time before the car-use
            // check, which is run as the ORDERED business type.
            passengerModel!!.setTripOrigin(originAddress)
            passengerModel!!.setTripDest(destinationAddress)
            passengerModel!!.orderTime = bookTime
            passengerModel!!.setTripPassPoint(passPoints)


            passengerModel!!.orderTime = bookTime
            view!!.showLoading()
            ActivityNavigator.checkUseCar(
                    BusinessType.getType(BusinessType.ORDERED), passengerModel, object : EnterpriseCallback<Any>() {

                override fun onSuccess(netGroup: String, code: Int, model: Any?, msg: String) {
                    notifyPendingRequest()
                    val result = model as String?
                    notifyPendingRequest()
                    view!!.dismissLoading()
                    // On 200 the presenter takes origin and destination from the model's trip info
                    // and then navigates with the model attached. Code 9999 opens login, and any
                    // other code shows the server message.
                    if(code==200){
                        setOriginAddress(passengerModel!!.tripInfoBean!!.originVO!!.toEntity())
                        setDestinationAddress(passengerModel!!.tripInfoBean!!.destVO!!.toEntity())
                        navigateToCallPage(passengerModel)
                    }else if (code == 9999) {
                        ActivityNavigator.navigateToLogin(activity,true)
                    } else {
                        PassengerUtils.showLongText(msg)
                    }
                }

                // Transport errors only hide the loading dialog and show the message, and the user
                // stays on this screen.
                override fun onError(netGroup: String, code: Int, msg: String?) {
                    notifyPendingRequest()
                    view!!.dismissLoading()
                    PassengerUtils.showLongText(msg)
                }

            })
            return
        }

        navigateToCallPage(null)
    }

}
