/*
 * Presents the enterprise main screen. sendRequest wraps a JSON string with the presenter's
 * netGroup into an enterprise API call. Router events from the login service switch the view to
 * state 3 after a successful logout. Each override runs checkGuard before anything else.
 */
package com.briletia.passenger.module.enterprise.main

import androidx.lifecycle.LifecycleOwner

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.router.ILoginRouterService

import app.enterprise.main.EnterpriseMainFragment
import app.router.RouterBody
import guard.GuardState

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.ResponseBody
import app.common.AppCommonUtils

/**
 * 守护状态检查：已知模式时上报，否则清除
 */
private fun checkGuard() {
    if (GuardState.tracker != null) {
        // The rule is the same as in the other presenters: modes "0" to "4" report, and anything
        // else clears the tracker under the lock.
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}

class EnterpriseMainPresenter @Inject constructor(view: EnterpriseMainFragment) : BasePresenter<EnterpriseMainFragment>(view) {
    val disposables = CompositeDisposable()

    fun sendRequest(jsonString: String): Observable<ResponseBody> {
        checkGuard()
        // subscribeOn moves the request onto an RxJava IO thread; callers must subscribe and
        // choose their own observeOn for results.
        return AppCommonUtils.getEnterpriseApi().toObservable(ModelNetMap(jsonString, netGroup)).subscribeOn(Schedulers.io())
    }
    override fun moduleNameByRouter(): Array<Class<*>>? {
        checkGuard()
        return arrayOf(ILoginRouterService::class.java)
    }

    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        checkGuard()
        super.onPause(owner)
        disposables.clear()
    }

    override fun responseByRouter(moudlePageClass: Class<*>, route: RouterBody?) {
        checkGuard()
        // Base handling runs first, then the view null check; a null route is ignored.
        super.responseByRouter(moudlePageClass, route)
        if (view == null) {
            return
        }
        if (route != null) {
            if (ILoginRouterService::class.java == moudlePageClass) {
                if ("LOGOUT_SUCCESS" == route.eventKey) {
                    view!!.showState(3)
                }
            }
        }
    }
}
