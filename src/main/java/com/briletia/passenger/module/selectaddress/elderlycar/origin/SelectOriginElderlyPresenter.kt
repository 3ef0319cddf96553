/*
 * Origin search and confirmation for the elderly car flow. doSearch runs a POI search through the
 * ARouter map service and feeds OriginListConsumer or OriginErrorConsumer, keeping each
 * subscription in disposables until onDestroy. saveKeywords records the last chosen place in
 * keywords. confirmOrigin tags the chosen entry as the origin, returns it to the calling activity
 * and finishes that activity. The companion searchAddress runs the GuardState check and delegates,
 * while calcDistance works out the distance itself from the user's location or the stored origin.
 */
package com.briletia.passenger.module.selectaddress.elderlycar.origin

import app.address.storage.db.HistoryDaoProvider
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import f.j.init.AppContext
import app.log.calculateDistance
import app.callback2.LocationStore
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.RxTransformers
import app.elderly.origin.OriginErrorConsumer
import app.elderly.origin.OriginListConsumer
import app.elderly.origin.SelectOriginElderlyFragment
import app.order.util.ActivityNavigator
import app.database.SmartHistoryDao
import app.address.json.AddressManager

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import guard.GuardState

class SelectOriginElderlyPresenter @Inject constructor(
    view: SelectOriginElderlyFragment,
    addressManager: AddressManager
) : BasePresenter<SelectOriginElderlyFragment>(view) {
    /**
     * Latest search subscription; it is also held by disposables, and a new search replaces this
     * reference without disposing the previous one.
     */
    @JvmField
    var searchDisposable: Disposable? = null

    /**
     * Built in init from the application context through HistoryDaoProvider.
     */
    @JvmField
    val addressRepository: SmartHistoryDao
    @JvmField
    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Three slots, written only by saveKeywords: index 0 holds the POI level as text, 1 the name
     * and 2 the city.
     */
    @JvmField
    var keywords = arrayOfNulls<String>(3)
    @JvmField
    var cityCode: String? = null
    @JvmField
    var districtCode: String? = null

    /** Tag of the pending getSmartRecommendPointsByAddress request, cancelled when the text changes. */
    @JvmField
    var searchRequest: String? = null
    @JvmField
    var lastKeyword: String? = null
    @JvmField
    var cityName: String? = null
    @JvmField
    var location: T3LatLng? = null

    init {
        addressRepository = HistoryDaoProvider.getHistoryDao(AppContext.get())
    }

    /**
     * Resolved through ARouter at construction; its type comes from a Java call, so if no service
     * is registered, doSearch fails with a NullPointerException at searchPoi.
     */
    @JvmField
    val mapService =
        ARouter.getInstance().navigation(IMapArouterService::class.java)

    /**
     * Shows a null result list for a blank key instead of searching; a non-blank key goes to
     * OriginListConsumer together with the caller's candidate list.
     */
    fun doSearch(
        key: String?,
        city: String?,
        list: List<AddressEntity?>?
    ) {
        // Report to the guard callback while its mode is active, otherwise drop the callback.
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Spaces and control characters at either end are trimmed, so a key of only spaces or tabs
        // counts as blank; a null key is caught by TextUtils.isEmpty.
        if (TextUtils.isEmpty(key) || key?.trim { it <= ' ' }?.isEmpty() == true) {
            if (view != null) {
                view!!.showSearchResults(key, null)
            }
            return
        }
        val observable = mapService.searchPoi(key, city)
        RxTransformers.observableTransformer<Any>()
        // key!! cannot throw here because a null key returns above; the consumer gets a mutable
        // copy of the list with null entries removed, or null when no list was passed.
        searchDisposable = observable
            .compose(RxTransformers.observableTransformer())
            .subscribe(
                OriginListConsumer(
                    this,
                    list?.filterNotNull()?.toMutableList(), key!!
                ),
                OriginErrorConsumer(this, key)
            )
        // Registered so that onDestroy can dispose it.
        disposables.add(searchDisposable!!)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Searches still in flight are dropped, so none reach the destroyed screen.
        disposables.clear()
    }

    /**
     * Overwrites all three keyword slots on every call; isCityAdCode does not affect them.
     */
    fun saveKeywords(
        poiLevel: Int,
        name: String?,
        isCityAdCode: Int,
        city: String?
    ) {
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // poiLevel is stored as its decimal string, e.g. 3 becomes "3"; cityCode and
        // districtCode are not touched.
        keywords[0] = "" + poiLevel
        keywords[1] = name
        keywords[2] = city
        val sb =
            StringBuilder("input address key words : ")
                .append(keywords).toString()
    }

    /**
     * Marks the entry as ORIGIN and returns it to the calling activity as RESULT_OK
     * under "ADDRESS_INFO".
     */
    fun confirmOrigin(addressEntity: AddressEntity?) {
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no view attached, nothing happens, not even the ORIGIN tag.
        if (view == null) {
            return
        }
        if (addressEntity != null) {
            addressEntity.addressType = AddressType.ORIGIN
        }
        JsonUtils2.toJson(addressEntity)
        // A null entry passes the check above but throws a NullPointerException here, so callers
        // must pass a non-null entry.
        addressEntity!!.toString()
        val aeb = AddressSelectedEntity(addressEntity)
        val intent = Intent()
        intent.putExtra("ADDRESS_INFO", aeb)
        // If the fragment is no longer attached to an activity, no result is delivered and the
        // screen stays open; otherwise the keyboard is hidden before the result is set and the
        // activity finishes.
        if (view!!.activity != null) {
            view!!.hideKeyboard()
            view!!.activity!!.setResult(Activity.RESULT_OK, intent)
            view!!.activity!!.finish()
        }
    }

    companion object {
        @JvmStatic
        fun searchAddress(
            presenter: SelectOriginElderlyPresenter,
            key: String?,
            city: String?,
            list: List<AddressEntity>?
        ) {
            if (GuardState.callback != null) {
                if (listOf<String>(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4"
                    ).contains(GuardState.mode)
                ) {
                    GuardState.callback?.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            presenter.doSearch(key, city, list)
        }

        /**
         * Takes no starting point of its own: it measures from the user's current location when
         * its latitude is not 0.0, else from the stored origin location, else it returns 0.
         * Results are truncated, e.g. 87.6 becomes 87.
         */
        @JvmStatic
        fun calcDistance(presenter: SelectOriginElderlyPresenter, location: T3LatLng?): Int {
            var distance = 0
            if (GuardState.callback != null) {
                if (listOf<String>(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4"
                    ).contains(GuardState.mode)
                ) {
                    GuardState.callback?.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }

            val loc = LocationStore.getUserCurrentLocation()
            if (loc != null && loc.lat != 0.0) {
                return calculateDistance(
                    T3LatLng(
                        loc.lat,
                        loc.lng
                    ),
                    location
                ).toInt()
            }
            // Reached only when there is no current location or its latitude is exactly 0.0.
            val originLoc =
                LocationStore.getOriginLocation()
            if (originLoc != null) {
                distance = calculateDistance(
                    T3LatLng(
                        originLoc.lat,
                        originLoc.lng
                    ),
                    location
                ).toInt()
            }
            return distance
        }
    }
}
