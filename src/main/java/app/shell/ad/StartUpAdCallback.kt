/*
 * Network callback for the startup ad request. On a 200 response with a body, it hands the
 * open-screen ad to the splash controller and stops the countdown. Any other response goes to
 * onError, which shows no ad and stops the countdown in the same way. onStart and onComplete
 * register and finish the request with AppCommonUtils. Each callback runs the guard check first.
 */
package app.shell.ad

import app.common.AppCommonUtils
import app.launch2.SplashAdController
import app.log.logWithDefaultType
import app.net.callback.NetCallback
import com.briletia.passenger.shell.activity.OpenAdEntity
import com.briletia.passenger.shell.activity.StartUpEntity
import guard.GuardState
import io.reactivex.disposables.Disposable

class StartUpAdCallback(adCallback: AdRequest.AdCallback?, countdownDisposable: Disposable?) : NetCallback<StartUpEntity> {
    /**
     * When callback is null, no ad is shown. When it is set, it is cast to SplashAdController, so
     * it must be one.
     */
    val callback: AdRequest.AdCallback?
    val countdownTimer: Disposable?

    init {
        callback = adCallback
        // Each result path disposes this timer only if it is not already disposed, so a second
        // dispose never happens.
        countdownTimer = countdownDisposable
    }

    override fun onStart(requestId: String) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        AppCommonUtils.onRequestStart(this,requestId)
    }

    override fun onSuccess(requestId: String, code: Int, result: StartUpEntity?, message: String) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val startUpEntity: StartUpEntity? = result as StartUpEntity?
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Both conditions are needed. A 200 with a null body and a body with any other code both
        // go to onError.
        if (code == 200 && startUpEntity != null) {
            logWithDefaultType("GetAdService", "获取成功")
            callback?.let {
                // openscreanVo may itself be null and is passed on unchanged.
                val openscreanVo: OpenAdEntity? = startUpEntity.openscreanVo
                (it as SplashAdController).showAd(openscreanVo)
            }
            countdownTimer?.let { timer ->
                if (!timer.isDisposed){
                    logWithDefaultType("GetAdService", "结束倒计时1")
                    timer.dispose()
                }
            }
        }else{
            logWithDefaultType("GetAdService", "code: $code, message: $message")
            // A failure reuses onError, so the controller gets showAd(null) and the timer is
            // disposed just as it is for a network error.
            onError(requestId, code, message)
        }
    }

    override fun onError(requestId: String, errCode: Int, message: String) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        logWithDefaultType("GetAdService", "取消网络请求或者失败会走这里")
        // The controller gets a showAd call on every outcome, with null here.
        callback?.let {
            (it as SplashAdController).showAd(null)
        }
        countdownTimer?.let { timer ->
            if (!timer.isDisposed) {
                logWithDefaultType("GetAdService", "结束倒计时2")
                timer.dispose()
            }
        }
    }


    override fun onComplete(requestId: String) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Pairs with onRequestStart in onStart, using the same requestId.
        AppCommonUtils.onRequestFinish(this,requestId)
    }
}
