/*
 * Presenter for choosing a trip origin. A history load runs on a pooled thread and keeps at most
 * three valid history entries for a city, then posts either a filtered list or a smart-recommend
 * task to the main handler. Searches go through the routed map service to result and failure
 * consumers, and tapping an item records its keyword context before handing the address to the
 * view. Background work hands addressList and resultCount to main-thread tasks, and onDestroy
 * clears the handler and disposables so pending work is not delivered afterwards.
 */
package com.briletia.passenger.module.selectaddress.origin

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.EditText

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.map.fragment.SmartPointConfig
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity

import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import app.map.spot.MapUtils
import app.database.SmartHistoryDao
import app.address.json.AddressManager
import app.address.storage.db.HistoryDaoProvider
import app.address.select.origin.callback.ShowListTask
import app.address.select.origin.callback.SmartRecommendTask
import app.address.select.origin.callback.SearchFailureConsumer
import app.address.select.origin.callback.SearchResultConsumer
import app.address.select.origin.callback.DistanceComparator
import app.address.select.origin.callback.SelectOriginFragment
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.threading.ThreadPools
import app.log.logDefault
import monitor.MethodMonitor

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

/**
 * Created by injection with its fragment view; historyRepository and mapService are filled in the
 * init block further down.
 */
class SelectOriginPresenter @Inject constructor(view: SelectOriginFragment, interactor: AddressManager?) : BasePresenter<SelectOriginFragment>(view) {

    val interactor: AddressManager?

    var smartSetAddressConfig: SmartSetAddressConfig? = null
    /**
     * Used by openMapPoint as the coordinates for a fresh entity when the tapped address lies in
     * another city.
     */
    var currentLatLng: T3LatLng? = null
    var currentAddress: String? = null
    /**
     * Filled on the background thread by each history load and handed to ShowListTask as this same
     * list object.
     */
    var addressList = ArrayList<AddressEntity>()
    /**
     * Holds every search subscription; onDestroy clears it so in-flight searches are disposed.
     */
    var disposables = CompositeDisposable()
    /**
     * Points at the newest search; earlier subscriptions remain only in disposables.
     */
    var searchDisposable: Disposable? = null

    /** Tag of the pending getSmartRecommendPointsByAddress request, cancelled when the text changes. */
    var smartPointRequest: String? = null
    /**
     * Compared with a tapped entity's city code in openMapPoint and written onto the entity sent
     * to the map screen.
     */
    var cityCode: String? = null
    var adCode: String? = null
    var cityName: String? = null
    /**
     * Reset to 0 at the start of each history load and raised once per kept entry, so three valid
     * history rows leave it at 3.
     */
    var resultCount = 0
    val historyRepository: SmartHistoryDao
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Slot 0 holds the source position as text, slot 1 the item kind and slot 2 the search words.
     */
    var inputKeyWords: Array<String?> = arrayOfNulls(3)
    val mapService: IMapArouterService

    /**
     * Whitespace-only input such as "  " makes no request and reports an empty list for the raw
     * words; otherwise the POI search result goes through the shared transformer to the consumers,
     * which receive this presenter.
     */
    fun searchAddress(addressWords: String?, city: String?, addressList: List<AddressEntity>?) {
        notifyMonitor()
        logDefault(TAG, "amapSearchAddress -> addressWords = $addressWords, city = $city")
        // The trim predicate drops spaces and control characters, so input made only of those
        // counts as blank.
        if (TextUtils.isEmpty(addressWords) || addressWords!!.trim { it <= ' ' }.isEmpty()) {
            view?.onSearchResult(addressWords ?: "", ArrayList<AddressEntity>())
            return
        }
        val currentDisposables = disposables
        val observable = mapService.searchPoi(addressWords, city)
        RxTransformers.observableTransformer<Any>()
        val disposable = observable.compose(RxTransformers.observableTransformer())
            .subscribe(SearchResultConsumer(this, addressList, addressWords), SearchFailureConsumer(this, addressWords))
        searchDisposable = disposable
        // Adding to the container cleared in onDestroy stops a late result from reaching a
        // destroyed view.
        currentDisposables.add(disposable)
    }

