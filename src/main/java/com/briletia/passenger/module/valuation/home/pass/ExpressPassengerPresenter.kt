/*
 * Serves as the presenter for ExpressPassActivity and is built by injection with that activity. At
 * construction it looks up two router services through ARouter; either can be null. The activity
 * adds its request subscriptions to this presenter's container. Each lifecycle callback runs
 * checkGuard and then the base handler.
 */
package com.briletia.passenger.module.valuation.home.pass

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

// 状态有效时上报，否则清除 tracker
private fun checkGuard() {
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker?.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}

class ExpressPassengerPresenter @Inject constructor(
    activity: ExpressPassActivity
) : BasePresenter<ExpressPassActivity>(activity) {
    /**
     * Filled by the activity's history and delete subscriptions and emptied in onDestroy.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    val businessRouter: IBusinessArouterService? =
        ARouter.getInstance().navigation(IBusinessArouterService::class.java)
    val userCenterRouter: IUserCenterArouterService? =
        ARouter.getInstance().navigation(IUserCenterArouterService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        checkGuard()
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // Runs after super and disposes any history or delete request still pending, so its
        // consumers never reach a destroyed screen; clear leaves the container usable.
        disposables.clear()
    }
}
