/*
 * Presents the enterprise home controls: at construction it looks up the address service through
 * ARouter, registers for map and home router events, and when a home UI event of type 21 arrives
 * it saves the carried address with the current city name and shows it in the fragment's title
 * view. Every override first runs checkGuard, and onPause clears the shared disposables after the
 * base pause.
 */
package com.briletia.passenger.module.enterprise.home.fragments

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService

import app.router.RouterBody
import enterprise.home.controls.ui.EnterpriseHomeControlsFragment
import f.j.init.AppContext
import app.home.HomeManager
import guard.GuardState

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * 守护状态检查：已知模式时上报，否则清除
 */
private fun checkGuard() {
    if (GuardState.tracker != null) {
        // mode is matched as a string: only "0" through "4" report arrayOf(1), and any other
        // value, null included, drops the tracker.
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                // The tracker is cleared under GuardState.lock, so later calls skip both branches
                // while it stays null.
                GuardState.tracker = null
            }
        }
    }
}

class EnterpriseHomeControlsPresenter @Inject constructor(view: EnterpriseHomeControlsFragment) : BasePresenter<EnterpriseHomeControlsFragment>(view) {

    val disposables = CompositeDisposable()

    var configStore: HomeManager = HomeManager.getInstance()
    var addressService:IAddressArouterService? = null

    init {
        addressService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
        AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    }

    override fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuard()
        // responseByRouter below acts only on the home service, so events from the map service
        // listed here fall through without effect.
        return arrayOf(IMapArouterService::class.java, IHomeRouterService::class.java)
    }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        checkGuard()
        super.onCreate(lifecycleOwner)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        checkGuard()
        super.onPause(lifecycleOwner)
        disposables.clear()
    }
    /**
     * 路由消息事件响应
     */
    override fun responseByRouter(moudlePageClass: Class<*>, route: RouterBody?) {
        checkGuard()
        if (view == null) {
            return
        }
        if (moudlePageClass == IHomeRouterService::class.java) {
            if (route != null && "HOME_UI_EVENT" == route.eventKey) {
                // The cast assumes a HomeUIEvent body and any other type throws
                // ClassCastException; type 21 further assumes obj1 is a String.
                val event = route.eventBody as HomeUIEvent
                when (event.type) {
                    21 -> {
                        val address = event.obj1 as String
                        checkGuard()
                        view!!.presenter!!.addressService!!.saveAddress(address, view!!.presenter!!.configStore.cityName)
                        view!!.titleView!!.setText(address)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
