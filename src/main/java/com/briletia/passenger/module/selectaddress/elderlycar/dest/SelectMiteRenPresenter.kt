/*
 * Destination search and distance for the elderly car flow. doSearch asks the map service found
 * through ARouter for POIs matching a keyword in a city. It passes results to SearchResultConsumer
 * along with the caller's candidate list and a reference point, and passes errors to
 * SearchErrorConsumer; a blank keyword only clears the view's results. Every subscription goes
 * into disposables, which onDestroy clears. computeDistance measures from the best available
 * starting point, and the companion functions run the GuardState check and then delegate.
 */
package com.briletia.passenger.module.selectaddress.elderlycar.dest

import app.address.storage.db.HistoryDaoProvider
import android.text.TextUtils

import f.j.init.AppContext
import app.log.calculateDistance
import app.callback2.LocationStore
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.map.spot.MapUtils
import app.miteren.listeners.SearchErrorConsumer
import app.miteren.listeners.SearchResultConsumer
import app.miteren.listeners.SelectMiteRenFragment
import app.order.util.ActivityNavigator
import app.database.SmartHistoryDao
import app.address.json.AddressManager

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity

import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import guard.GuardState

/**
 * Description: 关怀目的地选择
 */
class SelectMiteRenPresenter @Inject constructor(
    view: SelectMiteRenFragment, addressManager: AddressManager
) : BasePresenter<SelectMiteRenFragment>(view) {
    /**
     * Latest search subscription; a new search replaces this reference without disposing the
     * earlier one, which stays in disposables until onDestroy.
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

    @kotlin.jvm.JvmField
    var lastKeyword: String? = null

    /** Tag of the pending getSmartRecommendPointsByAddress request, cancelled when the text changes. */
    @JvmField
    var recommendRequest: String? = null


    init {
        addressRepository = HistoryDaoProvider.getHistoryDao(AppContext.get())
    }

    /**
     * Resolved through ARouter when the presenter is built, and it may be null; doSearch
     * dereferences it with !!, so a missing service throws on the first non-blank search.
     */
    @JvmField
    val mapService: IMapArouterService? =
        ARouter.getInstance().navigation(IMapArouterService::class.java)

    fun doSearch(
        keyword: String?,
        city: String?,
        list: List<AddressEntity?>?,
        loadLatLng: T3LatLng?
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
        // trim { it <= ' ' } strips spaces and control characters at both ends, so input such as a
        // tab followed by spaces counts as blank and sends a null result list instead of a
        // request.
        if (TextUtils.isEmpty(keyword) || keyword?.trim { it <= ' ' }?.isEmpty() == true) {
            if (view != null) {
                view!!.showSearchResult(keyword, null)
            }
            return
        }
        val observable = mapService!!.searchPoi(keyword, city)
        RxTransformers.observableTransformer<Any>()
        // The consumer gets the candidate list without null entries; loadLatLng!! throws before
        // subscribing if a non-blank search has no reference point.
        searchDisposable = observable
            .compose(RxTransformers.observableTransformer())
            .subscribe(
                SearchResultConsumer(this, list?.filterNotNull(), loadLatLng!!, keyword),
                SearchErrorConsumer(this, keyword)
            )
        disposables.add(searchDisposable!!)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Searches still in flight are dropped, so none reach the destroyed screen.
        disposables.clear()
    }

    /**
     * Picks the starting point in order: originLatLng when MapUtils accepts it, else the user's
     * current location, else the stored origin location, else it returns 0. The float distance is
     * truncated, e.g. 152.9 becomes 152.
     */
    fun computeDistance(originLatLng: T3LatLng?, destLatLng: T3LatLng?): Int {
        var distance = 0f
        if (MapUtils.isValidLatLng(originLatLng)) {
            distance = calculateDistance(
                T3LatLng(originLatLng!!.lat, originLatLng.lng),
                destLatLng
            )
        } else {
            val userLoc = LocationStore.getUserCurrentLocation()

            // A latitude of exactly 0.0 is treated as no fix and falls through to the stored
            // origin.
            if (userLoc != null && userLoc.lat != 0.0) {
                distance = calculateDistance(T3LatLng(userLoc.lat, userLoc.lng), destLatLng)
            } else {
                val originLoc = LocationStore.getOriginLocation() ?: return 0
                distance = calculateDistance(T3LatLng(originLoc.lat, originLoc.lng), destLatLng)
            }
        }
        return distance.toInt()
    }

    /**
     * Static entry points that take the presenter explicitly; each runs the GuardState check and
     * then calls the matching instance method.
     */
    companion object {
        @JvmStatic
        fun searchAddress(
            presenter: SelectMiteRenPresenter,
            keyword: String?,
            city: String?,
            list: List<AddressEntity>?,
            loadLatLng: T3LatLng?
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
            presenter.doSearch(keyword, city, list, loadLatLng)
        }

        @JvmStatic
        fun calcDistance(presenter: SelectMiteRenPresenter, originLatLng: T3LatLng?, destLatLng: T3LatLng?): Int {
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
            return presenter.computeDistance(originLatLng, destLatLng)
        }
    }
}
