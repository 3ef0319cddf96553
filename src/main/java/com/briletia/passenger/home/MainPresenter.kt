package com.briletia.passenger.home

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

    override fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuard()
        return arrayOf(IHomeRouterService::class.java)
    }

    override fun responseByRouter(c: Class<*>, body: RouterBody?) {
        checkGuard()
        // Events that arrive after the view is gone, or arrive with no body, are dropped.
        if (view == null) return
        if (body == null) {
            return
        }
        if (IHomeRouterService::class.java == c) {
            if ("LOGIN_OTHER_DEVICE" == body.eventKey) {
                logDefault("MainPresenter", "MainPresenter --> LOGIN_OTHER_DEVICE")
                // The cast and !! throw if this event key comes with a missing body or a body of
                // another type.
                val socketEvent = body.eventBody as SocketEvent?
                view!!.onSocketEvent((socketEvent)!!)
            } else if ("HOME_UI_EVENT" == body.eventKey) {
                // The body for HOME_UI_EVENT must be a non-null HomeUIEvent; anything else throws.
                val homeUIEvent = body.eventBody as HomeUIEvent?
                view!!.onUIEvent((homeUIEvent)!!)
            }
        }
    }

    // Notifies the guard listener for modes "0".."4", otherwise detaches it
    private fun checkGuard() {
        // Any mode other than "0" through "4" detaches the listener for good, until it is set
        // again.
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
