/*
 * Presenter for the CallWaitMapFragment view that listens for router messages from
 * IExpressArouterService and passes the nearest pickup spot coordinate to the view.
 * moduleNameByRouter names the service class this presenter listens to, and responseByRouter
 * handles each message. Both methods start by checking the shared GuardState: if a callback is set
 * and mode is one of "0" to "4", they report state 1. Otherwise they clear the callback while
 * holding GuardState.lock.
 */
package com.briletia.passenger.module.presenter

import app.router.RouterBody
import app.map.marker.CallWaitMapFragment
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.router.IExpressArouterService
import guard.GuardState
import javax.inject.Inject

class CallMapPresenter @Inject constructor(mapFragment: CallWaitMapFragment) : BasePresenter<CallWaitMapFragment>(mapFragment) {

    override fun moduleNameByRouter(): Array<Class<*>>? {
        //守护回调存在时上报状态，否则加锁清空
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback?.notifyState(arrayOf(1))
                // The same single-class array is returned on both GuardState paths; only the side
                // effect on GuardState differs.
                return arrayOf<Class<*>>(IExpressArouterService::class.java)
            }
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
        return arrayOf<Class<*>>(IExpressArouterService::class.java)
    }

    override fun responseByRouter(routerClass: Class<*>, body: RouterBody?) {
        //守护回调存在时上报状态，否则加锁清空
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback?.notifyState(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // Messages that arrive after the view is gone are dropped, but the GuardState check above
        // has already run for them.
        val view = view ?: return
        //等位界面接收路由
        if (IExpressArouterService::class.java == routerClass && body != null) {
            if ("keyNearestSpotCoordinate" == body.eventKey) {
                // The body is read as a map with "LAT" and "LNG" keys and Double values.
                val coordinateMap = body.eventBody as Map<String, Double>
                //最近的上车点的经纬度
                if (coordinateMap.containsKey("LNG") && coordinateMap.containsKey("LAT")) {
                    val latitude = coordinateMap["LAT"]
                    val longitude = coordinateMap["LNG"]
                    // Longitude is passed first, so LAT 30.5 and LNG 114.3 become
                    // updateNearestCar(114.3, 30.5).
                    view.updateNearestCar(longitude!!, latitude!!)
                } else {
                    // If either key is missing, the view still gets an update, with 0.0 for both
                    // values.
                    view.updateNearestCar(0.0, 0.0)
                }
            }
        }
    }
}
