/*
 * Implements the login router service. It keeps the session token, refresh token and user uuid in
 * fields mirrored to stored preferences, opens the login screen, runs one-key and WeChat login,
 * and recovers requests rejected for an expired token. Reads fall back from the in-memory field to
 * the stored preference, and saveCredentials writes all three back together, clearing them when
 * the token is empty. A callback left by queryLoginState is fired once by the next successful
 * saveCredentials. init publishes the static instance that sendRequest uses and registers the
 * EventBus handlers that deliver WeChat results.
 */
package com.briletia.passenger.login

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.annotation.Subscribe
import com.t3.network.common.IModelProtocol
import com.t3.network.common.ModelNetMap
import com.t3.network.common.NetHeader
import com.t3.network.common.NetMethod
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginEntity
import com.briletia.passenger.login.entity.T3TokenErrorInfo
import com.briletia.passenger.service.entity.WeChatInfoEntity
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.reactivex.Observable
import f.j.init.AppContext
import app.callback.ResultCallback
import app.error.EventBus
import app.router.RouterBody
import app.router.Router
import app.common.DeviceInfo
import app.common.MainThread
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.net.callback.NetError
import app.net.client.NetRequestHandler
import app.network.request.RequestRegistry
import app.wx.WeChatHolder
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.ui.loading.BaseLoadingFragment as LoginHost
import app.util2.JsonUtils2 as JsonUtils
import app.util2.ToastUtils
import app.login.LoginActivityLauncher
import app.login.OneKeyLoginInitializer
import app.login.OneKeyLoginTask
import login.callback.OneKeyLoginManager
import login.token.netToken as prefNetToken
import login.token.refreshToken as prefRefreshToken
import login.token.userUUID as prefUserUuid
import login.token.TokenRefreshCallback
import login.token.TokenRefresher
import app.log.LogUtils
import monitor.MethodMonitor
import okhttp3.ResponseBody

/**
 * Exposed to ARouter at this path, which is how getInstance finds it when init has not run.
 */
@Route(path = "/login/service")
class LoginRouterServiceImpl : ILoginRouterService {
    /**
     * Cached session token; null or empty means not logged in, and getUserId reloads it from the
     * stored preference when empty.
     */
    @JvmField var token: String? = null
    /**
     * Refresh token sent by sendRequest, which reloads it from preferences when empty.
     */
    @JvmField var refreshToken: String? = null
    @JvmField var uuid: String? = null
    @JvmField var isNewUser = false
    /**
     * Replaced by each fetchWeChatInfo call and invoked by the EventBus handlers for tags 10001
     * and 10002.
     */
    @JvmField var weChatCallback: ResultCallback<WeChatInfoEntity?>? = null
    /**
     * Looked up lazily through ARouter by getUserToken and kept once found.
     */
    @JvmField var userCenterService: IUserCenterArouterService? = null

    /**
     * 查询登录状态
     * @param callback 回调
     */
    override fun queryLoginState(callback: ResultCallback<Boolean>?) {
        reportInvocation()
        // A non-empty token counts as logged in, so the callback gets true at once.
        if (isAccountBound()) {
            callback?.call(true)
        } else {
            // A null callback leaves any earlier pending callback in place.
            if (callback != null) {
                this.loginCallback = callback
            }
            // The id -999 makes openLoginPage keep loginCallback, so saveCredentials can answer
            // this caller once login succeeds.
            openLoginPage(AppContext.getContext(), -999)
        }
    }

    /**
     * 在主线程执行一键登录初始化
     * @param callback 回调
     */
    override fun requestVerifyCode(appId: String?, fragment: Fragment?, callback: ResultCallback<String>?) {
        reportInvocation()
        // Does nothing unless the fragment is attached and is a BaseLoadingFragment; in that case
        // a null callback throws at the !! below.
        if (fragment != null && fragment.activity != null && fragment.context != null
                && fragment is LoginHost) {
            MainThread.runOnMainThread(OneKeyLoginInitializer(this, appId, callback!!, fragment))
        }
    }

