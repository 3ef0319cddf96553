/*
 * Presenter for the side menu that keeps the menu fragment's login state, user profile, activity
 * side bars and account balance in step with router events. onStart shows either the logged-out
 * state or the user's profile, and responseByRouter reacts to city changes, login, logout and home
 * UI events by calling the refresh, balance and profile methods below. Side bars are loaded per
 * city code: lastCityCode suppresses repeat requests, and a cache held in PassengerUtils, keyed by
 * city code, can answer without the network. Each successful side-bar result also replaces
 * HomeManager's config and posts a coupon-center refresh to the home router.
 */
package com.briletia.passenger.home.menu

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.ActivityListEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.ActivityBalanceEntity
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.service.router.IChatRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import app.router.Router
import app.router.RouterBody
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.home.HomeManager
import app.threading.ThreadPools
import app.util2.PassengerUtils
import app.util2.JsonUtils2 as JsonUtils
import app.home.menu.MenuFragment
import app.home.menu.MenuStateCallback
import app.log.logDefault
import app.log.logWithDefaultType
import javax.inject.Inject

/**
 * The injected fragment is force-unwrapped, so constructing with null throws a
 * NullPointerException.
 */
class MenuPresenter @Inject constructor(menuFragment: MenuFragment?) :
    BasePresenter<MenuFragment>(menuFragment!!) {
    /**
     * Resolved through ARouter once at construction; supplies the current UserInfo and the
     * certification check.
     */
    val userCenterService: IUserCenterArouterService =
        ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
    /**
     * Assigned in the init block at the end of the class; refreshSideBars writes each side-bar
     * configMap into it.
     */
    private val configManager: HomeManager

    //上次请求侧边栏时的城市code
    private var lastCityCode: String? = null
    /**
     * Ensures the chat window is shown at most once per presenter instance; it is read and set on
     * a pool thread in bindUserInfo.
     */
    private var chatInitialized = false
    /**
     * responseByRouter branches on exactly these three router service classes.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        return arrayOf(
            IMapArouterService::class.java,
            ILoginRouterService::class.java,
            IHomeRouterService::class.java
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // When logged out but the view is null, control falls to the else branch, and bindUserInfo
        // then returns early on the null view.
        if (!ServiceRouter.isLoggedIn() && null != view) {
            view?.showUnLoginState()
        } else {
            bindUserInfo(userCenterService.userInfo)
        }
    }

    override fun responseByRouter(clz: Class<*>, routeBody: RouterBody?) {
        // Events are dispatched first by source class, then by event key; nothing is done without
        // a view or body.
        if (null == view || null == routeBody) {
            return
        }
        if (IMapArouterService::class.java == clz) {
            if ("MAP_CITY_CHANGED" == routeBody.eventKey) {
                refreshSideBars(false)
            }
        } else if (ILoginRouterService::class.java == clz) {
            if ("LOGOUT_SUCCESS" == routeBody.eventKey) {
                Router.post(
                    IHomeRouterService::class.java, RouterBody(
                        "HOME_UI_EVENT",
                        HomeUIEvent(1111)
                    )
                )
                view?.showUnLoginState()
            }
            // A forced refresh skips both the same-city check and the cache, so side bars are
            // always requested again after login.
            if ("LOGIN_SUCCESS" == routeBody.eventKey) {
                bindUserInfo(userCenterService.userInfo)
                refreshSideBars(true)
                loadAccountBalance()
            }
        } else if (IHomeRouterService::class.java == clz) {
            if ("HOME_UI_EVENT" == routeBody.eventKey) {
                // An unchecked cast: a body under this key that is not a HomeUIEvent throws
                // ClassCastException.
                val homeUIEvent = (routeBody.eventBody) as HomeUIEvent
                if (homeUIEvent.type == 1) {
                    loadAccountBalance()
                    refreshSideBars(false)
                } else if (homeUIEvent.type == 25) {
                    userCenterService.checkCertification(MenuStateCallback(this))
                }
            }
        }
    }

    //获取侧边栏信息
    fun refreshSideBars(forceRefresh: Boolean) {
        val currentLocation = LocationStore.getUserCurrentLocation()
        logDefault(
            "MenuPresenter", "getSideBars(" + getLastCityCode(this) + ")->forceRefresh:" + forceRefresh
        )
        // Skips the request when not forced and the city is unchanged, e.g. lastCityCode "A" and
        // current adCode "A" returns here; an empty or null lastCityCode never skips.
        if (!forceRefresh && (!TextUtils.isEmpty(lastCityCode) && lastCityCode == currentLocation.adCode)) {
            return
        }
        // Recorded before the request so further non-forced calls for the same city return early;
        // onError resets it so the next call retries.
        this.lastCityCode = currentLocation.adCode
        // Captured now so the cache is keyed by the city that was requested, even if the location
        // changes before the response.
        val requestCityCode = currentLocation.adCode

        val callback =
            object : NetCallback<ActivityListEntity> {
                override fun onStart(t: String) {
                }

                override fun onSuccess(t: String, code: Int, data: ActivityListEntity?, msg: String) {
                    val activityListEntity =
                        data
                    // Anything short of code 200, a live view and a non-empty list is routed to
                    // onError, which clears lastCityCode.
                    if (code == 200 &&
                        null != view &&
                        null != activityListEntity &&
                        null != activityListEntity.list &&
                        !activityListEntity.list!!.isEmpty()
                    ) {
                        logDefault(
                            "MenuPresenter",
                            "getSideBars(" + getLastCityCode(this@MenuPresenter) + ")->onSuccess:" + t + "-" + JsonUtils.toJson(
                                activityListEntity
                            )
                        )
                        this@MenuPresenter.view?.updateSideBars(activityListEntity.list)
                        // Results served from the cache carry the tag "cache" and are not written
                        // back; only network results update the shared cache.
                        if (!"cache".equals(t, ignoreCase = true)) {
                            PassengerUtils.cachedText =
                                requestCityCode
                            PassengerUtils.activityListEntity =
                                activityListEntity
                        }
                        // Runs for cache hits as well as network results, so the config always
                        // follows the side bars shown.
                        configManager.config = activityListEntity.configMap
                        Router.post(
                            IHomeRouterService::class.java, RouterBody(
                                "REFRESH_SHOW_COUPON_CENTER_ENTER",
                                ""
                            )
                        )
                    } else {
                        onError(t, code, msg)
                    }
                }

                override fun onError(t: String, code: Int, msg: String) {
                    // Clearing the code means the next non-forced call for any city issues a fresh
                    // request.
                    lastCityCode = null
                    logDefault(
                        "MenuPresenter",
                        "getSideBars(" + getLastCityCode(this@MenuPresenter) + ")->onError:" + msg
                    )
                }

                override fun onComplete(t: String) {
                }
            }

        //有缓存：返回已缓存数据
        val cacheValueActivityListEntity: ActivityListEntity? =
            if (null == currentLocation.adCode || !currentLocation.adCode.equals(PassengerUtils.cachedText, ignoreCase = true))
                null
            else
                PassengerUtils.activityListEntity
        // A usable cache hit is delivered synchronously through the same callback, so the view
        // updates without a network call.
        if (!forceRefresh &&
            null != cacheValueActivityListEntity &&
            null != cacheValueActivityListEntity.list &&
            !cacheValueActivityListEntity.list!!.isEmpty() &&
            null != cacheValueActivityListEntity.configMap
        ) {
            callback.onSuccess("cache", 200, cacheValueActivityListEntity, "")
            return
        }

        // Both the adCode and the location's cityCode are sent with the request.
        val paramMap = ModelNetMap("common/v3/sideBars", netGroup)
        paramMap["cityCode"] = currentLocation.adCode
        paramMap["locationAmapCityCode"] = currentLocation.cityCode
        NetRequestHandler.getInstance(null).post(paramMap, callback)
    }

    fun loadAccountBalance() {
        // Balance is only requested for logged-in users; otherwise this is a no-op.
        if (!ServiceRouter.isLoggedIn()) return
        val paramMap = ModelNetMap("common/v1/sideAccountInfos", netGroup)
        NetRequestHandler.getInstance(null).post(
            paramMap, object : NetCallback<ActivityBalanceEntity> {
                override fun onStart(t: String) {
                }

                override fun onSuccess(t: String, code: Int, data: ActivityBalanceEntity?, msg: String) {
                    val balanceEntity =
                        data
                    // With the view gone, the response is dropped without logging.
                    if (null != view) {
                        if (code == 200 &&
                            null != balanceEntity
                        ) {
                            this@MenuPresenter.view?.updateAmountData(balanceEntity.amount)
                        } else {
                            onError(t, code, msg)
                        }
                    }
                }

                override fun onError(t: String, code: Int, msg: String) {
                    // Failures are only logged; the displayed amount is left unchanged.
                    logWithDefaultType(javaClass.simpleName, "code:$code   msg:$msg", null, android.util.Log.ERROR)
                }

                override fun onComplete(t: String) {}
            })
    }

    fun bindUserInfo(userInfo: UserInfo?) {
        if (null == view) {
            return
        }
        // The chat service lookup and window display run on a pool thread, and the view is checked
        // again there because it may be gone by then.
        ThreadPools.getInstance().getFixedExecutor().execute(Runnable {
            val chat =
                ARouter.getInstance().navigation(IChatRouterService::class.java)
            if (chat != null && !chatInitialized && null != view) {
                chatInitialized = true
                chat.showChatWindow(view?.activity)
            }
        })
        // A missing memberInfo falls back to grade 1 and a fixed default grade name.
        if (null != userInfo) {
            view?.updateUserProfile(
                userInfo.face,
                userInfo.nickname,
                userInfo.mobile,
                if (userInfo.memberInfo == null) 1 else userInfo.memberInfo.grade,
                if (userInfo.memberInfo == null) "大众会员" else userInfo.memberInfo.gradeName
            )
        }
    }

    companion object {
        /**
         * Used only to put the current lastCityCode into log messages.
         */
        private fun getLastCityCode(presenter: MenuPresenter): String? {
            return presenter.lastCityCode
        }
    }

    init {
        // Runs after the property initializers above, giving configManager its singleton instance.
        configManager = HomeManager.getInstance()
    }
}
