/*
 * Presenter for a fragment that lists the user's payment-channel signs. It loads the list from the
 * network, sorts it by a fixed channel order, reports whether any sign has status 1, and passes
 * the list to the fragment's adapter. On resume, a sign entity saved earlier through
 * savePendingSignEntity starts a one-second polling subscription for that channel instead of
 * loading the list. That subscription is held in disposable, so startCountdown cannot start a
 * second one until destroyDispose clears it. Delayed reload tasks go through handler, which
 * onDestroy empties.
 */
package com.briletia.passenger.wallet.fragment

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.wallet.entity.PaySignEntity
import com.briletia.passenger.wallet.entity.WalletListEntity
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.net.client.NetRequestHandler
import app.util2.showShortText
import app.wallet.openpass.pay.DeductPriorityCallback
import app.wallet.openpass.pay.OpenPassPayCallback2
import app.util2.RxTransformers
import app.wallet.openpass.pay.ErrorTraceConsumer
import app.wallet.openpass.pay.OpenPassPayFragment
import app.wallet.openpass.pay.PayChannelComparator
import app.wallet.openpass.pay.PayPresenterResetTask
import app.wallet.openpass.pay.PaySignStatusPoller
import app.net.callback.NetCallback
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.common.AppCommonUtils

// 状态码为"0"~"4"时上报，否则在锁内清除回调
private fun checkGuard() {
    if (GuardState.callback != null) {
        // The code is matched as a string, so only these five exact values report; any other value
        // clears the callback.
        when (GuardState.stateCode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}

//支付通道列表
class T3OpenPassPayPresenter @Inject constructor(view: OpenPassPayFragment) : BasePresenter<OpenPassPayFragment>(view) {
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the presenter.
     */
    @JvmField
    var handler: Handler = Handler()
    /**
     * A non-null value means polling is running and makes startCountdown return at once.
     */
    @JvmField
    var disposable: Disposable? = null
    /**
     * Chooses in scheduleSignInfoLoad between an immediate request and the two posted reload
     * tasks.
     */
    @JvmField
    var delayLoad = false
    /**
     * Saved by savePendingSignEntity and cleared in onCreate. When it is present at onResume,
     * polling starts for its payChannel instead of a list load.
     */
    @JvmField
    var pendingSignEntity: PaySignEntity? = null
    @JvmField
    var paused = false

    companion object {
        @JvmStatic
        fun savePendingSignEntity(presenter: T3OpenPassPayPresenter, entity: PaySignEntity?): PaySignEntity? {
            checkGuard()
            presenter.pendingSignEntity = entity
            return entity
        }
    }

    fun requestSignInfo() {
        // The callback shows loading in onStart and hides it in onComplete. Success goes through
        // handleSignInfo, and errors show errorMsg as a toast.
        val params = ModelNetMap("pay/v2/sign/getAllSignInfo", netGroup)
        AppCommonUtils.getNetService().request(params, object : NetCallback<WalletListEntity<PaySignEntity>> {
            override fun onStart(serviceName: String) {
                checkGuard()
                view?.showLoadingWithText("")
            }

            override fun onError(serviceName: String, errorCode: Int, errorMsg: String) {
                checkGuard()
                PassengerUtils.showShortText(errorMsg)
            }

            override fun onSuccess(serviceName: String, resultCode: Int, result: WalletListEntity<PaySignEntity>?, errorMsg: String) {
                checkGuard()
                handleSignInfo(serviceName, resultCode, result, errorMsg)
            }

            fun handleSignInfo(serviceName: String, resultCode: Int, result: WalletListEntity<PaySignEntity>?, errorMsg: String) {
                checkGuard()
                // The fragment may already be gone, in which case the result is dropped.
                if (view == null) return
                if (resultCode == 200 && result != null) {
                    val list = result.list
                    checkGuard()
                    checkGuard()
                    if (list != null) {
                        // The sort is in place, so result.list read below already has the order
                        // from PayChannelComparator with priorities 1, 2, 3, 8, 4, 37.
                        Collections.sort(list, PayChannelComparator(Arrays.asList(1, 2, 3, 8, 4, 37)))
                    }
                    val signView = view
                    val signList = result.list
                    checkGuard()
                    if (signList != null) {
                        // For example, statuses [0, 1, 0] give 1, while [0, 2] or an empty list
                        // give 0.
                        val isAutoPay = if (signList.any { it.status == 1 }) 1 else 0
                        TrackDataAPI.instance()
                            .track("23", "0199.045.000.000", CommonHelper.joinIntAndString(isAutoPay, ""))
                        signView!!.signAdapter.replaceData(signList)
                    }
                } else {
                    // A non-200 code or a null body takes the same toast path as a network error.
                    onError(serviceName, resultCode, errorMsg)
                }
            }

            override fun onComplete(serviceName: String) {
                checkGuard()
                view?.dismissLoading()
            }
        })
    }


    override fun onCreate(owner: LifecycleOwner) {
        checkGuard()
        super.onCreate(owner)
        // Runs after super, so an entity left from before creation cannot trigger polling on the
        // first resume.
        this.pendingSignEntity = null
    }


    fun destroyDispose() {
        checkGuard()
        disposable?.let {
            it.dispose()
            // Nulling the field lets a later startCountdown subscribe again.
            disposable = null
        }

    }

    fun scheduleSignInfoLoad() {
        // With delayLoad set, no request is made here; the two posted tasks reload the list on the
        // handler at 200 ms and 5000 ms.
        if (delayLoad) {
            // 延迟200ms执行
            handler.postDelayed(PayPresenterResetTask(this), 200)
            // 5秒后执行
            handler.postDelayed(PayPresenterResetTask(this), 5000)
        } else {
            requestSignInfo()
        }
    }


    fun startCountdown(signPayChannel: Int) {
        checkGuard()
        paused = false
        // Calling this twice leaves a single subscription; the second call only resets paused.
        if (disposable != null) return
        // Ticks first at 0 s and then every second. Each tick goes to PaySignStatusPoller, which
        // gets the channel as both of its channel arguments.
        val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
        RxTransformers.observableTransformer<Long>()
        disposable = observable
            .compose(RxTransformers.observableTransformer<Long>())
            .subscribe(
                PaySignStatusPoller(this, signPayChannel, signPayChannel),
                ErrorTraceConsumer.instance
            )
    }

    /** Opens (1) or closes (0) the sign of a pay channel, e.g. deduct priority; the list reloads after. */
    fun updateSignStatus(payChannel: Int, status: Int) {
        val map = ModelNetMap("passenger/v1/pay/updateSignStatus", netGroup)
        map.put("payChannel", payChannel)
        map.put("status", status)
        // The callback receives the presenter, channel and status, so it can act on this presenter
        // when the reply arrives.
        NetRequestHandler.getProvider(null).request(map, DeductPriorityCallback(this, payChannel, status))
    }

    /** Asks once more for the sign status of the channel whose polling timed out. */
    fun selectPosition(payChannel: Int) {
        val map = ModelNetMap("passenger/v1/pay/getSignStatusByChannel", netGroup)
        // The channel is sent under the key payOrderChannel, not payChannel.
        map.put("payOrderChannel", payChannel)
        NetRequestHandler.getProvider(null).request(map, OpenPassPayCallback2(this, payChannel))
    }

    /**
     * 作用：onResume 生命周期回调

     * 时机：fragment可见时执行代码逻辑
     */
    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
        // 有待处理的签约时开始计时，否则加载签约列表
        pendingSignEntity?.let {
            // let returns Unit here, which is non-null, so the elvis branch runs only when no
            // entity is pending.
            startCountdown(it.payChannel)
        } ?: scheduleSignInfoLoad()
    }

    /**
     * 作用：移除handler中的回调
     */
    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        // A null token removes every pending task, including the reset tasks posted at 200 ms and
        // 5000 ms, so none of them run after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