    /**
     * 获取用户uuid
     *
     * @return uuid
     */
    override fun getUserToken(): String? {
        // Returns the user uuid from the field, then the stored preference, then the user center's
        // user info, and an empty string when none yields one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = prefUserUuid
        }
        if (!TextUtils.isEmpty(uuid)) {
            return uuid
        }
        if (userCenterService == null) {
            userCenterService =
                    ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        if (userCenterService == null) {
            return ""
        }
        val userInfo = userCenterService!!.userInfo
        if (userInfo != null) {
            val uuid = userInfo.uuid
            // The user-center uuid is cached in preferences only; the field stays empty until a
            // later call reloads it from there.
            prefUserUuid = uuid ?: ""
            return userInfo.uuid
        }
        return ""
    }

    override fun isLoggedIn(): Boolean {
        reportInvocation()
        // Answers from a new OneKeyLoginManager on each call; no token or session field is
        // consulted.
        return OneKeyLoginManager().isAgreementChecked()
    }

    /**
     * 获取用户token
     * @return token
     */
    override fun getUserId(): String? {
        // Returns the session token, refreshing the field from the stored preference when it is
        // null or empty.
        if (TextUtils.isEmpty(token)) {
            token = prefNetToken
        }
        return token
    }

    /**
     * 获取微信信息
     * @param requestAuth 为true时发起微信授权
     * @param callback 回调
     */
    override fun fetchWeChatInfo(requestAuth: Boolean, callback: ResultCallback<WeChatInfoEntity?>?) {
        reportInvocation()
        // The callback is stored even when requestAuth is false or no request is sent, so a later
        // WeChat event still reaches it.
        this.weChatCallback = callback

        if (requestAuth) {
            // 微信登录
            if (WeChatHolder.wxApi == null) {
                // Throws when WeChatHolder.wxApi has not been created, so it must be set before
                // requesting authorization.
                throw RuntimeException("crateWxApi first")
            }

            if (!WeChatHolder.wxApi!!.isWXAppInstalled) {
                // Without the WeChat app installed the user only sees a toast and no request is
                // sent.
                ToastUtils.showShortText("未安装微信，请先安装微信")
                return
            }

            // send oauth request
            val req = SendAuth.Req()
            // Asks for the WeChat OAuth user-info scope with a fixed state string.
            req.scope = "snsapi_userinfo"
            req.state = "wx_request"
            if (WeChatHolder.wxApi == null) {
                throw RuntimeException("crateWxApi first")
            }
            WeChatHolder.wxApi!!.sendReq(req)
        }
    }

    /**
     * 保存账号信息，token为空时清空
     */
    fun saveCredentials(newToken: String?, newRefreshToken: String?, newUuid: String?) {
        // A null or empty token clears all three values whatever the other arguments are;
        // saveCredentials("", "r", "u") stores an empty refresh token and uuid.
        if (newToken == null || newToken.isEmpty()) {
            token = ""
            refreshToken = ""
            uuid = ""
        } else {
            token = newToken
            refreshToken = newRefreshToken
            uuid = newUuid
            reportInvocation()
            // Delivers the pending queryLoginState callback once and drops it, so a later save
            // does not call it again.
            if (loginCallback != null) {
                loginCallback!!.call(true)
                loginCallback = null
            }
        }
        // Preferences are written in both branches, so clearing also wipes the stored copies.
        prefNetToken = token ?: ""
        prefUserUuid = uuid ?: ""
        prefRefreshToken = refreshToken ?: ""
    }

    /**
     * 启动一键登录
     * @param callback 回调
     */
    override fun fetchLoginToken(callback: ResultCallback<String>) {
        OneKeyLoginManager().startLogin(callback)
    }

