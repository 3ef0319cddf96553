/*
 * Offers address choices for the map address screen by running keyword POI searches and loading
 * recommended smart points for the fragment view. Keyword text goes from searchAddress to the map
 * router service, and the result consumers carry the results back to the view. Smart points go
 * from loadSmartPoints to a network request; the JSON reply becomes AddressEntity items with
 * distances, which are optionally sorted, filtered and passed to showHistoryList. The selection
 * handlers record the source, result type and keyword in searchKeyWords before filling the chosen
 * address. smartPointConfig is shared state: its type picks the distance origin and whether the
 * list is sorted nearest first.
 */
package com.briletia.passenger.module.selectaddress.map

import app.address.storage.db.HistoryDaoProvider
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.map.fragment.SmartPointConfig
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity

import f.j.init.AppContext
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.util2.JsonUtils2
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import app.database.SmartHistoryDao
import app.address.json.AddressManager
import app.address.callbacks.NearestFirstComparator
import app.address.callbacks.SearchResultConsumer
import app.address.callbacks.EmptyResultConsumer
import app.address.callbacks.SelectMapAddressFragment
import app.address.callbacks.SelectAddressHistoryToken
import app.order.util.ActivityNavigator
import app.map.spot.MapUtils
import app.common.AppCommonUtils
import app.util.CommonHelper

import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * The view and address manager are injected, and the view is handed to BasePresenter, which holds
 * it; every callback checks view for null before using it.
 */
