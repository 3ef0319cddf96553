package com.briletia.passenger.safety

import androidx.lifecycle.LifecycleOwner
import com.briletia.passenger.base.mvp.BasePresenter
import javax.inject.Inject
import guard.GuardState

/**
 * Presenter bound to the safety screen; the view is supplied by injection.
 */
class T3SafePresenter @Inject constructor(safeActivity: T3SafeActivity) :
    BasePresenter<T3SafeActivity>(safeActivity) {

    override fun onDestroy(owner: LifecycleOwner) {
        // 守护回调：标志为已知值时通知回调，否则解除回调
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Base teardown runs last, after the guard check.
        super.onDestroy(owner)
    }
}