    /**
     * 初始化
     * @param context 上下文
     */
    override fun init(context: Context?) {
        reportInvocation()
        // Publishing the instance lets getInstance skip the ARouter lookup, and registering with
        // EventBus connects the @Subscribe WeChat handlers below.
        instance = this
        EventBus.register(this)
    }

    /**
     * token失效时缓存请求，并刷新token；无法刷新时取消全部请求
     * @param protocol 请求协议
     * @param callback 回调
     * @param <T> 数据类型
     */
    override fun <T> sendRequest(
            tag: String?,
            url: String?,
            protocol: IModelProtocol?,
            callback: NetCallback<T>?,
            observable: Observable<ResponseBody>?
    ) {
        reportInvocation()
        reportInvocation()
        // The refresher is shared: each request rejected for its token joins pendingRequests, and
        // only one arriving while no refresh is running starts one.
        val refresher = TokenRefresher.Holder.INSTANCE
        reportInvocation()
        val errorInfo = T3TokenErrorInfo(url, protocol, callback, observable)
        refresher.pendingRequests.add(errorInfo)
        if (!refresher.refreshing) {
            refresher.refreshing = true
            // Throws if no instance was set by init or found through ARouter.
            val impl = getInstance()!!
            if (TextUtils.isEmpty(impl.refreshToken)) {
                impl.refreshToken = prefRefreshToken
            }
            val savedRefreshToken = impl.refreshToken
            // The uuid sent with the refresh comes from ServiceRouter.getLoginToken, not from this
            // class's uuid field.
            val passengerUuid = ServiceRouter.getLoginToken()
            reportInvocation()
            var canRefresh = true
            if (TextUtils.isEmpty(savedRefreshToken)) {
                LogUtils.logDefault("TokenErrorUtils", "param refreshToken is null")
                canRefresh = false
            } else if (TextUtils.isEmpty(passengerUuid)) {
                LogUtils.logDefault("TokenErrorUtils", "param uuid is null")
                canRefresh = false
            }
            // Without both values no refresh is possible, so every registered request fails with
            // code -1004, all request bookkeeping is cleared, a 401 event carrying NetError 4012
            // is posted and the refresher is reset for the next attempt.
            if (!canRefresh) {
                // 无法刷新token，取消所有请求
                for (entry in RequestRegistry.callbacks.entries) {
                    val key = entry.key
                    val value = entry.value
                    value.onError(key, -1004, "请求取消")
                    value.onComplete(key)
                }
                RequestRegistry.compositeDisposable.clear()
                RequestRegistry.pendingRequests.clear()
                RequestRegistry.callbacks.clear()
                EventBus.post(401, NetError(4012, "token invalid"))
                refresher.pendingRequests.clear()
                refresher.refreshing = false
            } else {
                // The refresh call sends an empty token header; TokenRefreshCallback gets the
                // refresher, which still holds the queued requests and the refreshing flag.
                val refreshMap = ModelNetMap(
                        "common/v1/refreshToken", "", NetMethod.POST,
                        NetHeader(false).putHeader("token", "")
                )
                refreshMap.put("refreshToken", savedRefreshToken)
                refreshMap.put("passengerUUID", passengerUuid)
                NetRequestHandler.getInstance(null).request(refreshMap, TokenRefreshCallback(refresher))
            }
        }
    }

    /**
     * 微信登录失败
     * @param exception 异常
     */
    @Subscribe(tag = 10002)
    @Keep
    fun onWeChatLoginFailure(exception: Exception?) {
        reportInvocation()
        // Failures reach the caller as a null result, and only when an exception arrived and a
        // callback is waiting.
        if (exception != null && weChatCallback != null) {
            weChatCallback!!.call(null)
        }
    }

    /**
     * 微信登录成功
     * @param entity 信息实体
     */
    @Subscribe(tag = 10001)
    @Keep
    fun onWeChatLoginSuccess(entity: WeChatInfoEntity?) {
        reportInvocation()
        // Success events with a null entity are dropped, so the caller then hears nothing.
        if (entity != null && weChatCallback != null) {
            weChatCallback!!.call(entity)
        }
    }

