/*
 * Presenter for the verification activity, injected with that activity as its view. It owns a
 * CompositeDisposable that is cleared when the lifecycle owner is destroyed.
 */
package com.briletia.passenger.usercenter.person.realname

import androidx.lifecycle.LifecycleOwner
import com.briletia.passenger.base.mvp.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import guard.GuardState
import javax.inject.Inject

class VerifyRealNamePresenter @Inject constructor(view: VerifyRealNameActivity) : BasePresenter<VerifyRealNameActivity>(view) {
    /**
     * Subscriptions added here are disposed in onDestroy; clear() leaves the container usable for
     * later additions, unlike dispose().
     */
    @JvmField
    val disposables = CompositeDisposable()

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onDestroy(owner)
        disposables.clear()
    }
}
