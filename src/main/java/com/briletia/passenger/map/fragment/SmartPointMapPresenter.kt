/*
 * Handles router events for the SmartPointMapFragment it is built with: moduleNameByRouter names
 * IMapArouterService as the key it answers, and responseByRouter turns that key's events into
 * calls on the view. An address update forwards the AddressEntity to the view, a title event turns
 * on autoFillTitle, and a passive city switch reloads custom spots for the new city through
 * whichever presenter the view's pageType selects. onDestroy clears the disposables after the base
 * class has run.
 */
package com.briletia.passenger.map.fragment

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import app.router.RouterBody
import app.factory.LocationRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

open class SmartPointMapPresenter @Inject constructor(@JvmField val mapModel: LocationRepository, mapFragment: SmartPointMapFragment) : BasePresenter<SmartPointMapFragment>(mapFragment) {

    override fun moduleNameByRouter(): Array<Class<*>>? {
        // 模式有效时通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return arrayOf<Class<*>>(IMapArouterService::class.java)
    }

    override fun responseByRouter(key: Class<*>, routeBody: RouterBody?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Events arriving with no view, for another key, or with a null body are dropped without
        // effect.
        if (view == null) {
            return
        }
        if (IMapArouterService::class.java == key) {
            if (routeBody == null) {
                return
            }
            if ("keyUpdateAddressInfo" == routeBody.eventKey) {
                view!!.onAddressSelected(routeBody.eventBody as AddressEntity, false)
            }
            if ("keySetChangeTitle" == routeBody.eventKey) {
                view!!.autoFillTitle = true
            }
            if ("keyPassiveSwitchCity" == routeBody.eventKey) {
                if (view!!.stopped) return
                val eventBody = routeBody.eventBody?.run { this } ?: return
                val addressEntity = eventBody as AddressEntity
                val cityCode = addressEntity.cityCode
                val areaCode: String? = addressEntity.adCode
                // lastCityCode lives in the companion, so this check spans every presenter
                // instance: with lastCityCode "A", an event for "A" is dropped and one for "B"
                // stores "B" and reloads; a null or empty lastCityCode lets any event through.
                if (!TextUtils.isEmpty(lastCityCode) && lastCityCode == cityCode) return
                lastCityCode = cityCode
                // pageType 1 uses spotPresenter and any other value uses normalPresenter; either
                // may be null, in which case no load runs although lastCityCode already holds the
                // new code.
                if (view!!.pageType == 1) {
                    view!!.spotPresenter?.requestCustomSpots(cityCode, areaCode)
                } else {
                    view!!.normalPresenter?.loadCustomSpotData(cityCode, areaCode)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onDestroy(owner)
        mDisposables.clear()
    }

    @JvmField
    var mDisposables = CompositeDisposable()

    companion object {
        @JvmField
        var lastCityCode: String? = null
    }
}
