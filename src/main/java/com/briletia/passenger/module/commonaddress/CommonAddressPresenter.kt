/*
 * Drives the common-address screen: updateCity shows the chosen city's name on the fragment and
 * starts a RecentAddressLoader for that city on a cached background executor. postAddresses and
 * the static deliverAddresses hand an address list to an AddressListUpdater posted to the main
 * looper, so list changes reach the view on the UI thread whatever thread calls them. distanceTo
 * measures from the user's current location, falling back to the origin location. isViewActive
 * lets callers check that the fragment is still attached before touching it, and work held in
 * disposables is cleared when the lifecycle owner is destroyed.
 */
package com.briletia.passenger.module.commonaddress

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.callback2.LocationStore
import app.address.AddressListUpdater
import app.address.RecentAddressLoader
import app.address.json.AddressManager
import app.log.calculateDistance
import app.threading.ThreadPools
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import guard.GuardState

/**
 * Injected with its fragment, which BasePresenter keeps as the view, and an AddressManager exposed
 * as dataSource; view can be null, so methods read it into a local and skip their work when it is.
 */
open class CommonAddressPresenter @Inject constructor(fgt: CommonAddressFragment,
                                                        val dataSource: AddressManager) : BasePresenter<CommonAddressFragment>(fgt) {

    var subscription: Disposable? = null
    /**
     * Gathers subscriptions so that onDestroy can drop all of them in one call.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Looked up through ARouter by its IMapArouterService interface once, when the presenter is
     * built.
     */
    val mapService =
            ARouter.getInstance().navigation(IMapArouterService::class.java)


    override fun onDestroy(owner: LifecycleOwner) {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onDestroy(owner)
        // clear() disposes every held Disposable but leaves the container usable, so anything
        // added later is still tracked; it runs after super.onDestroy.
        disposables.clear()
    }

    fun updateCity(cityInfo: CityInfo?) {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // With no view attached, nothing is updated and no load starts.
        val fgt = view ?: return
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // A null city leaves the displayed name and list as they were.
        if (cityInfo != null) {
            // Both !! operators throw if the fragment has no city view or presenter yet; the load
            // goes through the fragment's presenter reference, not through this directly.
            fgt.currentCityView!!.text = cityInfo.cityName
            //获取历史列表
            fgt.presenter!!.loadRecentAddresses(cityInfo)
        }
    }


    private fun loadRecentAddresses(cityName: CityInfo) {
        // The loader gets this presenter and the whole CityInfo, and runs on the shared cached
        // pool so the calling thread is not blocked by the load.
        val loader = RecentAddressLoader(this, cityName)
        ThreadPools.getInstance().getCachedExecutor().execute(loader)
    }


    companion object {
        /** Shows the addresses in the recommend list on the main thread; null clears the list. */
        @JvmStatic
        fun deliverAddresses(presenter: CommonAddressPresenter, addresses: List<AddressEntity>?) {
            // A new main-looper Handler is made on each call; the post is asynchronous, so the
            // list changes only after this method has returned.
            Handler(Looper.getMainLooper()).post(AddressListUpdater(presenter, addresses))
        }
    }

    fun postAddresses(addresses: List<AddressEntity>) {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Same path as deliverAddresses, except the list here is non-null, though it may be empty.
        val updater = AddressListUpdater(this, addresses)
        Handler(Looper.getMainLooper()).post(updater)
    }

    fun resetState() {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (view != null) {
            // guard check: record for known modes, otherwise clear the tracker
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
        }
    }

    /**
     * Returns the distance from the user to lngLat, truncated to an Int, in whatever unit
     * calculateDistance uses.
     */
    fun distanceTo(lngLat: T3LatLng): Int {
        val from = LocationStore.getUserCurrentLocation()
        when {
            // A latitude of exactly 0.0 is treated like a missing fix, so the origin location is
            // used instead; if that is also null, the result is 0.
            from == null || from.lat == 0.0 ->
                return LocationStore.getOriginLocation()?.let {
                    val fromLoc = T3LatLng(it.lat, it.lng)
                    // toInt truncates toward zero, so 1534.8 becomes 1534.
                    calculateDistance(fromLoc, lngLat).toInt()
                } ?: 0

            else -> {
                val fromLoc = T3LatLng(from.lat, from.lng)
                return calculateDistance(fromLoc, lngLat).toInt()
            }
        }
    }

    fun isViewActive(): Boolean {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Reading view once keeps all checks on one reference; the view counts as active only if
        // it is non-null, added, and has an activity that is not finishing.
        val fgt = view
        return (fgt != null
                && fgt.isAdded
                && fgt.activity != null
                && !fgt.activity!!.isFinishing)
    }

}
