/*
 * Runs the waiting phase of an ongoing express trip and sends its route-edit, fare-valuation and
 * late-fee requests. attachCallback reads the order's waitTypePass and does one of three things:
 * starts a countdown timer, loads the late fee through WaitFeeLoadCallback, or resets the map
 * progress. The countdownTimer field is shared by the countdown and by the per-second count-up
 * from handleChargesWait. release disposes it, and both start paths call release first, so a new
 * timer replaces the old one. Lifecycle events go to LifecycleObserverHelper, except onDestroy,
 * which releases the timer; nearly every method calls checkGuard first.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.log.logDefault
import app.ui.lifecycle.LifecycleObserverHelper
import app.dalravan.callback.DalraVanChangeTripFragment
import app.ongoing.express.callback.ExpressActionListener
import app.brivitia.ongoing.wait.CountUpTickListener
import app.brivitia.ongoing.wait.FreeWaitCountdownListener
import app.brivitia.ongoing.wait.WaitFeeLoadCallback
import app.order.util.OrderTypes
import app.util2.StringUtils
import app.util2.TimerObserver
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.vo.PassengerWaitFeeEntity
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.brivitia.data.ModifyRoutePlanEntity
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import java.util.concurrent.TimeUnit

class OnGoingExpressTask : OnGoingBaseTask() {

    /**
     * Holds whichever timer is running, either the countdown or the count-up; null when none is
     * running.
     */
    @JvmField
    var countdownTimer: TimerObserver? = null

    @JvmField
    var waitDistance = 0.0

    @JvmField
    var waitStage = 0

    /**
     * Set by attachCallback and read from outside through the static getArrivedListener.
     */
    @JvmField
    var arrivedListener: ExpressActionListener? = null

    override fun attachCallback(callback: ExpressActionListener?) {
        checkGuard()
        // Returns before storing the callback when there is no map provider, so the old listener
        // stays and no timer starts.
        val mapProvider = mapProvider ?: return
        this.arrivedListener = callback

        val waitType = StringUtils.nullToEmpty(orderDetail!!.waitTypePass)
        val isNewCarPoolingWaitFree = isWaitFree()
        logDefault("t3log_ongoing_$TAG", "handleDriverArrivedMap, [waitTypePass] : $waitType")
        // Disposes any running timer before a new stage is chosen, so attaching again never leaves
        // two timers ticking.
        release()

        // Only "0", "1" and "2" are recognised; any other value becomes -1 and shares the else
        // branch with stage 2.
        val stage = when (waitType) {
            "0" -> 0
            "1" -> 1
            "2" -> 2
            else -> -1
        }

        when (stage) {
            0 -> {
                checkGuard()
                logDefault("t3log_ongoing_$TAG", "handleFreeWait...")
                // Passes the order's countdownTime with a 1000 step in milliseconds, and hands the
                // ticks to FreeWaitCountdownListener.
                countdownTimer = TimerObserver.countdown(
                    orderDetail!!.countdownTime.toLong(),
                    1000,
                    TimeUnit.MILLISECONDS,
                    FreeWaitCountdownListener(this)
                )
            }
            1 -> {
                // New car-pool line orders skip the late-fee load and get the same progress reset
                // as the else branch.
                if (isNewCarPoolingWaitFree) {
                    mapProvider.updateProgress(-1, -1, -1.0)
                } else {
                    handleInitChargesWait()
                }
            }
            else -> {
                mapProvider.updateProgress(-1, -1, -1.0)
            }
        }
    }

    override fun fetchData(map: HashMap<String, Any>?, prePay: String?, it: DalraVanChangeTripFragment?) {
        checkGuard()
        // An empty map returns silently: no request is sent, no loading is shown and the fragment
        // is not told.
        if (AppCommonUtils.isEmptyMap(map)) return

        logDefault("t3log_ongoing_$TAG", "modifyRoute -> passenger/v1/route/place/edit")
        val modelNetMap = ModelNetMap("passenger/v1/route/place/edit", prePay)
        modelNetMap.putAllParam(map)
        AppCommonUtils.getPassengerApi().request(modelNetMap, object : NetCallback<ModifyRoutePlanEntity> {
            override fun onComplete(url: String) {
                checkGuard()
                // Hides the loading text that onStart showed.
                it?.dismissLoading()
            }

            override fun onError(url: String, code: Int, brief: String) {
                checkGuard()
                logDefault("t3log_ongoing_$TAG", "commonModifyRoute -> fail -> modifyTravelFail, [errorCode] : $code")
                // A transport error passes null data, unlike a non-200 reply in onSuccess, which
                // passes the response body.
                it?.onModifyRoutePlanFailed(null, RequestErrorException(code, brief))
            }

            override fun onStart(url: String) {
                checkGuard()
                it?.showLoadingWithText("")
            }

            override fun onSuccess(url: String, code: Int, data: ModifyRoutePlanEntity?, brief: String) {
                checkGuard()
                checkGuard()
                // Only code 200 counts as success; any other code goes to the failure path with
                // the returned data.
                if (code == 200) {
                    logDefault("t3log_ongoing_$TAG", "commonModifyRoute -> success -> modifyTravelSuccess")
                    it?.onModifyTravelSuccess()
                } else {
                    logDefault("t3log_ongoing_$TAG", "commonModifyRoute -> fail(prePay) -> modifyTravelFail, [errorCode] : $code")
                    it?.onModifyRoutePlanFailed(data, RequestErrorException(code, brief))
                }
            }
        })
    }

    override fun formatAddress(entity: AddressEntity): String? {
        // Returns the uid only when isFromMapPoint is 0; any other value gives an empty string.
        return if (entity.isFromMapPoint == 0) entity.uid else ""
    }

    override fun fetchCarTypes(map: HashMap<String, Any>?, prePay: String?, callback: NetCallback<CarTypeListResp>?) {
        checkGuard()
        if (AppCommonUtils.isEmptyMap(map)) return

        logDefault("t3log_ongoing_$TAG", "valuation -> route/v1/valuation/modify")
        val modelNetMap = ModelNetMap("route/v1/valuation/modify", prePay)
        modelNetMap.putAllParam(map)
        // The caller's callback gets every network event directly; an empty map returns before it
        // is ever called.
        AppCommonUtils.getTripApi().request(modelNetMap, callback!!)
    }

    /**
     * The annotated lifecycle methods only forward to LifecycleObserverHelper; onDestroy below has
     * no annotation and releases the timer itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        release()
    }

    fun fetchPassengerLateFee(callback: PassengerWaitFeeCallback?) {
        // Sends an empty prePay and uses routePlanUuid as the orderUuid parameter.
        val modelNetMap = ModelNetMap("passenger/v1/route/late", "")
        modelNetMap.put("orderUuid", routePlanUuid)

        AppCommonUtils.getPassengerApi().request(modelNetMap, object : NetCallback<PassengerWaitFeeEntity> {
            override fun onSuccess(url: String, code: Int, data: PassengerWaitFeeEntity?, brief: String) {
                checkGuard()
                checkGuard()
                // A non-200 code or a missing body is sent through onError, so each outcome ends
                // in a single onFeeLoaded call, with null on failure.
                if (code != 200 || data == null) {
                    onError(url, code, brief)
                } else {
                    callback?.onFeeLoaded(data)
                }
            }

            override fun onError(url: String, code: Int, brief: String) {
                checkGuard()
                logDefault("t3log_ongoing_$TAG", "getPassengerLateFee -> fail, [errorCode] : $code")
                callback?.onFeeLoaded(null)
            }

            override fun onComplete(url: String) {
                checkGuard()
            }

            override fun onStart(url: String) {
                checkGuard()
            }
        })
    }

    /**
     * Replaces any running timer with a 1000 ms periodic timer that feeds CountUpTickListener,
     * passing continueCharging through.
     */
    fun handleChargesWait(continueCharging: Boolean) {
        checkGuard()
        logDefault("t3log_ongoing_$TAG", "handleChargesWait...")
        release()
        countdownTimer = TimerObserver.periodicNow(1000, TimeUnit.MILLISECONDS, CountUpTickListener(this, continueCharging))
    }

    /**
     * Used for stage 1 on orders that are not new car-pool line orders; the timer is started
     * later, if at all, by WaitFeeLoadCallback.
     */
    fun handleInitChargesWait() {
        checkGuard()
        logDefault("t3log_ongoing_$TAG", "handleInitChargesWait...")
        fetchPassengerLateFee(WaitFeeLoadCallback(this))
    }

    fun isWaitFree(): Boolean {
        checkGuard()
        return OrderTypes.isNewCarPoolLine(orderDetail)
    }

    /**
     * The null check lets this be called repeatedly, before each new timer and again on destroy,
     * without disposing twice.
     */
    override fun release() {
        checkGuard()
        if (countdownTimer != null) {
            countdownTimer!!.dispose()
            countdownTimer = null
        }
    }

    /**
     * Receives the late-fee result, or null when the request failed or returned no data.
     */
    interface PassengerWaitFeeCallback {
        fun onFeeLoaded(entity: PassengerWaitFeeEntity?)
    }

    companion object {
        private const val TAG = "OnGoingExpressTask"

        /**
         * Static so that Java callers holding only the task can read its listener.
         */
        @JvmStatic
        fun getArrivedListener(task: OnGoingExpressTask): ExpressActionListener? {
            checkGuard()
            return task.arrivedListener
        }

        /**
         * Restarts the count-up through handleChargesWait, which disposes the current timer first.
         */
        @JvmStatic
        fun resumeChargesWait(task: OnGoingExpressTask, continueCharging: Boolean) {
            checkGuard()
            task.handleChargesWait(continueCharging)
        }

        // Reports to the shared tracker for the known modes, otherwise detaches the tracker.
        private fun checkGuard() {
            // With no tracker this does nothing; a mode outside "0" to "4" clears the tracker
            // under the lock, so later calls do nothing.
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.tracker.record(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
