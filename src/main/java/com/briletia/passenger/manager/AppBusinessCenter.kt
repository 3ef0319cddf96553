/*
 * A process-wide singleton that reacts to login and logout router events, to network errors sent
 * through the event bus with tag 401, and to the config update callback. When complete() runs,
 * entries are read from the "dictionaryList" config of T3UpgradeManager as a JSON string. Each
 * entry is copied into PreferenceStore, into SwitchConfig, or into a separate dsbridge
 * SharedPreferences file. Each setter reads dictionaryList again and catches its own exceptions,
 * so one bad key does not stop the keys after it. Most entry points first run defaultRequest,
 * which checks ProtectState.
 */
package com.briletia.passenger.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.annotation.Subscribe
import com.t3.upgrade.T3UpgradeManager
import com.t3.upgrade.callback.IConfigUpdateListener
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.router.IChatRouterService
import com.briletia.passenger.service.router.IExpressArouterService
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.service.router.IMemberRouterService

import guard.ProtectState
import f.j.init.AppContext
import app.router.RouteSubscriber
import app.router.RouterBody
import app.router.Router
import app.error.EventBus
import app.common.ActivityStack
import app.common.DeviceInfo
import app.net.callback.NetError
import app.callback2.ServiceRouter
import app.callback2.SwitchConfig
import app.util2.JsonUtils2
import app.util2.PreferenceStore
import push.message.PushMsgManager
import app.util.CommonHelper
import app.log.logDefault
import app.log.logErrorStack

import org.json.JSONObject

/**
 * The constructor is private, so the object comes only from instance below, which keeps the init
 * registration to one subscriber per process.
 */
