/*
 * Presenter for the ongoing express-order detail screen. It runs two timers: a realtime fare
 * loader every 8 seconds, and a carpool status poll for new carpool lines. It also sends one-off
 * requests (carpool points, route alarm info, trip video, drink report) and passes each result to
 * the fragment view. Push handlers for four message types are registered in onCreate and
 * unregistered in onDestroy under one protocolId; onPause and onDestroy both stop the timers. Many
 * methods and every network callback begin with the same GuardState check, which either reports to
 * the shared callback or clears it.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.vo.CarVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import com.briletia.passenger.business.entity.OrderSafeTipsEntity
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.message.entity.T3MsgProtocol
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ExpressVideoEntity
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.service.router.IExpressArouterService
import com.briletia.passenger.service.router.ILocationRouterService
import guard.GuardState
import app.push.jump.PushJumpManager
import app.home.HomeManager
import app.threading.ThreadPools
import app.util2.PreferenceStore
import app.util2.StringUtils
import app.util2.TimerObserver
import app.util2.ToastUtils
import push.message.PushMsgManager
import app.express.ongoing.detail.OrderSelectDrinkAction
import app.express.ongoing.detail.PresenterTickListener
import app.express.ongoing.detail.PresenterTickListener as PresenterTimeoutCallback
import app.express.ongoing.detail.PushInfoTask
import app.express.ongoing.detail.RealtimeFareLoader
import app.express.ongoing.detail.SocketPushHandler
import app.express.ongoing.detail.TimeTickListener
import app.ongoing.express.callback.CarPoolListener
import app.order.util.OrderTypes as ExpressOrderUtils
import app.router.RouterBody
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.log.LogUtils as TLog
import app.log.logDefault
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.common.AppCommonUtils
import app.util2.JsonUtils2

/**
 * The injected fragment goes to BasePresenter as the view; every callback reads that view again
 * and checks it for null before use, so work that finishes after the view is gone becomes a no-op.
 */
class DalraVanGoingPresenter @Inject constructor(exDetailFrag: DalraVanGoingFragment) : BasePresenter<DalraVanGoingFragment>(exDetailFrag) {
    /**
     * Key for the carpool, route-alarm and drink requests, and the value incoming router pushes
     * must match. It stays null until ensureRoutePlanUuid fills it, and responseByRouter reads the
     * field directly rather than through that method.
     */
    var routePlanUuid: String? = null

    /**
     * The same id is used to register in onCreate and to unregister in onDestroy; it is a val, so
     * both calls always use one value for this instance.
     */
    val protocolId = this.hashCode()
    /**
     * Each entry becomes its own push registration in onCreate, so four entries give four
     * registrations that share protocolId.
     */
    val msgTypes = intArrayOf(8001, 1801, 1800, 1803)
    /**
     * May be null; code reads it through ensureOrderDetail, which creates and stores an empty
     * entity so requests never receive null.
     */
    var orderDetail: ExpressOrderDetailEntity? = null
    var prefStore: PreferenceStore? = null
    /**
     * When this is 400 or more, startFareTimer and startPollTimer also schedule a one-shot
     * listener one second later.
     */
    var apiLevel: Int = 0
    /**
     * Only read when startFareTimer has to seed HomeManager's car.
     */
    var carType: CarType? = null
    /**
     * Not assigned in this class; mapProviderOf returns whatever value it holds.
     */
    var mapProvider: ISctxMapProvider? = null
    /**
     * Resolved through ARouter on the first handleAMapSearchPoi call and reused after that.
     */
    var locationService: ILocationRouterService? = null
    /**
     * Handle for the periodic fare loader. It is null whenever no fare timer is running, and
     * cancelFareTimer sets it back to null.
     */
    var fareTimer: TimerObserver? = null
    /**
     * Handle for the carpool poll. It is null when nothing is scheduled, including orders that are
     * not new carpool lines.
     */
    var pollTimer: TimerObserver? = null

    /**
     * Stops both timers. Each cancel method runs the GuardState check too, so one call runs that
     * check three times.
     */
    fun cancelTimers() {
        // GuardState check: when a callback is set, states "0" to "4" make it report [1]; any
        // other state, null included, clears the callback under GuardState.lock. For example,
        // state "3" reports and state "7" clears, after which later checks do nothing until a
        // callback is set again.
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The two cancels do not depend on each other; the order only decides which timer is
        // disposed first.
        cancelPollTimer()
        cancelFareTimer()
    }

