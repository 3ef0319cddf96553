/*
 * Presenter for MainActivity that listens for router messages on IHomeRouterService and turns each
 * known event key into an action on the activity. Socket and home-UI events go to the activity's
 * handlers. The start and stop keys start or stop LocationAndReportService. Messages are ignored
 * when the view is gone, the body is null, the class differs or the key is unknown.
 */
package com.briletia.passenger.home

import android.content.Intent
import androidx.core.content.ContextCompat
import app.callback2.ServiceRouter
import app.log.logDefault
import app.router.RouterBody
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.entity.event.SocketEvent
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IHomeRouterService
import javax.inject.Inject
import guard.GuardState

class MainPresenter @Inject
constructor(view: MainActivity) : BasePresenter<MainActivity>(view) {

    // Names the router interfaces whose messages reach responseByRouter. IHomeRouterService is the
    // only one, matching the class check below.
    override fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuard()
        return arrayOf(IHomeRouterService::class.java)
    }

    override fun responseByRouter(c: Class<*>, body: RouterBody?) {
        checkGuard()
        if (view == null) return
        if (body == null) {
            return
        }
        if (IHomeRouterService::class.java == c) {
            if ("LOGIN_OTHER_DEVICE" == body.eventKey) {
                logDefault("MainPresenter", "MainPresenter --> LOGIN_OTHER_DEVICE")
                val socketEvent = body.eventBody as SocketEvent?
                view!!.onSocketEvent((socketEvent)!!)
            } else if ("HOME_UI_EVENT" == body.eventKey) {
                val homeUIEvent = body.eventBody as HomeUIEvent?
                view!!.onUIEvent((homeUIEvent)!!)
            } else if ("ROUTER_START_LOCATION_AND_REPORT" == body.eventKey) {
                // A trip under way: the order id and route status go to the location report
                // service as its extras, with the rider's uuid that the report is filed under.
                val intent = Intent(view, LocationAndReportService::class.java).putExtra("uuid", ServiceRouter.getUserUuid())
                (body.eventBody as Map<*, *>).forEach { intent.putExtra(it.key as String, it.value as String?) }
                // ContextCompat uses startForegroundService on API 26 and above, which obliges the
                // service to call startForeground. It does that in both onCreate and
                // onStartCommand. Each map entry has become a String extra, for example
                // "routeStatus" → "3".
                ContextCompat.startForegroundService(view!!, intent)
            } else if ("ROUTER_STOP_LOCATION_AND_REPORT" == body.eventKey) {
                // Stopping runs the service's onDestroy, which ends locating and reporting and
                // removes its notification. If the service is not running, nothing happens.
                view!!.stopService(Intent(view, LocationAndReportService::class.java))
            }
        }
    }

    // Notifies the guard listener for modes "0".."4", otherwise detaches it
    private fun checkGuard() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