class SelectMapAddressPresenter @Inject constructor(
    view: SelectMapAddressFragment,
    val mapRepository: AddressManager
) : BasePresenter<SelectMapAddressFragment>(view) {
    var currentCity: String? = null
    var keyword: String? = null
    /**
     * Sent as the "cityCode" request parameter, alongside the city code passed into
     * loadSmartPoints, which goes out as "amapCityCode".
     */
    var cityCode: String? = null
    var adCode: String? = null
    var currentLatLng: T3LatLng? = null
    /**
     * A type of 0 sorts smart points nearest first, while type 1 or 2 makes its originLatLng the
     * distance origin when that point is valid.
     */
    var smartPointConfig: SmartPointConfig? = null

    /**
     * Holds the active search subscription so that onDestroy can drop it.
     */
    val disposables = CompositeDisposable()
    /**
     * The latest search subscription; it is removed from the composite before the next search
     * starts, so only the newest query can update the view.
     */
    var searchDisposable: Disposable? = null

    /** Tag of the pending getSmartRecommendPointsByAddress request, cancelled when the text changes. */
    var smartPointRequest: String? = null
    /**
     * Three slots, in order: source, result type ("recommend", "history" or "other") and the typed
     * keyword.
     */
    var searchKeyWords: Array<String?> = arrayOfNulls(3)

    val addressStore: SmartHistoryDao =
        HistoryDaoProvider.getHistoryDao(AppContext.getApplication())
    val mapArouterService: IMapArouterService =
        ARouter.getInstance().navigation(IMapArouterService::class.java)

    /**
     * Shows the results of a keyword search; a blank keyword clears the list instead of querying.
     */
    fun searchAddress(keyword: String?, cityCode: String?, historyList: List<AddressEntity>?) {
        // Java-style trim: strips every char <= ' '
        if (!TextUtils.isEmpty(keyword) && keyword!!.trim { it <= ' ' }.isNotEmpty()) {
            val observable = mapArouterService.searchPoi(keyword, cityCode)
            RxTransformers.observableTransformer<Any>()
            // CompositeDisposable.remove also disposes the old subscription, so a slower earlier
            // search cannot overwrite newer results.
            searchDisposable?.let { disposables.remove(it) }
            disposables.add(
                observable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(
                        SearchResultConsumer(this, historyList, keyword),
                        EmptyResultConsumer(this, keyword)
                    ).also { searchDisposable = it }
            )
        } else {
            // A null, empty or whitespace-only keyword shows an empty list under the same keyword.
            view?.showSearchResult(keyword, ArrayList())
        }
    }

    fun saveSearchKeyWords(
        autoSource: Int, autoResultType: String?,
        autoSelectPoiIndex: Int, keyword: String?
    ) {
        // The source number is converted to text through CommonHelper so that all three slots hold
        // strings.
        searchKeyWords[0] = CommonHelper.concatStringInt("", autoSource)
        searchKeyWords[1] = autoResultType
        searchKeyWords[2] = keyword
        CommonHelper.newStringBuilder("input address key words : ").append(searchKeyWords)
            .toString()
    }

    /**
     * A recent item is logged as "recommend" or "history" under the unchanged source, and the
     * address is then filled in.
     */
    fun onRecentItemSelected(
        autoSource: Int, selected: AddressEntity,
        keyword: String?
    ) {
        if (selected.isPerRecomPoint) {
            this.saveSearchKeyWords(
                autoSource, "recommend", selected.distance,
                keyword
            )
        } else {
            this.saveSearchKeyWords(
                autoSource, "history", selected.distance, keyword
            )
        }
        view?.fillAddress(selected)
    }

    /**
     * Unlike a recent pick, a non-recommended item here is logged as "other" with the source
     * shifted by one, so source 3 is recorded as 4; recommended items keep the source unchanged.
     */
    fun onOtherItemSelected(
        autoSource: Int, selected: AddressEntity,
        keyword: String?
    ) {
        if (selected.isPerRecomPoint) {
            this.saveSearchKeyWords(
                autoSource, "recommend", selected.distance, keyword
            )
        } else {
            this.saveSearchKeyWords(
                autoSource + 1, "other", selected.distance, keyword
            )
        }
        view?.fillAddress(selected)
    }

    /**
     * Asks the server for smart points near location; poiType true sends pointType 1, otherwise 2.
     */
    fun loadSmartPoints(
        cityCode: String?, location: T3LatLng?,
        poiType: Boolean
    ) {
        // With the recommendation switch off, the list is cleared and no request is made.
        if (!ServiceRouter.isRecommendT3AddressSwitch()) {
            if (view != null) {
                (view as SelectMapAddressFragment).showHistoryList(null)
            }
            return
        }
        // An empty cityCode does nothing at all, not even clearing the view; a non-empty one
        // requires a non-null location, or the !! throws.
        if (!TextUtils.isEmpty(cityCode)) {
            val params = HashMap<String, Any?>(8)
            params["amapCityCode"] = cityCode
            params["cityCode"] = this.cityCode
            params["latitude"] = location!!.lat
            params["longitude"] = location.lng
            params["pointType"] = if (poiType) 1 else 2
            params.toString()
            requestSmartPoints(params)
        }
    }

    /**
     * Sends the parameters to the smart point endpoint; every outcome ends in showHistoryList with
     * either a list or null.
     */
    fun requestSmartPoints(params: HashMap<String, Any?>?) {
        val request = ModelNetMap(
            "passenger/v1/point/getSmartRecommendTopPointsTop",
            netGroup
        )
        request.putAllParam(params)
        NetRequestHandler.instance.getProvider(null)
            .request(request, object : NetCallback<String> {
                override fun onSuccess(
                    tag: String, code: Int,
                    data: String?, message: String
                ) {
                    // A reply arriving after the view is gone is ignored.
                    if (view != null) {
                        if (code == 200) {
                            val names = ArrayList<AddressEntity>()
                            if (data != null && !TextUtils.isEmpty(
                                    data
                                )
                            ) {
                                try {
                                    // The payload's "pointList" field holds the JSON array that is
                                    // parsed into SmartHistoryEntity objects.
                                    val pointStr =
                                        JSONObject(data).getString("pointList")
                                    val smartHistoryEntities =
                                        JsonUtils2.fromJsonType<List<SmartHistoryEntity>>(
                                            pointStr,
                                            SelectAddressHistoryToken(this).type
                                        )
                                    smartHistoryEntities?.toString()
                                    if (smartHistoryEntities != null && !smartHistoryEntities.isEmpty()) {
                                        for (entity in smartHistoryEntities) {
                                            val smart = AddressEntity()
                                            smart.setLat(entity.latitude)
                                            smart.setLng(entity.longitude)
                                            smart.setAddressTitle(entity.addressName)
                                            smart.setAddress(entity.addressDetail)
                                            smart.setCity(entity.cityName)
                                            // Each item takes the city code from the request's
                                            // "amapCityCode" parameter, so the parameters must
                                            // include it.
                                            smart.setCityCode(params!!["amapCityCode"]!!.toString())
                                            smart.setAdCode(entity.areaCode)
                                            // The distance is measured from the origin that
                                            // computeDistanceToOrigin chooses, so it depends on
                                            // smartPointConfig at the moment of the reply.
                                            smart.setDistance(
                                                computeDistanceToOrigin(
                                                    smart.getLatlng()
                                                )
                                            )
                                            // Only recommendType 5 counts as a non-recommended
                                            // point; that flag later decides how a selection is
                                            // logged.
                                            smart.setPerRecomPoint(entity.recommendType != 5)
                                            val recomendType: Int = entity.recommendType
                                            smart.recommendType = recomendType
                                            smart.sourceType = MapConst.toSourceType(recomendType)
                                            names.add(smart)
                                        }
                                    } else {
                                        (view as SelectMapAddressFragment).showHistoryList(
                                            null
                                        )
                                        // An empty or unparsable list clears the view rather than
                                        // keeping stale points.
                                        return
                                    }
                                } catch (e: JSONException) {
                                    // A parse failure reports through onError, which clears the
                                    // smart points, and then returns.
                                    onError(tag, code, message)
                                    return
                                }
                                // Sorting happens before filtering, so the filtered list keeps the
                                // nearest-first order.
                                if (smartPointConfig != null && smartPointConfig!!.type == 0) {
                                    Collections.sort(
                                        names,
                                        NearestFirstComparator
                                    )
                                }
                                AppCommonUtils.filterAddresses(names)
                                (view as SelectMapAddressFragment).showHistoryList(
                                    names
                                )
                            } else {
                                (view as SelectMapAddressFragment).showHistoryList(null)
                                return
                            }
                        } else {
                            // Any code other than 200 is handled like a network failure and clears
                            // the list.
                            onError(tag, code, message)
                        }
                    }
                }

                override fun onError(
                    tag: String, code: Int,
                    message: String
                ) {
                    if (view != null) {
                        (view as SelectMapAddressFragment).showHistoryList(null)
                    }
                }

                override fun onStart(tag: String) {}
                override fun onComplete(tag: String) {}
            })
    }

    /**
     * Truncates the distance from the chosen origin to an Int; for example, 153.8 becomes 153.
     */
    fun computeDistanceToOrigin(location: T3LatLng?): Int {
        var latLng: T3LatLng? = null
        val config = smartPointConfig
        // The configured origin is used only for types 1 and 2, and even then only when MapUtils
        // considers it valid.
        if (config != null && (config.type == 1
                || config.type == 2)
        ) {
            latLng = config.originLatLng
        }
        val distance: Float
        if (MapUtils.isValidLatLng(latLng)) {
            distance = AppCommonUtils.calculateDistance(
                T3LatLng(latLng!!.lat, latLng.lng), location
            )
        } else {
            val userLocation: LocationStore.LocationInfo2? = LocationStore.getUserCurrentLocation()
            // A latitude of exactly 0.0 is treated as no fix, so the stored origin location is
            // tried next.
            if (userLocation != null && userLocation.lat != 0.0) {
                distance = AppCommonUtils.calculateDistance(
                    T3LatLng(
                        userLocation.lat,
                        userLocation.lng
                    ), location
                )
            } else {
                val originLocation: LocationStore.LocationInfo2? = LocationStore.getOriginLocation()
                if (originLocation == null) {
                    // With no usable origin at all, the distance reported is 0.
                    return 0
                }
                distance = AppCommonUtils.calculateDistance(
                    T3LatLng(
                        originLocation.lat,
                        originLocation.lng
                    ), location
                )
            }
        }
        return distance.toInt()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Searches still in flight are dropped, so none reach the destroyed screen.
        disposables.clear()
    }

    companion object {
        /**
         * These wrappers let Java code call searchAddress and computeDistanceToOrigin as static
         * methods on a given presenter.
         */
        @JvmStatic
        fun searchAddressStatic(presenter: SelectMapAddressPresenter, keyword: String?, city: String?, historyList: List<AddressEntity>?) =
            presenter.searchAddress(keyword, city, historyList)

        @JvmStatic
        fun calcDistance(presenter: SelectMapAddressPresenter, location: T3LatLng?): Int = presenter.computeDistanceToOrigin(location)
    }
}