    /**
     * 退出登录
     * @param accepted 为true时重新打开登录页
     */
    override fun setPrivacyAccepted(accepted: Boolean) {
        reportInvocation()
        // true opens the login page, which itself clears credentials when a token exists; false
        // clears them directly, and both paths then post LOGOUT_SUCCESS.
        if (accepted) {
            openLoginPage(AppContext.getContext(), 0)
        } else {
            saveCredentials("", "", "")
        }
        // 退登成功
        Router.post(ILoginRouterService::class.java, RouterBody("LOGOUT_SUCCESS", ""))
    }

    /**
     * 是否已有token
     * @return true是，false否
     */
    override fun isAccountBound(): Boolean {
        reportInvocation()
        // Logged-in state is just a non-empty token from getUserId, including one reloaded from
        // preferences.
        return !TextUtils.isEmpty(
            getUserId()
        )
    }

    /**
     * 是否为新用户
     * @return true是，false否
     */
    override fun isNewUser(): Boolean {
        reportInvocation()
        return isNewUser
    }

    /**
     * Set only by queryLoginState; cleared after saveCredentials delivers true, or when
     * openLoginPage runs with any id other than -999.
     */
    @Volatile
    @JvmField
    var loginCallback: ResultCallback<Boolean>? = null

    /**
     * With WeChat info the request is type 2 and carries only the non-empty WeChat fields;
     * otherwise it is type 1 with the token as accessToken, and the token is always sent in the
     * localToken header.
     */
    fun loginByWeChatAndPhone(entity: WeChatInfoEntity?, token: String?, callback: NetCallback<LoginEntity>) {
        reportInvocation()
        val modelNetMapHeader = NetHeader()
        modelNetMapHeader.putHeader("localToken", token)
        val modelNetMap = ModelNetMap("passenger/v2/login", "", NetMethod.POST, modelNetMapHeader)
        if (entity != null) {
            modelNetMap.put("type", 2)
            if (!TextUtils.isEmpty(
                            entity.getOpenid()
                    )
            ) {
                modelNetMap.put("openId", entity.getOpenid())
            }
            if (!TextUtils.isEmpty(entity.headimgurl)) {
                modelNetMap.put("weChatFace", entity.headimgurl)
            }
            if (!TextUtils.isEmpty(entity.getNickname())) {
                modelNetMap.put("weChatNickName", entity.getNickname())
            }
            if (!TextUtils.isEmpty(entity.unionId)) {
                modelNetMap.put("unionId", entity.unionId)
            }
        } else {
            modelNetMap.put("type", 1)
            modelNetMap.put("accessToken", token)
        }
        if (!TextUtils.isEmpty(
                        DeviceInfo.getOaId()
                )
        ) {
            modelNetMap.put("oaId", DeviceInfo.getOaId())
        }
        modelNetMap.put("appVersion", DeviceInfo.getVersionName())
        if (!TextUtils.isEmpty(
                        DeviceInfo.getChannel()
                )
        ) {
            modelNetMap.put("channelId", DeviceInfo.getChannel())
        }
        if (!TextUtils.isEmpty(T3LoginActivity.trackSourceCode)) {
            modelNetMap.put("trackSourceCode", T3LoginActivity.trackSourceCode)
        }
        if (!TextUtils.isEmpty(
                        DeviceInfo.getAndroidId()
                )
        ) {
            modelNetMap.put("androidId", DeviceInfo.getAndroidId())
        }
        if (!TextUtils.isEmpty(
                        DeviceInfo.getDeviceMacAddress()
                )
        ) {
            modelNetMap.put("mac", DeviceInfo.getDeviceMacAddress())
        }
        modelNetMap.put("imei", DeviceInfo.getImei())
        modelNetMap.put("riskImei", DeviceInfo.getImei())
        modelNetMap.put("deviceType", "1")
        modelNetMap.put("equipmentType", Build.MODEL)
        modelNetMap.put("mobileModel", Build.MODEL)
        modelNetMap.put("osVersion", Build.VERSION.RELEASE)
        // Coordinates are added only when a last location is stored, and the city code only when
        // its adCode is non-empty.
        val lastLocation = LocationStore.getUserCurrentLocation()
        if (lastLocation != null) {
            modelNetMap.put("lng", lastLocation.lng)
            modelNetMap.put("lat", lastLocation.lat)
            if (AppCommonUtils.isNotEmptyString(
                            lastLocation.adCode
                    )
            ) {
                modelNetMap["cityCode"] = lastLocation.adCode
            }
        }
        modelNetMap["isForceSign"] = 1
        // 日志中隐藏登录token
        val loginJson = JsonUtils.toJson(modelNetMap)
        // Every occurrence of the token in the logged JSON becomes ***; with token abc,
        // "accessToken":"abc" is logged as "accessToken":"***", while the sent request keeps the
        // real token.
        LogUtils.logDefault(
                "登录-doLoginByWxAndPhone",
                if (token.isNullOrEmpty()) loginJson else loginJson?.replace(token, "***")
        )
        NetRequestHandler.getInstance(null).request(modelNetMap, callback)
    }

