/*
 * Presenter for a destination-selection fragment: it fetches POI search results, saved addresses
 * and airport lists and pushes them into the SelectDestFragmentV2 view. POI searches go through
 * the map service's searchPoi, and history goes through AddressManager.addresses. Both are
 * subscribed via RxTransformers and held in one CompositeDisposable that onDestroy disposes. The
 * airport list goes through the passenger API with a NetCallback that shows loading on start,
 * opens a terminal dialog on success and hides loading on completion. Consumer and task classes
 * such as SearchAddressConsumer and ShowAddressListTask call back into this presenter, and the
 * companion's static helpers give them entry points. Nearly every method first runs the same
 * GuardState check, which reports 1 to the callback when guardType is "0" through "4" and
 * otherwise clears the callback under GuardState.lock.
 */
package com.briletia.passenger.module.selectaddress.destv2

import app.util2.RxTransformers
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.log.calculateDistance
import app.log.logDefault
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.ToastUtils
import app.map.spot.MapUtils
import app.select.dialog.SelectTerminalDialog
import app.passenger.address.select.CityInfoHolder
import app.passenger.address.select.SearchAddressConsumer
import app.passenger.address.select.SearchErrorConsumer
import app.passenger.address.select.SelectDestFragmentV2
import app.passenger.address.select.ShowAddressListTask
import app.passenger.address.select.ShowCommonAddressConsumer
import app.address.json.AddressManager
import app.order.util.ActivityNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.entity.AirPortEntity
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Collections
import javax.inject.Inject
import guard.GuardState