    /**
     * Only the source position, kind and result text are kept; distance is not stored, and src 2
     * becomes "2".
     */
    fun recordKeyWords(src: Int, type: String?, distance: Int, result: String?) {
        notifyMonitor()
        inputKeyWords[0] = "" + src
        inputKeyWords[1] = type
        inputKeyWords[2] = result
    }


    /** History load run on the pooled executor; the tasks it posts to the main handler reach the presenter through it. */
    abstract class UiTask(val presenter: SelectOriginPresenter) : Runnable

    /**
     * Returns as soon as the task is queued; the list is built later on the cached executor.
     */
    fun getHistoryAddressList(cityName: String?, adCode: String?, lngLat: T3LatLng?) {
        logDefault(TAG, "getHistoryAddressList:start")
        // Reset on the calling thread before the task runs.
        resultCount = 0
        ThreadPools.getInstance().getCachedExecutor().execute(object : UiTask(this) {
            override fun run() {
                notifyMonitor()
                // Stops before touching the shared list if the fragment or its activity is gone.
                if (isViewGone(this@SelectOriginPresenter)) {
                    return
                }
                // Clearing first keeps repeated loads from stacking old entries.
                getAddressList(this@SelectOriginPresenter).clear()
                notifyMonitor()
                var num = 0
                // Rows are taken in query order; a row counts only with a title, an address, a
                // valid position and address type 0.
                val iterator = historyRepository.queryByCity(cityName).iterator()
                while (iterator.hasNext()) {
                    val entity = iterator.next()
                    if (entity.mAddressEntity != null) {
                        if (!TextUtils.isEmpty(entity.mAddressEntity.addressTitle)
                            && !TextUtils.isEmpty(entity.mAddressEntity.address)
                            && MapUtils.isValidLatLng(entity.mAddressEntity.latlng)
                            && entity.mAddressEntity.getAddrtype() == 0
                        ) {
                            // at most three history entries are shown
                            if (num == 3) {
                                // The check runs before adding, so the fourth valid row ends the
                                // loop and later rows are not examined.
                                break
                            }
                            // A new entity is built so the distance can be set from the user's
                            // present location without changing the stored row.
                            val addressEntity = AddressEntity()
                            addressEntity.uid = entity.mAddressEntity.uid
                            addressEntity.setAddress(entity.mAddressEntity.address)
                            addressEntity.addressTitle = entity.mAddressEntity.addressTitle
                            addressEntity.setLat(entity.mAddressEntity.lat)
                            addressEntity.setLng(entity.mAddressEntity.lng)
                            addressEntity.setDistance(
                                calculateDistance(
                                    this@SelectOriginPresenter,
                                    entity.mAddressEntity.latlng
                                )
                            )
                            addressEntity.addressType = entity.mAddressEntity.addressType
                            addressEntity.setCityCode(entity.mAddressEntity.cityCode)
                            addressEntity.setCity(entity.mAddressEntity.city)
                            addressEntity.setAdCode(entity.mAddressEntity.adCode)
                            addressEntity.sourceType = entity.mAddressEntity.sourceType
                            getAddressList(this@SelectOriginPresenter).add(addressEntity)
                            num++
                            incrementResultCount(this@SelectOriginPresenter)
                        }
                    }
                }
                // With the switch off, the list is filtered and deduplicated in place and shown
                // directly; inside this object, this is the UiTask, which gives the main-thread
                // task access to the presenter.
                if (!ServiceRouter.isRecommendT3AddressSwitch()) {
                    AppCommonUtils.filterAddresses(getAddressList(this@SelectOriginPresenter))
                    val newList = getAddressList(this@SelectOriginPresenter)
                    AppCommonUtils.removeDuplicates(newList)
                    getMainHandler(this@SelectOriginPresenter).post(ShowListTask(this, newList))
                    return
                }
                // With the switch on, the history stays in addressList and the main-thread task is
                // given the city, position and adCode for recommendations.
                getMainHandler(this@SelectOriginPresenter).post(
                    SmartRecommendTask(
                        this,
                        cityName,
                        lngLat,
                        adCode
                    )
                )
            }
        })
        // Logged right after the task is queued, usually before the load finishes.
        logDefault(TAG, "getHistoryAddressList:end")
    }