    /**
     * 支持本地登录
     */
    fun loginWithLocalToken(context: Context?, token: String?) {
        // Local-token login is WeChat login without WeChat info, which dispatchLogin then runs
        // with no login manager.
        reportInvocation()
        loginWithWeChat(context, token, null)
    }

    /**
     * 支持微信自动登录
     */
    fun loginWithWeChat(context: Context?, token: String?, weChatInfo: WeChatInfoEntity?) {
        reportInvocation()
        dispatchLogin(null, context, token, weChatInfo)
    }

    fun dispatchLogin(
            loginManager: OneKeyLoginManager?,
            context: Context?,
            token: String?,
            weChatInfo: WeChatInfoEntity?
    ) {
        reportInvocation()
        // A null context throws here, before anything is posted to the main thread.
        MainThread.runOnMainThread(OneKeyLoginTask(loginManager, weChatInfo, token, context!!))
    }

    override fun openLoginPage(context: Context?, callbackId: Int) {
        reportInvocation()
        // Opening the login page while a token exists logs the user out first by clearing the
        // credentials.
        if (isAccountBound()) {
            saveCredentials("", "", "")
        }
        // Any id other than -999 drops a waiting queryLoginState callback, which then never fires.
        if (callbackId != -999) {
            loginCallback = null
        }
        MainThread.runOnMainThread(LoginActivityLauncher(callbackId, context!!))
    }

    // 方法调用上报：监听模式为0~4时通知监听器，否则移除监听器
    private fun reportInvocation() {
        // With no listener nothing happens; for any mode outside the five listed strings the
        // listener is removed under the monitor lock, so later calls skip it.
        if (MethodMonitor.listener != null) {
            when (MethodMonitor.mode) {
                "0", "1", "2", "3", "4" -> {
                    MethodMonitor.listener!!.onInvoke(arrayOf(1))
                    return
                }
            }
            synchronized(MethodMonitor.lock) {
                MethodMonitor.listener = null
            }
        }
    }

    companion object {
        @JvmField
        var instance: LoginRouterServiceImpl? = null

        @JvmStatic
        fun getInstance(): LoginRouterServiceImpl? {
            // Falls back to an ARouter lookup; the cast throws if the registered service is
            // another ILoginRouterService implementation.
            if (instance == null) {
                val service = ARouter.getInstance().navigation(ILoginRouterService::class.java)
                if (instance == null && service != null) {
                    instance = service as LoginRouterServiceImpl
                }
            }
            return instance
        }
    }
}