    fun cancelPollTimer() {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Disposing and then nulling means a second cancel finds no timer and does nothing. It
        // also means the start methods always begin with no timer held in the field.
        if (this.pollTimer != null) {
            this.pollTimer!!.dispose()
            this.pollTimer = null
        }

    }

    fun cancelFareTimer() {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (this.fareTimer != null) {
            this.fareTimer!!.dispose()
            this.fareTimer = null
        }

    }

    /**
     * Asks for carpool pickup points for this driver and route plan. The listener gets the body on
     * status 200 and null on any other outcome, so one callback covers both results; a null
     * listener drops the result.
     */
    fun getCarPoolPoints(listener: CarPoolListener?) {
        TLog.d("t3log_ongoing_DalraVanGoingPresenter", "getCarPoolPoints -> passenger/v1/queryCarPoolPoints")
        // The request joins this presenter's netGroup, which BasePresenter owns.
        val map = ModelNetMap("passenger/v1/queryCarPoolPoints", this.netGroup)
        // If no order detail is loaded, the driver uuid comes from a fresh empty entity, which
        // ensureOrderDetail also stores for later calls.
        map.put("driverUuid", ExpressOrderUtils.getDriverUuid(this.ensureOrderDetail()))
        map.put("routePlanUuid", this.ensureRoutePlanUuid())
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<CarPoolEntity> {
            override fun onStart(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

            override fun onSuccess(message: String, statusCode: Int, body: CarPoolEntity?, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // A reply that arrives but has a non-200 status goes through onError, so the
                // listener gets null exactly as it would for a transport failure.
                if (statusCode == 200) {
                    listener?.onCarPoolReceived(body)
                } else {
                    onError(message, statusCode, msg)
                }

            }

            override fun onError(message: String, statusCode: Int, errorMsg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                logDefault("t3log_ongoing_DalraVanGoingPresenter", "getCarPoolPoints -> fail -> [errorCode] : " + statusCode)
                // Null tells the listener there are no points to draw, whatever the cause.
                listener?.onCarPoolReceived(null)
            }

            override fun onComplete(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

        })
    }

    // Falls back to the current order id when no route plan id is set yet.
    fun ensureRoutePlanUuid(): String? {
        // isEmpty treats null and "" alike, so either is replaced. If HomeManager has no order id
        // either, the field stays empty and the next call tries again.
        if (AppCommonUtils.isEmpty(this.routePlanUuid)) {
            this.routePlanUuid = HomeManager.getInstance().orderId
        }
        return this.routePlanUuid
    }

    /**
     * Never returns null. The first call with no detail stores a new empty entity, so later calls,
     * and the two reads in startFareTimer, all share that same object.
     */
    fun ensureOrderDetail() = this.orderDetail ?: ExpressOrderDetailEntity().also { this.orderDetail = it }

    /**
     * Fetches route-alarm info for the route plan. On success the body and isShowSafeDialog go to
     * view.handleSafeOtherTip; on failure the view gets (null, false), so no dialog is asked for.
     */
    fun getPathOffsetExceptionStop(isShowSafeDialog: Boolean) {
        TLog.d("t3log_ongoing_DalraVanGoingPresenter", "getPathOffsetExceptionStop -> common/v1/route/alarm/queryInfo, isShowSafeDialog : $isShowSafeDialog")
        val map = ModelNetMap("common/v1/route/alarm/queryInfo", this.netGroup)
        map.put("routePlanUuid", this.ensureRoutePlanUuid())
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<OrderSafeTipsEntity> {
            override fun onStart(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

            override fun onSuccess(message: String, statusCode: Int, body: OrderSafeTipsEntity?, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // All three must hold, so a 200 reply with a null body is treated as a failure and
                // sent to onError.
                if (statusCode == 200 && this@DalraVanGoingPresenter.view != null && body != null) {
                    TLog.d("t3log_ongoing_DalraVanGoingPresenter", "getPathOffsetExceptionStop -> success -> handleSafeOtherTip")
                    this@DalraVanGoingPresenter.view!!.handleSafeOtherTip(body, isShowSafeDialog)
                } else {
                    // When this path runs, onError takes the success message text as its errorMsg.
                    onError(message, statusCode, msg)
                }

            }

            override fun onError(message: String, statusCode: Int, errorMsg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                logDefault("t3log_ongoing_DalraVanGoingPresenter", "getPathOffsetExceptionStop -> fail -> handleSafeOtherTip, [errorCode] : " + statusCode)
                // The failure still calls the view, with a null tip, when the view exists.
                if (this@DalraVanGoingPresenter.view != null) {
                    this@DalraVanGoingPresenter.view!!.handleSafeOtherTip(null, false)
                }

            }

            override fun onComplete(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

        })
    }

    /**
     * Asks for trip video data by the given orderUuid, not by routePlanUuid. On status 200 the
     * body goes to playVideoView even if it is null; other outcomes call playVideoViewFail with
     * the error text and false.
     */
    fun playVideo(orderUuid: String?) {
        TLog.d("t3log_ongoing_DalraVanGoingPresenter", "getPlayVideo -> passenger/v1/route/playVideo.")
        val map = ModelNetMap("passenger/v1/route/playVideo", this.netGroup)
        map.put("orderUuid", orderUuid)
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<ExpressVideoEntity> {
            override fun onStart(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

            override fun onSuccess(message: String, statusCode: Int, body: ExpressVideoEntity?, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // A non-200 reply is passed to onError, so the view's failure handler covers both
                // server and transport errors.
                if (statusCode == 200) {
                    TLog.d("t3log_ongoing_DalraVanGoingPresenter", "playVideo -> success -> playVideoView")
                    if (this@DalraVanGoingPresenter.view != null) {
                        this@DalraVanGoingPresenter.view!!.playVideoView(body)
                    }
                } else {
                    onError(message, statusCode, msg)
                }

            }

            override fun onError(message: String, statusCode: Int, errorMsg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                logDefault("t3log_ongoing_DalraVanGoingPresenter", "playVideo -> fail -> playVideoViewFail, [errorCode] : " + statusCode)
                if (this@DalraVanGoingPresenter.view != null) {
                    this@DalraVanGoingPresenter.view!!.playVideoViewFail(errorMsg, false)
                }

            }

            override fun onComplete(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

        })
    }

    /**
     * Names the router service this presenter subscribes to; responseByRouter only handles events
     * whose classify is this same class.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return arrayOf(IExpressArouterService::class.java)
    }

    /**
     * Seeds HomeManager's car at the order origin if it has none, then replaces any running fare
     * timer with a new 8-second periodic RealtimeFareLoader. Calling it twice keeps a single fare
     * timer in the field.
     */
    fun startFareTimer() {
        if (HomeManager.getInstance().car == null) {
            // With no order detail loaded, the origin comes from the empty entity that
            // ensureOrderDetail creates.
            HomeManager.getInstance().car = CarVO(T3LatLng(this.ensureOrderDetail().originLat, this.ensureOrderDetail().originLng), this.carType, "")
        }

        // Must come before the new assignment; otherwise the earlier timer would lose its only
        // reference here and could not be disposed.
        cancelFareTimer()
        this.fareTimer = TimerObserver.periodicNow(8, TimeUnit.SECONDS, RealtimeFareLoader(this))
        if (this.apiLevel >= 400) {
            TimerObserver.delayed(1, TimeUnit.SECONDS, PresenterTickListener(this))
        }
    }

    /**
     * Lazy getter: the first call creates the store, and later calls return the same instance.
     */
    fun ensurePrefStore(): PreferenceStore {
        this.prefStore = this.prefStore ?: PreferenceStore()
        return this.prefStore!!
    }

    /**
     * Runs the GuardState check before and after super.onCreate, then registers the push handlers.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(owner)
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // Each type gets its own T3MsgProtocol and its own SocketPushHandler, all under
        // protocolId. With the four listed types that makes four registrations, and onDestroy
        // removes them together by that id.
        for (type in this.msgTypes) {
            PushMsgManager.getInstance().register(T3MsgProtocol(1, this.protocolId, type, SocketPushHandler(this)))
        }

    }

    /**
     * Also annotated for lifecycle observers, so it runs for ON_DESTROY through either the
     * override or the annotation path.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // After super, both timers stop and every push registration under protocolId is removed,
        // so no timer or push handler keeps calling back into this presenter.
        super.onDestroy(owner)
        this.cancelTimers()
        PushMsgManager.getInstance().unRegister(this.protocolId)

    }

    /**
     * Only stops the timers; push registrations stay until onDestroy. Nothing in this method
     * restarts the timers, so startFareTimer and startPollTimer must be called again to resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onPause(owner)
        this.cancelTimers()
    }

    /**
     * Looks up nearby places of the given poiTypes around latLng and hands the results to an
     * OrderSelectDrinkAction built from this presenter and that point.
     */
    @SuppressLint("CheckResult")
    fun handleAMapSearchPoi(latLng: T3LatLng, poiTypes: String?) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "handleAMapSearchPoiAndOrderSelectDrink, [poiTypes] : " + poiTypes)
        // Resolved once; later calls reuse the cached service.
        if (this.locationService == null) {
            this.locationService = ARouter.getInstance().navigation(ILocationRouterService::class.java)
        }

        // The keyword is empty and the radius argument is 300, so the search relies on poiTypes
        // and the centre point alone.
        this.locationService!!.searchNearbyAddresses("", poiTypes, latLng, 300, OrderSelectDrinkAction(this, latLng))
    }

    /**
     * Restarts the carpool poll. The poll runs only for new carpool lines; for any other order the
     * old timer is cancelled and nothing replaces it.
     */
    fun startPollTimer(carpoolListener: CarPoolListener?) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Cancelling first keeps at most one poll timer in the field, even when this is called
        // several times.
        this.cancelPollTimer()
        if (ExpressOrderUtils.isNewCarPoolLine(this.ensureOrderDetail())) {
            // With a listener, points are fetched right away, before the periodic timer is
            // created.
            if (carpoolListener != null) {
                this.getCarPoolPoints(carpoolListener)
            }

            // The interval comes from preferences under "carpoolingStatusPullInterval" and
            // defaults to 20 when the key is missing.
            val pullInterval = ensurePrefStore().getInt("carpoolingStatusPullInterval", 20)
            // The first argument is 0 without a listener and the interval with one; the second is
            // always the interval. With the default 20 and a listener, the call is (20, 20);
            // without one it is (0, 20).
            this.pollTimer = TimerObserver.periodic(if (carpoolListener == null) 0L else pullInterval!!.toLong(), pullInterval!!.toLong(), TimeUnit.SECONDS, TimeTickListener(this))
            // Same apiLevel rule as in startFareTimer: at 400 or more, a one-shot callback is
            // scheduled one second later.
            if (this.apiLevel >= 400) {
                TimerObserver.delayed(1, TimeUnit.SECONDS, PresenterTimeoutCallback(this))
            }
        }

    }