class SelectDestPresenterV2 @Inject constructor(view: SelectDestFragmentV2, useCase: AddressManager) :
    BasePresenter<SelectDestFragmentV2>(view) {

    /**
     * Holds the Rx subscriptions started here, for history loading and POI searches, so one
     * dispose in onDestroy stops them all.
     */
    val disposables = CompositeDisposable()

    /** 地址列表 **/
    val addressList = ArrayList<AddressEntity>()

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; showAddressList uses it to defer list rendering.
     */
    val handler = Handler()

    /**
     * Latest POI search subscription; it is also added to disposables and is disposed with them,
     * and each new search replaces this reference.
     */
    var searchSubscription: Disposable? = null

    /** Tag of the pending getSmartRecommendPointsByAddress request, cancelled when the text changes. */
    var searchCall: String? = null
    var lastKeyword: String? = null

    /**
     * Source of the saved addresses read by loadHistory, assigned in init from the constructor
     * argument of the same name.
     */
    val useCase: AddressManager

    val mapService: IMapArouterService?

    init {
        // Looked up from ARouter once at construction; queryAddresses dereferences it with !!, so
        // a non-empty search requires it to be non-null.
        mapService = ARouter.getInstance().navigation(IMapArouterService::class.java)
        this.useCase = useCase
    }

    /**
     * Runs the guard check, then the base lifecycle teardown, then disposes all pending
     * subscriptions so their consumers stop calling back into the view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onDestroy(owner)
        // Once disposed, a CompositeDisposable also disposes anything added to it later, so a
        // search started after destruction is cancelled at once.
        disposables.dispose()
    }

    /**
     * Routes a chosen address either into completion or into the currently focused input field; a
     * null view or a null entity returns with no effect.
     */
    fun setDestAddress(entity: AddressEntity?) {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (view == null) {
            return
        } else {
            val fragment = view!!
            if (GuardState.callback != null) {
                when (GuardState.guardType) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            logDefault(
                "SelectDestFragmentV2",
                "handleSetDestOrPointAddress -> address = " + entity,
            )
            if (entity == null) {
                return
            } else {
                // A focused index type of zero or below submits the address as the final choice in
                // a one-element list, while any positive type only fills the focused field and
                // leaves completion for later.
                if (fragment.destInputView!!.getFocusedIndexType() <= 0) {
                    fragment.performComplete(Collections.singletonList(entity))
                } else {
                    fragment.destInputView!!.setFocusedAddress(entity)
                }
            }
        }
    }

    /**
     * Keeps a copy of the results in addressList and posts a ShowAddressListTask on the handler,
     * so rendering runs on a later loop pass instead of inside the caller; a null list clears
     * addressList and still posts the task with null.
     */
    fun showAddressList(list: List<AddressEntity>?) {
        // Report to the guard hook while its type is known, otherwise drop the hook
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Clearing first makes addressList mirror only the latest result set; the task receives
        // the original list, not this copy.
        addressList.clear()
        if (list != null) {
            addressList.addAll(list)
        }
        val task = ShowAddressListTask(this, list)
        handler.post(task)
    }

    /**
     * Dismisses the loading indicator if the view is still attached; the airport request's
     * onComplete calls it.
     */
    fun hideProgress() {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (view != null) {
            view!!.dismissLoading()
        }
    }

    //获取机场列表
    fun loadAirports(cityInfo: CityInfo?) {
        // An invalid city returns before any loading is shown, so no request is sent and no dialog
        // appears.
        if (!ActivityNavigator.isValidCity(cityInfo)) {
            logDefault("SelectDestPresenterV2", "getAirPortList -> invalid cityInfo: " + cityInfo)
            return
        }
        logDefault("SelectDestPresenterV2", "获取机场列表")
        // The request is keyed only by city name; netGroup comes from the base presenter.
        val modelNetMap: ModelNetMap =
            ModelNetMap("flight/v1/airportList", netGroup)
        modelNetMap.put("cityName", cityInfo!!.cityName)
        val api = AppCommonUtils.getPassengerApi()
        api.request(
            modelNetMap,
            object : NetCallback<List<String>> {
                override fun onStart(s: String) {
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // Shows the loading indicator, with empty text, for the request's duration;
                    // onComplete hides it again.
                    showEmptyState()
                }

                override fun onError(s: String, i: Int, s1: String) {
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // Transport errors and non-200 codes both arrive here and show the server
                    // message as a toast.
                    ToastUtils.showToast(s1)
                }

                override fun onSuccess(
                    s: String,
                    i: Int,
                    o: List<String>?,
                    s1: String
                ) {
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    val list = o as List<AirPortEntity>?
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }

                    // Only code 200 counts as success; for example, code 500 is forwarded to
                    // onError, which toasts s1.
                    if (i == 200) {
                        if (this@SelectDestPresenterV2.view != null) {
                            logDefault("SelectDestPresenterV2", "获取机场列表结果：" + list)
                            val fragment = this@SelectDestPresenterV2.view!!
                            if (GuardState.callback != null) {
                                when (GuardState.guardType) {
                                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                                }
                            }
                            logDefault(
                                "SelectDestFragmentV2",
                                "handleSelectAirPort -> list = " + JsonUtils2.toJson(list),
                            )
                            logDefault(
                                "SelectDestFragmentV2",
                                "handleSelectAirPort -> cityInfo = " + JsonUtils2.toJson(cityInfo),
                            )
                            // The dialog needs a live activity. Any previous airport dialog is
                            // dismissed first, so at most one stays on screen. The new one is
                            // stored on the fragment so the next call can dismiss it.
                            if (!fragment.isActivityGone() && cityInfo != null) {
                                val airPortDialog = fragment.airPortDialog
                                if (airPortDialog != null) {
                                    airPortDialog.dismiss()
                                }
                                // CityInfoHolder carries the fragment and the city into the dialog
                                // for its selection callback.
                                val dialog = SelectTerminalDialog(
                                    fragment.context!!,
                                    cityInfo.cityName, list, CityInfoHolder(
                                        fragment,
                                        cityInfo
                                    )
                                )
                                fragment.airPortDialog = dialog
                                dialog.show()
                            }
                        }
                    } else {
                        onError(s, i, s1)
                    }
                }

                override fun onComplete(s: String) {
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    if (GuardState.callback != null) {
                        when (GuardState.guardType) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // Pairs with showEmptyState in onStart so the loading indicator closes
                    // whatever the result was.
                    hideProgress()
                }
            },
        )
    }

    /**
     * Loads saved addresses only for logged-in users; results go to ShowCommonAddressConsumer,
     * errors are only printed, and the subscription is tracked in disposables.
     */
    fun loadHistory() {
        if (!ServiceRouter.isLoggedIn()) {
            return
        }
        disposables.add(
            useCase.addresses!!
                .compose(
                    RxTransformers.observableTransformer()
                )
                .subscribe(
                    ShowCommonAddressConsumer(this),
                    Consumer { throwable: Throwable -> throwable.printStackTrace() },
                ),
        )
    }

    /**
     * Returns the straight-line distance from the first usable origin to toLatLng. The origin
     * falls back from fromLatLng to the user's current location, then to the stored origin
     * location, and the result is 0 if none exists. toInt truncates the result, so 1234.9 becomes
     * 1234.
     */
    fun getDistance(fromLatLng: T3LatLng, toLatLng: T3LatLng): Int {
        if (MapUtils.isValidLatLng(fromLatLng)) {
            return calculateDistance(
                T3LatLng(fromLatLng.lat, fromLatLng.lng),
                toLatLng,
            ).toInt()
        } else {
            val userCurrentLocation = LocationStore.getUserCurrentLocation()
            // A latitude of exactly 0.0 is treated as unset, so the lookup moves on to the origin
            // location.
            if (userCurrentLocation != null && userCurrentLocation.lat != 0.0) {
                return calculateDistance(
                    T3LatLng(userCurrentLocation.lat, userCurrentLocation.lng),
                    toLatLng,
                ).toInt()
            } else {
                val bdLoc = LocationStore.getOriginLocation()
                if (bdLoc == null) {
                    return 0
                } else {
                    return calculateDistance(
                        T3LatLng(bdLoc.lat, bdLoc.lng),
                        toLatLng,
                    ).toInt()
                }
            }
        }
    }

    /**
     * True only when the view exists, is added, and its activity exists and is not finishing;
     * callbacks can check it before touching UI.
     */
    fun isViewActive(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return view != null
                && view!!.isAdded && view!!.activity != null && !view!!.activity!!.isFinishing
    }

    /**
     * 查询地址
     */
    fun queryAddresses(
        lastKeyword: String?,
        cityName: String?,
        selectedAddresses: List<AddressEntity>?,
        currentLocation: T3LatLng?,
        keyword: String?,
    ) {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Checks the parameter lastKeyword, which shadows the field of the same name. The trim
        // drops every char at or below space, so a null, empty or whitespace-only keyword skips
        // the search and shows an empty result list.
        if (TextUtils.isEmpty(lastKeyword) || lastKeyword!!.trim { it <= ' ' }.isEmpty()) {
            if (view != null) {
                view!!.showSearchAddressList(ArrayList<AddressEntity>(), lastKeyword, keyword)
            }
        } else {
            // The search runs by keyword and city. For the result consumer, a null currentLocation
            // becomes (0.0, 0.0) and a null keyword becomes "", while the error consumer gets both
            // unchanged.
            val observable = mapService!!.searchPoi(lastKeyword, cityName)
                .compose(
                    RxTransformers.observableTransformer(),
                )
            searchSubscription = observable.subscribe(
                SearchAddressConsumer(
                    this,
                    selectedAddresses,
                    currentLocation ?: T3LatLng(0.0, 0.0),
                    lastKeyword,
                    keyword ?: "",
                ),
                SearchErrorConsumer(this, lastKeyword, keyword),
            )
            // Tracking the search in disposables ties its lifetime to the presenter's.
            disposables.add(searchSubscription!!)
        }
    }

    fun showEmptyState() {
        if (GuardState.callback != null) {
            when (GuardState.guardType) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Shows the loading indicator with empty text when a view exists; no list is cleared here.
        if (view != null) view!!.showLoadingWithText("")
    }

    /**
     * JvmStatic entry points, callable from Java as plain static methods, for consumers and tasks;
     * each runs the guard check and then delegates to the given presenter.
     */
    companion object {
        @JvmStatic
        fun dispatchAddressList(presenter: SelectDestPresenterV2, list: List<AddressEntity>?) {
            if (GuardState.callback != null) {
                when (GuardState.guardType) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            presenter.showAddressList(list)
        }

        @JvmStatic
        fun calcDistance(
            presenter: SelectDestPresenterV2,
            a: T3LatLng, b: T3LatLng,
        ): Int {
            if (GuardState.callback != null) {
                when (GuardState.guardType) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return presenter.getDistance(a, b)
        }

        @JvmStatic
        fun retryQuery(
            p: SelectDestPresenterV2,
            keyword: String?,
            cityName: String?,
            list: List<AddressEntity>?,
            currentLocation: T3LatLng?,
            keyword1: String?,
        ) {
            if (GuardState.callback != null) {
                when (GuardState.guardType) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(*arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // Arguments pass straight through: keyword is the search text and keyword1 is the
            // second keyword.
            p.queryAddresses(keyword, cityName, list, currentLocation, keyword1)
        }
    }
}
