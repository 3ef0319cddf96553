/*
 * Loads an order's route status for the route-selection fragment and reacts to router events from
 * the express and map services. Each network callback and router entry point first calls
 * checkCallbackGuard, which notifies the shared NetCallbackGuard callback or clears it under its
 * lock. A destination-update event rewrites the shared order entity from AppState.address and
 * redraws the passenger marker. A status-update event schedules a delayed route refresh, gated by
 * needRefreshOrder and kept in disposables until onDestroy clears them.
 */
package com.briletia.passenger.module.brivitia.detail.selectroute

import androidx.lifecycle.LifecycleOwner

import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity

import app.log.logDefault
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.router.RouterBody
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.StringUtils
import app.util2.showShortText
import app.business.weburl.AppState
import app.express.service.ExpressServiceImpl
import app.map.address.MapServiceImpl

import express.detail.route.ErrorLogConsumer2
import express.detail.route.ExpressSelectRouteFragment
import express.detail.route.RouteRefreshConsumer

import guard.NetCallbackGuard

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DalraVanSelectRoutePresenter @Inject constructor(view: ExpressSelectRouteFragment) :
    BasePresenter<ExpressSelectRouteFragment>(view) {

    /**
     * Holds the delayed refresh subscriptions started by status-update events, so onDestroy can
     * cancel any that are still pending.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * When false, KEY_NOTIFY_ORDER_STATUS_UPDATE events are logged and dropped instead of
     * scheduling a refresh.
     */
    var needRefreshOrder = true

    /**
     * Notifies the registered guard callback for known modes, otherwise clears it.
     */
    private fun checkCallbackGuard() {
        val callback = NetCallbackGuard.callback ?: return
        // Modes "0" through "4" each fire notifyEvent with a one-element array holding 1. Any
        // other mode drops the callback, so later calls return early at the null check above.
        when (NetCallbackGuard.mode) {
            "0", "1", "2", "3", "4" -> callback.notifyEvent(arrayOf(1))
            else -> synchronized(NetCallbackGuard.lock) {
                NetCallbackGuard.callback = null
            }
        }
    }

    /**
     * Only orderId is sent with the request; stage and autoRefresh are passed through unchanged to
     * showOrderDetail when the call succeeds. A null or empty id is logged and no request is made.
     */
    fun getOrderDetail(orderId: String?, stage: Int, autoRefresh: Boolean) {
        if (AppCommonUtils.isEmpty(orderId)) {
            logDefault("DalraVanSelect", "getOrderDetail -> passenger/v3/route/getRouteStatus -> orderUuid is null, return.")
            return
        }
        logDefault("DalraVanSelect", "getOrderDetail -> passenger/v3/route/getRouteStatus")
        // The request map is built with the presenter's netGroup and carries orderUuid as its only
        // parameter.
        ModelNetMap("passenger/v3/route/getRouteStatus", netGroup)?.apply {
            put("orderUuid", orderId)
        }?.let {
            NetRequestHandler.getProvider(null).request(it, object : NetCallback<ExpressOrderDetailEntity> {
                override fun onSuccess(tag: String, code: Int, data: ExpressOrderDetailEntity?, requestTag: String) {
                    checkCallbackGuard()
                    handleOrderDetail(tag, code, data as ExpressOrderDetailEntity?, requestTag)
                }

                // The loading indicator shown here is dismissed in onComplete.
                override fun onStart(tag: String) {
                    checkCallbackGuard()
                    view?.showLoading()
                }

                override fun onError(tag: String, code: Int, message: String) {
                    checkCallbackGuard()
                    logDefault("DalraVanSelect", "getOrderDetail -> fail, [errorCode] : $code")
                    PassengerUtils.showShortText(message)
                }

                override fun onComplete(tag: String) {
                    checkCallbackGuard()
                    view?.dismissLoading()
                }

                private fun handleOrderDetail(
                    tag: String,
                    code: Int,
                    orderDetailEntity: ExpressOrderDetailEntity?,
                    requestTag: String) {
                    checkCallbackGuard()
                    // Only code 200 reaches the view. Any other code is handed to onError, which
                    // logs the code and shows a short toast.
                    if (code == 200) {
                        logDefault("DalraVanSelect", "getOrderDetail -> success -> showOrderDetail, update UI.")
                        view?.apply { showOrderDetail(orderDetailEntity, stage, autoRefresh) }
                    } else {
                        onError(tag, code, requestTag)
                    }
                }
            })
        }
    }

    /**
     * Names the two services whose router events are delivered to responseByRouter below.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        checkCallbackGuard()
        return arrayOf(
            ExpressServiceImpl::class.java,
            MapServiceImpl::class.java
        )
    }

    /**
     * Clearing disposables cancels a pending 200 ms refresh timer, so no refresh runs once the
     * presenter is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        checkCallbackGuard()
        super.onDestroy(owner)
        disposables?.clear()
    }

    override fun responseByRouter(c: Class<*>, bean: RouterBody?) {
        checkCallbackGuard()
        // Events are ignored while no view is attached or when the body is null.
        if (null != view && bean != null) {
            if (c == ExpressServiceImpl::class.java && StringUtils.isEqual("KEY_NOTIFY_ORDER_DATA_UPDATE", bean.eventKey)) {
                logDefault("DalraVanSelect", "responseByRouter -> KEY_NOTIFY_ORDER_DATA_UPDATE")
                // Builds a single destination marker from AppState.address. Each non-null
                // assertion throws if no address is set.
                val locationVO = arrayOf(
                    LocationVO(
                        T3LatLng(AppState.address!!.getLat(), AppState.address!!.getLng()),
                        AppState.address!!.getAddressTitle(),
                        LocationVO.LocationVOType.DEST
                    )
                )
                view?.run {
                    // Updates the fragment's shared orderDetailEntity in place with the new
                    // destination title and coordinates. If no entity is loaded yet, only the
                    // marker is redrawn.
                    ExpressSelectRouteFragment.orderDetailEntity?.let {
                        it.destAddress = AppState.address!!.getAddressTitle()
                        it.destLat = AppState.address!!.getLat()
                        it.destLng = AppState.address!!.getLng()
                        ExpressSelectRouteFragment.orderDetailEntity = it
                    }
                }
                view?.createSelectRouteMap()?.let {
                    it.showPassengerMarkers(locationVO)
                }
            }
            if (c == ExpressServiceImpl::class.java && StringUtils.isEqual("KEY_NOTIFY_ORDER_STATUS_UPDATE", bean.eventKey)) {
                checkCallbackGuard()
                if (!needRefreshOrder) {
                    logDefault("DalraVanSelect", "responseByRouter -> KEY_NOTIFY_ORDER_STATUS_UPDATE -> noNeedRefreshOrder")
                    return
                }
                logDefault("DalraVanSelect", "responseByRouter -> KEY_NOTIFY_ORDER_STATUS_UPDATE")
                // Waits 200 ms before RouteRefreshConsumer, which is given this presenter, runs
                // the refresh; errors go to ErrorLogConsumer2. Adding the subscription to
                // disposables lets onDestroy cancel it.
                disposables.add(
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(RxTransformers.observableTransformer())
                        .subscribe(RouteRefreshConsumer(this), ErrorLogConsumer2)
                )
            }
            // The map service's distance/time event only triggers the tips display; it does not
            // change order data.
            if (c == MapServiceImpl::class.java
                && StringUtils.isEqual("keySCTXDistanceTime", bean.eventKey)
                && null != view
            ) {
                logDefault("DalraVanSelect", "responseByRouter -> KEY_SCTX_DISTANCE_TIME")
                view?.showDistanceTimeTips()
            }
        }
    }
}