    /**
     * Sends the drink answer, keyed by the route plan id under "orderUUID". On status 200 with a
     * view present, the drink banner is always cleared. When isDrink is true, the fragment's
     * context is also used to open GalvaRelDialog for the same id. Failures show errorMsg as a
     * toast.
     */
    fun reportDrink(isDrink: Boolean) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        TLog.d("t3log_ongoing_DalraVanGoingPresenter", "reportDrink -> passenger/v1/drinkReport, isDrink : $isDrink")
        // Same netGroup as the other requests of this presenter.
        val map = ModelNetMap("passenger/v1/drinkReport", this.netGroup)
        map.put("orderUUID", this.ensureRoutePlanUuid())
        map.put("isDrink", isDrink)
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<String> {
            override fun onStart(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

            override fun onSuccess(message: String, statusCode: Int, body: String?, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (statusCode == 200) {
                    TLog.d("t3log_ongoing_DalraVanGoingPresenter", "reportDrink -> success -> showDrinkSafeBanner")
                    if (this@DalraVanGoingPresenter.view != null) {
                        // Runs for both answers, true and false.
                        this@DalraVanGoingPresenter.view!!.showDrinkSafeBanner(null)
                        if (isDrink) {
                            // The view is the fragment itself; it is typed as Fragment here so its
                            // context can be read.
                            val fragment: Fragment = this@DalraVanGoingPresenter.view!!
                            if (GuardState.callback != null) {
                                if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                                    GuardState.callback?.report(arrayOf(1))
                                } else {
                                    synchronized(GuardState.lock) {
                                        GuardState.callback = null
                                    }
                                }
                            }
                            // The id is read again at reply time, so it is the one the dialog
                            // receives.
                            val orderUuid = this@DalraVanGoingPresenter.ensureRoutePlanUuid()
                            if (GuardState.callback != null) {
                                if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                                    GuardState.callback?.report(arrayOf(1))
                                } else {
                                    synchronized(GuardState.lock) {
                                        GuardState.callback = null
                                    }
                                }
                            }
                            TLog.d("t3log_ongoing_DalraVanGoingFragment", "showGalvaRelDialog.")
                            // The dialog is skipped when the fragment has no context, for example
                            // when it is detached.
                            if (fragment.context != null) {
                                GalvaRelDialog.startDialog(fragment.context!!, orderUuid)
                            }
                        }

                    }
                } else {
                    // Non-200 replies reach the toast with the server's msg as errorMsg.
                    onError(message, statusCode, msg)
                }

            }

