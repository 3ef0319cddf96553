/*
 * Presenter for VerifyGuideFragment. getCertificationSupports sends a request to the
 * certification-supports endpoint and hands the reply to a VerifyGuideCallback built around this
 * presenter. On destroy it runs the guard check, does the base teardown and clears its
 * disposables.
 */
package com.briletia.passenger.usercenter.person.realname

import androidx.lifecycle.LifecycleOwner
import app.net.client.NetRequestHandler
import f.k.d.q.g.realname.VerifyGuideCallback
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

class VerifyGuidePresenter @Inject constructor(fragment: VerifyGuideFragment):
    BasePresenter<VerifyGuideFragment>(fragment) {

    private var disposables = CompositeDisposable()


    fun getCertificationSupports(){
        // netGroup comes from BasePresenter. No parameters are added to this request.
        val netMap = ModelNetMap("common/v1/getCertificationSupports", netGroup)
        NetRequestHandler.getProvider(null).request(netMap, VerifyGuideCallback(this))
    }


    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // CompositeDisposable.clear disposes anything held and leaves the container usable.
        this.disposables.clear()
    }

    // Reports to the guard while its mode is "0".."4", otherwise clears the guard's reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
