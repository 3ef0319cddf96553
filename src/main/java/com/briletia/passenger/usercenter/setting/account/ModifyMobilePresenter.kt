/*
 * Presenter for the set-new-mobile fragment that owns at most one subscription handle and disposes
 * it when the fragment is destroyed. Both lifecycle hooks call checkGuard before delegating to the
 * base presenter.
 */
package com.briletia.passenger.usercenter.setting.account

import androidx.lifecycle.LifecycleOwner
import app.usercenter.account.SetNewMobileFragment
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ModifyMobilePresenter @Inject constructor(fragment: SetNewMobileFragment) :
        BasePresenter<SetNewMobileFragment>(fragment) {
    /**
     * Single subscription slot; null means there is nothing to dispose.
     */
    var disposable: Disposable? = null

    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // The isDisposed check skips a handle that was already disposed or has finished.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    /** 处于已知模式时上报状态，否则清除跟踪器 */
    private fun checkGuard() {
        // Same guard as the other account presenters: report in modes "0"–"4", otherwise clear the
        // tracker under the lock.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