            override fun onError(message: String, statusCode: Int, errorMsg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                TLog.d("t3log_ongoing_DalraVanGoingPresenter", "reportDrink -> fail, [errorCode] : $statusCode")
                // The toast is the only failure feedback; the banner and the dialog are left
                // alone.
                ToastUtils.showShortText(errorMsg)
            }

            override fun onComplete(message: String) {
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }

        })
    }

    /**
     * Handles router events only when the view and body exist, the source class is
     * IExpressArouterService and the key is "KEY_XIN_GE_PUSH_OTHER_HANDLE". The body is parsed as
     * a PushContentInfo, and it is used only if its order key matches routePlanUuid. Then the
     * message is taken from PushJumpManager and handled by push type.
     */
    override fun responseByRouter(classify: Class<*>, eventBody: RouterBody?) {
        if (GuardState.callback != null) {
            if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (this.view != null && eventBody != null) {
            val eventKey = eventBody.eventKey
            if (classify === IExpressArouterService::class.java && StringUtils.isEqual(eventKey, "KEY_XIN_GE_PUSH_OTHER_HANDLE")) {
                // If the body cannot be parsed into PushContentInfo, null is returned and the
                // method ends on the next check.
                val pushContentInfo = JsonUtils2.fromJson(eventBody.eventBody as String?, PushContentInfo::class.java)
                if (pushContentInfo == null) {
                    return
                }
                // Pushes for other orders are ignored. The comparison uses the field as it stands,
                // so it never falls back to HomeManager's order id.
                if (!StringUtils.isEqual(this.routePlanUuid, PushJumpManager.getInstance().getOrderKey(pushContentInfo))) {
                    return
                }

                val pushJumpManager = PushJumpManager.getInstance()
                if (GuardState.callback != null) {
                    if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                        GuardState.callback?.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // takeMessage runs under PushJumpManager's own lock, so it is removed under the
                // same key that getOrderKey gives for this push.
                synchronized(pushJumpManager.lock) {
                    if (pushContentInfo != null) {
                        pushJumpManager.takeMessage(pushJumpManager.getOrderKey(pushContentInfo), pushContentInfo.getType())
                    }
                }
                val pushType = pushContentInfo.getType()
                TLog.d("t3log_ongoing_DalraVanGoingPresenter", "responseByRouter, [eventKey] : $eventKey, [pushType] : $pushType")
                // Types 14 and 17 re-query route alarm info with the dialog allowed, and type 19
                // runs a PushInfoTask on the main executor. For example, type 17 goes to
                // getPathOffsetExceptionStop(true), while type 5 is only taken and nothing else
                // happens.
                if (pushType != 14 && pushType != 17) {
                    if (pushType == 19) {
                        ThreadPools.getInstance().getMainExecutor().execute(PushInfoTask(this, pushContentInfo))
                    }

                } else {
                    this.getPathOffsetExceptionStop(true)
                }
            }

        }

    }

    /**
     * Companion fields are shared by every presenter instance, not kept per screen.
     */
    companion object {
        var startTime: Long = 0
        var endTime: Long = 0

        /** Time of the last pass-point order-detail request, shared by all ongoing pages. */
        var lastOrderDetailTime: Long = 0

        /** Time of the last drink-POI lookup, shared by all ongoing pages. */
        var lastLocateTime: Long = 0

        @JvmStatic
        fun prefStoreOf(presenter: DalraVanGoingPresenter): PreferenceStore {
            if (GuardState.callback != null) {
                if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                    GuardState.callback?.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return presenter.ensurePrefStore()
        }

        /**
         * Static entry to handleAMapSearchPoi, which runs its own GuardState check as well, so the
         * check happens twice on this path.
         */
        @JvmStatic
        fun handleAMapSearchPoiOf(presenter: DalraVanGoingPresenter, latLng: T3LatLng, poiTypes: String?) {
            if (GuardState.callback != null) {
                if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                    GuardState.callback?.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            presenter.handleAMapSearchPoi(latLng, poiTypes)
        }

        /**
         * Returns mapProvider as it is, which may be null, since nothing in this class assigns it.
         */
        @JvmStatic
        fun mapProviderOf(presenter: DalraVanGoingPresenter): ISctxMapProvider? {
            if (GuardState.callback != null) {
                if (GuardState.state == "0" || GuardState.state == "1" || GuardState.state == "2" || GuardState.state == "3" || GuardState.state == "4") {
                    GuardState.callback?.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return presenter.mapProvider
        }
    }
}