class AppBusinessCenter private constructor() : RouteSubscriber,
    IConfigUpdateListener {
    /**
     * 构造函数
     */
    init {
        // Registration happens during construction, so router and event bus callbacks can arrive
        // as soon as instance is first read.
        Router.register(this)
        EventBus.register(this)
    }

    // 检查保护状态：模式为 "0"~"4" 时上报，否则清除上报器
    private fun defaultRequest() {
        // Runs at the start of almost every entry point, so this check repeats on each router
        // event, network error, config callback and create call.
        if (ProtectState.reporter != null) {
            when (ProtectState.mode) {
                "0", "1", "2", "3", "4" -> ProtectState.reporter!!.report(arrayOf(1))
                else -> synchronized(ProtectState.lock) {
                    ProtectState.reporter = null
                }
            }
        }
    }

    /**
     * 获取模块路由
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        // ILoginRouterService is the only route class declared here; responseByRouter still checks
        // className itself before it acts.
        defaultRequest()
        return arrayOf(ILoginRouterService::class.java)
    }

    /**
     * 回应路由
     *
     * @param className
     * @param body
     */
    override fun responseByRouter(className: Class<*>, body: RouterBody?) {
        defaultRequest()
        // Bodies that are null, or that were posted for another class, are ignored; eventKey must
        // match exactly, so any other key does nothing.
        if (ILoginRouterService::class.java == className && body != null) {
            if (body.eventKey == "LOGIN_SUCCESS") {
                // On login the steps run in this order: tracking login with the token from
                // ServiceRouter, then the push connection, then two HOME_UI_EVENT posts to the
                // home service, first with 25 and then with 1111.
                TrackDataAPI.instance().login(ServiceRouter.getLoginToken())
                PushMsgManager.getInstance().connect()
                Router.post(
                    IHomeRouterService::class.java,
                    RouterBody("HOME_UI_EVENT", HomeUIEvent(25))
                )
                Router.post(
                    IHomeRouterService::class.java,
                    RouterBody("HOME_UI_EVENT", HomeUIEvent(1111))
                )
            } else if (body.eventKey == "LOGOUT_SUCCESS") {
                // Logout mirrors login for tracking and push, then resets the home screen and
                // opens the service center, but only if ARouter resolves the home service.
                TrackDataAPI.instance().logout()
                PushMsgManager.getInstance().disconnect()
                ARouter.getInstance().navigation(IHomeRouterService::class.java)?.run {
                    //重置首页
                    refreshHome()
                    openServiceCenter()
                }
                // Each navigation lookup may return null; the safe calls skip that step without
                // error instead of stopping the rest of the logout handling.
                val businessArouterService =
                    ARouter.getInstance().navigation(
                        IBusinessArouterService::class.java
                    )
                businessArouterService?.clearHistory()

                // The chat service is started with the application context from AppContext, not
                // with an activity.
                val chatService = ARouter.getInstance().navigation(IChatRouterService::class.java)
                chatService?.startChatService(AppContext.get())
            }
        }
    }

    @Keep
    @Subscribe(tag = 401)
    fun onTokenInvalid(e: NetError) {
        defaultRequest()
        val errorCode = e.code
        // Codes 4018 and 10011 always go to the re-login route. Any other code takes the branch
        // below: for example, code 500 with a non-login, non-main screen on top opens
        // /app_main/home and then sets privacy accepted.
        if (4018 == errorCode ||
            10011 == errorCode
        ) {
            //强制重新登录
            CommonHelper.navigateTo("/login_valid/home")
        } else {
            val activity: Activity? = ActivityStack.getTopActivity()
            // When the login screen is already on top nothing else happens, so privacy is not
            // marked as accepted either.
            if (activity is T3LoginActivity) {
                return
            }
            // A null top activity also passes this check, so with no activity on the stack the
            // main route is still opened.
            if (activity !is MainActivity) {
                CommonHelper.navigateTo("/app_main/home")
            }
            // Runs whether or not the main route was opened, as long as the login screen is not on
            // top.
            ARouter.getInstance().navigation(ILoginRouterService::class.java)?.setPrivacyAccepted(true)
        }
    }


    companion object {
        private const val TAG = "AppBusinessCenter"

        @Volatile
        private var sBusinessCenter: AppBusinessCenter? = null

        /**
         * The type is nullable, but the getter assigns the field before returning, so in this code
         * it never returns null.
         */
        @JvmStatic
        val instance: AppBusinessCenter?
            get() {
                if (null == sBusinessCenter) {
                    synchronized(AppBusinessCenter::class.java) {
                        if (null == sBusinessCenter) {
                            sBusinessCenter = AppBusinessCenter()
                        }
                    }
                }
                return sBusinessCenter
            }
    }

    /**
     * Each call below stands alone, and a failure inside one is logged without skipping the rest.
     * defaultRequest runs here and again inside replaceMsg and complianceTips.
     */
    override fun complete() {
        defaultRequest()
        setSwitchInfo()
        setSwitchInfo2()
        //2）dsbridge白名单
        setDsbridgeWhiteListConfig()

        replaceMsg()

        complianceTips()

        getTrackPolicyConfig()
        getLocationConfig()

        getFilterBCI()

        getNoPwdPayConfig()

        getFastScreenCardUp()
        getMiniProgramPath()//获取扫一扫白名单
        getScanWhiteList()

        getPoiTypeSearchConfig()

        //h5跳转白名单
        setWebOpenSchemaWhiteList()
        setWebOpenSchemaBlackList()
        //Deeplink白名单
        setDeeplinkWebWhitelist()
        setHomeCarRequestPollingTime()
        //设置高德定位请求间隔时间
        setAMapLocationInterval()
        setActiveLogUploadWhiteList()
        //设置路线状态接口的请求时间
        setRequestRouteStatusInterval()
        setHomeCarMoveDurationTime()
        //设置拼车配置状态的接口的请求时间
        setCarpoolingStatusPullInterval()
        //请求的城市名称字母排序
        setCityNameAlphabet()
    }

    /**
     * Only a positive value is stored; zero or a negative value leaves the interval already in
     * PreferenceStore as it was.
     */
    private fun setAMapLocationInterval() {
        try {
            val aMapLocationInterval = JsonUtils2.getJsonLong(dictionaryList, "aMapLocationInterval")
            if (aMapLocationInterval > 0) {
                PreferenceStore(AppContext.get())
                        .putLong("aMapLocationInterval", aMapLocationInterval)
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setActiveLogUploadWhiteList() {
        try {
            val minVersion = JsonUtils2.getJsonLong(dictionaryList, "activeLogUploadMinVersion")
            // Written on every call, so a flag set to true earlier can go back to false. Example:
            // min version 120 with version code 118 gives false, and a min version of 0 gives
            // false for any version code.
            PreferenceStore(AppContext.get()).putBoolean("activeLogUploadEnabled", minVersion > 0 && DeviceInfo.getVersionCode() >= minVersion)
        } catch (e: Exception) {
            e.printStackTrace()
            logErrorStack(TAG, e)
        }
    }

    private fun setRequestRouteStatusInterval() {
        try {
            // Same positive-only rule as the location interval: a time of 0 or less keeps the
            // previous stored value.
            val time = JsonUtils2.getJsonInt(dictionaryList, "requestRouteStatusInterval")
            if (time > 0) {
                PreferenceStore(AppContext.get()).putInt(
                    "requestRouteStatusInterval",
                    time
                )
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setHomeCarMoveDurationTime() {
        try {
            // Stored only when greater than zero; otherwise the earlier preference value stays in
            // place.
            val time = JsonUtils2.getJsonInt(dictionaryList, "homeCarMoveDurationTime")
            if (time > 0) {
                PreferenceStore(AppContext.get()).putInt(
                    "homeCarMoveDurationTime",
                    time
                )
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setCarpoolingStatusPullInterval() {
        try {
            // A non-positive interval is ignored, so readers keep whatever interval was saved
            // before.
            val interval = JsonUtils2.getJsonInt(dictionaryList, "carpoolingStatusPullInterval")
            if (interval > 0) {
                PreferenceStore(AppContext.get()).putInt(
                    "carpoolingStatusPullInterval",
                    interval
                )
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setHomeCarRequestPollingTime() {
        try {
            val config = dictionaryList
            // Read as a Long and stored with putLong, unlike the Int-based intervals above; values
            // of zero or less are skipped.
            val time = JsonUtils2.getJsonLong(dictionaryList, "homeCarRequestPollingTime")
            if (time > 0) {
                PreferenceStore(AppContext.get()).putLong(
                    "homeCarRequestPollingTime",
                    time
                )
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setCityNameAlphabet() {
        try {
            var cityNameAlphabet =
                    JsonUtils2.getJsonString(dictionaryList, "cityNameAlphabet")
            // Null or empty becomes "", so the key is always overwritten and an old value cannot
            // survive a config that drops it; this also means the !! below never meets null.
            if (TextUtils.isEmpty(cityNameAlphabet)) {
                cityNameAlphabet = ""
            }
            PreferenceStore(AppContext.get()).putString(
                "cityNameAlphabet",
                cityNameAlphabet!!
            )
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setWebOpenSchemaBlackList() {
        try {
            var whiteList =
                    JsonUtils2.getJsonString(dictionaryList, "WebOpenSchemaBlackList")
            // Same normalisation as the city alphabet: a missing entry clears the stored list to
            // "" instead of leaving the previous one.
            if (TextUtils.isEmpty(whiteList)) {
                whiteList = ""
            }
            PreferenceStore(AppContext.get()).putString("WebOpenSchemaBlackList", whiteList!!)
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setWebOpenSchemaWhiteList() {
        try {
            var whiteList =
                JsonUtils2.getJsonString(dictionaryList, "WebOpenSchemaWhiteList")
            // A missing or empty entry stores "", replacing any earlier list.
            if (TextUtils.isEmpty(whiteList)) {
                whiteList = ""
            }
            PreferenceStore(AppContext.get()).putString("WebOpenSchemaWhiteList", whiteList!!)
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setDeeplinkWebWhitelist() {
        try {
            var whiteList = JsonUtils2.getJsonString(dictionaryList, "deeplinkWebWhitelist")
            // Null or empty is written as "", so the stored list always follows the latest config.
            if (TextUtils.isEmpty(whiteList)) {
                whiteList = ""
            }

            PreferenceStore(AppContext.get()).putString("deeplinkWebWhitelist", whiteList!!)
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getMiniProgramPath() {
        try {
            var miniProgramPath = JsonUtils2.getJsonString(dictionaryList, "miniProgramPath")
            // Missing or empty config clears the stored path to "".
            if (TextUtils.isEmpty(miniProgramPath)) {
                miniProgramPath = ""
            }

            PreferenceStore(AppContext.get()).putString("miniProgramPath", miniProgramPath!!)
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    /**
     * Public, unlike the other setters. It uses the elvis operator, so null is stored as "", while
     * an empty string is stored as it is.
     */
    fun getScanWhiteList() {
        try {
            val scanWhiteList = JsonUtils2.getJsonString(
                dictionaryList,
                "scanWhiteList"
            )
            PreferenceStore(AppContext.get()).putString(
                "scanWhiteList",
                scanWhiteList ?: ""
            )
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setDsbridgeWhiteListConfig() {
        //动态配置
        try {
            // Returns before writing anything when the entry is null, so the previous list in the
            // dsbridge file is kept.
            val bridgeWhiteList: Any? =
                JsonUtils2.getJsonString(dictionaryList, "dsbridgeWhiteListConfig")
                    ?: return
            // The string is passed through JsonUtils2.toJson again before storing, and an empty
            // result also returns without writing.
            val jsonArrayStr = JsonUtils2.toJson(bridgeWhiteList)
            if (TextUtils.isEmpty(jsonArrayStr)) { //容错处理
                return
            }
            // Stored in its own "preference.dsbridge" file rather than PreferenceStore; apply()
            // writes to disk asynchronously.
            val preferenceStore = AppContext.get().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE)
            preferenceStore.edit().putString("dsbridgeWhiteListConfig", jsonArrayStr).apply()
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setSwitchInfo() {
        try {
            val switchInfo =
                JsonUtils2.getJsonString(dictionaryList, "switchInfo")
            // A null entry throws at the !!, which the catch logs, leaving SwitchConfig.switchInfo
            // with its previous value.
            SwitchConfig.switchInfo = switchInfo!!
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun setSwitchInfo2() {
        try {
            var switchInfo2 = JsonUtils2.getJsonString(dictionaryList, "switchInfo2")
            // Logs the raw value before normalisation, so a null entry shows as "null" here but is
            // stored as "".
            logDefault(TAG, "setSwitchInfo2=" + switchInfo2)
            if (TextUtils.isEmpty(switchInfo2)) {
                switchInfo2 = ""
            }
            SwitchConfig.switchInfo2 = switchInfo2!!
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    //替换普通消息
    private fun replaceMsg() {
        defaultRequest()
        try {
            val replaceMsgJsonStr =
                JsonUtils2.getJsonString(dictionaryList, "replaceMsg")
            // A null entry throws at the !! and is caught, so the "replaceMsg" key keeps its old
            // value.
            PreferenceStore(AppContext.get()).putString(
                "replaceMsg",
                replaceMsgJsonStr!!
            )
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    //获取并设置合规策略
    private fun complianceTips() {
        defaultRequest()
        try {
            val complianceTipsJsonStr =
                JsonUtils2.getJsonString(dictionaryList, "complianceTips")
            PreferenceStore(AppContext.get()).putString(
                "complianceTips",
                complianceTipsJsonStr!!
            )
        } catch (e: Exception) {
            // On any failure, including a null entry, complianceTips is reset to "" rather than
            // left as it was, unlike the other setters.
            PreferenceStore(AppContext.get()).putString("complianceTips", "")
            logErrorStack(TAG, e)
        }
    }

    private fun getFastScreenCardUp() {
        try {
            val jsonStr = dictionaryList
            // Parses dictionaryList with JSONObject directly. Invalid JSON, a missing key or a
            // non-boolean value all give false here, so false is written in those cases.
            val fastScreenCardUp: Boolean? = try {
                JSONObject(jsonStr).getBoolean("FastScreenCardUp")
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (fastScreenCardUp != null) {
                PreferenceStore().putBoolean(
                    "FastScreenCardUp",
                    fastScreenCardUp
                )
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getPoiTypeSearchConfig() {
        try {
            val jsonStr = dictionaryList
            // A null entry throws at the !! below and is caught, so nothing is written for this
            // key.
            val jsonObject = JsonUtils2.getJsonString(jsonStr, "poiTypeSearchConfig")
            PreferenceStore(AppContext.get()).putString(
                "poiTypeSearchConfig",
                jsonObject!!
            )
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getNoPwdPayConfig() {
        try {
            val jsonStr = dictionaryList
            // The config key "pollingConfig" is read here; null or empty is stored as "".
            var specialCodeList = JsonUtils2.getJsonString(jsonStr, "pollingConfig")
            if (TextUtils.isEmpty(specialCodeList)) {
                specialCodeList = ""
            }
            PreferenceStore(AppContext.get()).putString(
                "pollingConfig",
                specialCodeList!!
            )
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getFilterBCI() {
        try {
            val jsonStr = dictionaryList
            val filterBCI = JsonUtils2.getJsonString(jsonStr, "filter_BCI")
            // Only a non-empty value is written, and under "filterBCI" rather than the config key
            // "filter_BCI"; an empty entry keeps the old value.
            if (!TextUtils.isEmpty(filterBCI)) {
                PreferenceStore(AppContext.get()).putString("filterBCI", filterBCI!!)
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getLocationConfig() {
        try {
            val jsonStr = dictionaryList
            val toUserLocation = JsonUtils2.getJsonString(jsonStr, "toUserLocation")
            // Written only when non-empty; otherwise the earlier "toUserLocation" stays.
            if (!TextUtils.isEmpty(toUserLocation)) {
                PreferenceStore(AppContext.get()).putString("toUserLocation", toUserLocation!!)
            }
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private fun getTrackPolicyConfig() {
        try {
            val jsonStr = dictionaryList
            val trackPolicyConfig = JsonUtils2.getJsonString(jsonStr, "TrackPolicy")
            // The config key "TrackPolicy" is stored as "TrackPolicyConfig"; a null value throws
            // and is caught, so nothing is written.
            PreferenceStore(AppContext.get()).putString("TrackPolicyConfig", trackPolicyConfig!!)
        } catch (e: Exception) {
            logErrorStack(TAG, e)
        }
    }

    private val dictionaryList: String
        get() {
            // Computed again on every read: it fetches the config map and serialises it each time,
            // so complete() repeats this once per setter. A null result from toJson throws at the
            // !!, and each caller's catch absorbs it.
            val cfgMap = T3UpgradeManager.getInstance().getConfigWithKey("dictionaryList")
            return JsonUtils2.toJson(cfgMap)!!
        }

    fun create() {
        defaultRequest()
        // Both lookups discard their results; only the ARouter navigation calls themselves take
        // place.
        ARouter.getInstance().navigation(
            IExpressArouterService::class.java
        )
        ARouter.getInstance().navigation(
                        IMemberRouterService::class.java
        )
    }
}