    /**
     * Recommended points are recorded as "recommend" and all other items as "history" before the
     * view receives the address with false.
     */
    fun onHistoryItemClick(itemPos: Int, addressEntity: AddressEntity, searchKeyWords: String?) {
        notifyMonitor()
        logDefault(TAG, "historyItemClick:start")
        if (addressEntity.isPerRecomPoint()) {
            recordKeyWords(itemPos, "recommend", addressEntity.distance, searchKeyWords)
        } else {
            recordKeyWords(itemPos, "history", addressEntity.distance, searchKeyWords)
        }
        view?.selectAddress(addressEntity, false)
        logDefault(TAG, "historyItemClick:start")
    }

    /**
     * A null entity does nothing; otherwise a clone is prepared so the caller's entity is not
     * changed.
     */
    fun openMapPoint(addressEntity: AddressEntity?, useLastTime: Boolean) {
        notifyMonitor()
        logDefault(TAG, "openMapPointAddress:start")
        if (addressEntity == null) {
            return
        }
        var newAddressEntity = addressEntity.cloneEntity()!!
        // If the presenter has a city code that differs from the entity's, for example "010"
        // against "0571", and useLastTime is false, a blank entity at currentLatLng replaces the
        // clone. It has no coordinates when currentLatLng is null.
        if (!useLastTime && !TextUtils.isEmpty(cityCode) && cityCode != newAddressEntity.cityCode) {
            newAddressEntity = AddressEntity()
            val latLng = currentLatLng
            if (latLng != null) {
                newAddressEntity.setLng(latLng.lng)
                newAddressEntity.setLat(latLng.lat)
            }
        }
        // smartSetAddressConfig must be set before this call because it is dereferenced with !!;
        // type 0 and spotType true are fixed here.
        val mapParams =
            SmartPointConfig().setAddressEntity(newAddressEntity).setCityCode(cityCode).setCityName(cityName)
                .setType(0).setSupportCustomSpot(
                    smartSetAddressConfig!!.supportSmartPoint
                ).setCarType(smartSetAddressConfig!!.carType).setSpotType(true)
                .setCustomOriginOrDestPointTips(smartSetAddressConfig!!.customOriginOrDestPointTips)
        // The presenter's city, city name and adCode overwrite whatever the entity carried.
        newAddressEntity.setCityCode(cityCode)
        newAddressEntity.setCity(cityName)
        newAddressEntity.adCode = adCode
        // The view must still be present; 101 is the request code used to start the map screen.
        SetAddressSelectMapActivity.startIntent(
            view!!, mapParams, smartSetAddressConfig!!.firstShowMap,
            101, true
        )
        logDefault(TAG, "openMapPointAddress:=end")
    }

    /**
     * Runs after the property initializers, so mainHandler and the lists already exist when the
     * DAO and the routed map service are resolved.
     */
    init {
        logDefault(TAG, "SelectOriginPresenter:==init==start")
        this.interactor = interactor
        historyRepository = HistoryDaoProvider.getHistoryDao(AppContext.getContext())
        mapService = ARouter.getInstance().navigation(
            IMapArouterService::class.java
        )
        logDefault(TAG, "SelectOriginPresenter:==init==end")
    }

