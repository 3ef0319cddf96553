/*
 * Presenter for the open-pass pay guide screen. It fetches the secret-free pay method list,
 * appends one local entry and hands the list to the view's adapter. A pay method stored through
 * selectPayMethod changes what onResume does: it starts a one-second polling timer instead of
 * reloading the list. When delayedReload is set, onResume posts reset tasks instead. Every
 * lifecycle and callback entry first runs checkGuard.
 */
package com.briletia.passenger.wallet.fragment

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.RxTransformers
import app.wallet.openpass.pay.OpenPassGuideFragment
import app.wallet.openpass.pay.SignStatusPoller
import app.wallet.openpass.pay.StackTraceConsumer
import app.wallet.openpass.pay.WalletPresenterResetTask
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.wallet.entity.PayMethodEntity
import com.briletia.passenger.wallet.entity.WalletListEntity
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Runs the shared guard: reports to the active probe when the guard mode is known,
 * otherwise drops the probe.
 */
private fun checkGuard() {
    // With a probe set, modes "0" to "4" report and keep it. Any other mode, including null,
    // clears the probe under GuardState.lock.
    if (GuardState.probe != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.probe?.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.probe = null
        }
    }
}

class T3OpenPassPayGuidePresenter @Inject constructor(fragment:OpenPassGuideFragment) :BasePresenter<OpenPassGuideFragment>(fragment){
    /**
     * Non-null while a poll timer runs. startPolling refuses a second timer until destroyDispose
     * clears this.
     */
    var timerDisposable: Disposable? = null
    var delayedReload = false
    var polling = false
    var handler = Handler()
    /**
     * Cleared in onCreate and set only via selectPayMethod. When non-null, onResume polls instead
     * of reloading the list.
     */
    var selectedPayMethod: PayMethodEntity? = null
    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
        selectedPayMethod = null
        loadSecretFreeList()
    }

    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val payMethod = selectedPayMethod
        if (payMethod != null) {
            startPolling(payMethod.payChannel)
        } else if (delayedReload){
            // Two reset tasks run at 200 ms and 5 s. Any that have not run yet are removed in
            // onDestroy.
            handler.postDelayed(WalletPresenterResetTask(this),200)

            handler.postDelayed(WalletPresenterResetTask(this),5000)
        } else {
            loadSecretFreeList()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // A null token removes every pending callback and message, so queued reset tasks never run
        // after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    fun destroyDispose(){
        checkGuard()
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }
    }

    fun startPolling(payChannel:Int){
        checkGuard()
        polling = false
        // A repeat call, even with another channel, is ignored while the first timer lives, so
        // only one poller subscribes at a time.
        if(timerDisposable != null){
            return
        }
        // A zero initial delay makes the first tick fire at once, then every second, emitting 0,
        // 1, 2 and so on.
        val observable = Observable.interval(0,1,TimeUnit.SECONDS)
        timerDisposable = observable
                .compose(RxTransformers.observableTransformer<Long>())
                .subscribe(SignStatusPoller(this,payChannel,payChannel),StackTraceConsumer.instance)
    }

    fun loadSecretFreeList(){
        NetRequestHandler
                .getProvider(null)
                .request(ModelNetMap("passenger/v2/pay/getSecretFreeList",netGroup),object: NetCallback<WalletListEntity<PayMethodEntity>>{
                    override fun onStart(url: String) {
                        checkGuard()
                        view?.showLoadingWithText("")
                    }

                    override fun onSuccess(url: String, code: Int, response: WalletListEntity<PayMethodEntity>?, errorMessage: String) {
                        checkGuard()
                        checkGuard()
                        // When the view is gone or the response is null, nothing is shown or
                        // reported.
                        if (view != null && response != null) {
                            if (code == 200) {
                                val currentView = view!!
                                val list = response.list as MutableList<PayMethodEntity?>?
                                checkGuard()
                                if (list != null) {
                                    checkGuard()
                                    // An extra row with payChannel -1 is always placed after the
                                    // server's methods. For example, three returned methods give
                                    // four rows, the last with channel -1.
                                    val tongbuka = PayMethodEntity()
                                    tongbuka.setPayName("T币抵扣设置")
                                    tongbuka.payChannel = -1
                                    list.add(tongbuka)
                                    currentView.payMethodAdapter.replaceData(list)
                                }
                            } else {
                                // Non-200 codes reuse onError, so the server's message is shown as
                                // a short text.
                                onError(url,code,errorMessage)
                            }
                        }
                    }

                    override fun onError(url: String, code: Int, errorMessage: String) {
                        checkGuard()
                        PassengerUtils.showShortText(errorMessage)
                    }

                    override fun onComplete(url: String) {
                        checkGuard()
                        view?.dismissLoading()
                    }
                })
    }

    companion object {
        @JvmStatic
        fun selectPayMethod(presenter: T3OpenPassPayGuidePresenter, op: PayMethodEntity?): PayMethodEntity? {
            checkGuard()
            presenter.selectedPayMethod = op
            return op
        }
    }
}