    /**
     * Removing every callback drops a ShowListTask or SmartRecommendTask not yet run, and clearing
     * disposables cancels searches still in flight.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        notifyMonitor()
        super.onDestroy(owner)
        mainHandler.removeCallbacksAndMessages(null)
        disposables.clear()
    }

    /**
     * The title is cut to 210 dp converted to pixels using the field's own paint, then the single
     * ellipsis character is swapped for three dots; an empty or null title sets "" and a null
     * field does nothing.
     */
    fun setEllipsizedText(addressTitleTV: EditText?, addressTitle: CharSequence?) {
        addressTitleTV ?: return
        val truncateAt = TextUtils.TruncateAt.END
        val widthPx = ScreenUtils2.dpToPixels(addressTitleTV.context, 210f).toFloat()
        notifyMonitor()
        addressTitleTV.setText(
            if (!TextUtils.isEmpty(addressTitle)) TextUtils.replace(
                TextUtils.ellipsize(
                    addressTitle,
                    addressTitleTV.paint,
                    widthPx,
                    truncateAt
                ),
                arrayOf("…"),
                arrayOf("...")
            ) else ""
        )
    }

    /**
     * Sorts in place with DistanceComparator; a null list is ignored.
     */
    fun sortByDistance(list: MutableList<AddressEntity>?) {
        notifyMonitor()
        if (list != null) {
            Collections.sort(list, DistanceComparator)
        }
    }

    companion object {
        private const val TAG = "SelectOriginPresenter"

        // Reports the call to the method monitor, or drops its listener when the mode is not a known one
        private fun notifyMonitor() {
            // Once the listener is cleared, later calls do nothing until a listener is set again.
            if (MethodMonitor.listener != null) {
                when (MethodMonitor.mode) {
                    "0", "1", "2", "3", "4" -> {
                        MethodMonitor.listener!!.onEvent(arrayOf(1))
                        return
                    }
                }
                synchronized(MethodMonitor.lock) {
                    MethodMonitor.listener = null
                }
            }
        }

        @JvmStatic
        fun getAddressList(selectOriginPresenter: SelectOriginPresenter): ArrayList<AddressEntity> {
            notifyMonitor()
            return selectOriginPresenter.addressList
        }

        @JvmStatic
        fun getMainHandler(selectOriginPresenter: SelectOriginPresenter): Handler {
            notifyMonitor()
            return selectOriginPresenter.mainHandler
        }

        @JvmStatic
        fun incrementResultCount(selectOriginPresenter: SelectOriginPresenter): Int {
            notifyMonitor()
            val i = selectOriginPresenter.resultCount
            selectOriginPresenter.resultCount = i + 1
            return i
        }

        @JvmStatic
        fun calculateDistance(selectOriginPresenter: SelectOriginPresenter, t3LatLng: T3LatLng?): Int {
            notifyMonitor()
            var i = 0
            val current = LocationStore.getUserCurrentLocation()
            if (current != null) {
                val lat = current.lat
                if (lat != 0.0) {
                    return AppCommonUtils.distanceBetween(T3LatLng(lat, current.lng), t3LatLng)
                }
            }
            val original = LocationStore.getOriginLocation()
            if (original != null) {
                i = AppCommonUtils.distanceBetween(T3LatLng(original.lat, original.lng), t3LatLng)
            }
            return i
        }

        @JvmStatic
        fun getResultCount(selectOriginPresenter: SelectOriginPresenter): Int {
            notifyMonitor()
            return selectOriginPresenter.resultCount
        }

        @JvmStatic
        fun sortAddresses(selectOriginPresenter: SelectOriginPresenter, list: MutableList<AddressEntity>?) {
            notifyMonitor()
            selectOriginPresenter.sortByDistance(list)
        }

        @JvmStatic
        fun isViewGone(selectOriginPresenter: SelectOriginPresenter): Boolean {
            notifyMonitor()
            notifyMonitor()
            return null == selectOriginPresenter.view ||
                    selectOriginPresenter.view!!.isDetached ||
                    !selectOriginPresenter.view!!.isAdded ||
                    selectOriginPresenter.view!!.activity == null ||
                    selectOriginPresenter.view!!.activity!!.isDestroyed ||
                    selectOriginPresenter.view!!.activity!!.isFinishing
        }

        @JvmStatic
        fun doSearchAddress(
            selectOriginPresenter: SelectOriginPresenter,
            addressWords: String?,
            city: String?,
            addressList: List<AddressEntity>?
        ) {
            notifyMonitor()
            selectOriginPresenter.searchAddress(addressWords, city, addressList)
        }
    }
}
