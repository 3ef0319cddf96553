/*
 * Reaches other app modules through ARouter-resolved services: login, user center, map and home.
 * Each service is resolved on first use and cached in a field. Getters return defaults when a
 * service or its user info is missing: "" for strings, false for most flags, and true for the
 * recommendation switches. Configuration and settings maps are parsed lazily from AppSettings
 * JSON, and switchMap is built from the Boolean entries of the settings map. Several flag queries
 * call releasePendingRequest first.
 */
package app.callback2

import android.text.TextUtils
import app.callback.ResultCallback
import guard.GuardState
import app.location.model.AddressModel
import app.location.model.GpsInfo
import app.location.model.LocationInfo
import app.util2.JsonUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.briletia.passenger.service.router.HomeService
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.service.router.IMapRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService

object ServiceRouter {

    /**
     * Each cached service is resolved again only while it is null; once a lookup succeeds, the
     * same instance is reused for the life of the process.
     */
    @JvmField
    var loginService: ILoginRouterService? = null
    @JvmField
    var userCenterService: IUserCenterArouterService? = null
    @JvmField
    var mapService: IMapRouterService? = null

    @Volatile
    @JvmField
    var homeService: HomeService? = null

    /**
     * These maps start out as empty HashMaps, so the first getter call sees them as empty and
     * parses the stored JSON.
     */
    @JvmField
    var configMap: MutableMap<String, Any?>? = HashMap()
    @JvmField
    var settingsMap: MutableMap<String, Any?>? = HashMap()
    @JvmField
    var switchMap: MutableMap<String, Boolean>? = HashMap()

    // Dispatches the pending guard request for known states, otherwise drops it
    private fun releasePendingRequest() {
        if (GuardState.pending != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
    }

    fun getLoginInfo(): String? {
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        // Returns "" when no login service resolves, but passes through whatever userId the
        // service holds, which may be null.
        val service = loginService ?: return ""
        return service.userId
    }

    fun getConfigMap(): MutableMap<String, Any?> {
        // isNullOrEmpty means a map that parsed to empty is parsed again on every call, while a
        // non-empty map is never refreshed even if AppSettings changes.
        if (configMap.isNullOrEmpty()) {
            val configStr = AppSettings.configJson
            if (configStr.isNotEmpty()) {
                configMap = JsonUtils2.fromJsonType(configStr, object : TypeToken<MutableMap<String, Any?>>() {}.type)
            }
        }
        // Guarantees a non-null map even when the JSON is empty or parsing yields null.
        if (configMap == null) {
            configMap = HashMap()
        }
        return configMap!!
    }

    fun getSettingsMap(): MutableMap<String, Any?> {
        if (settingsMap.isNullOrEmpty()) {
            val settingsStr = AppSettings.settingsJson
            if (settingsStr.isNotEmpty()) {
                settingsMap = JsonUtils2.fromJsonType(settingsStr, object : TypeToken<MutableMap<String, Any?>>() {}.type)
            }
        }
        if (settingsMap == null) {
            settingsMap = HashMap()
        }
        return settingsMap!!
    }

    fun getSwitchMap(): MutableMap<String, Boolean> {
        // Built once from the settings map and kept only Boolean values. For example, settings
        // {"a": true, "b": "x"} give {"a": true}. Later changes to the settings are not reflected
        // once the map is non-empty.
        if (switchMap.isNullOrEmpty()) {
            val tmpMap = getSettingsMap()
            if (tmpMap.isNotEmpty()) {
                for (key in tmpMap.keys) {
                    if (key != null && tmpMap[key] != null && tmpMap[key] is Boolean) {
                        switchMap!![key] = tmpMap[key] as Boolean
                    }
                }
            }
        }
        if (switchMap == null) {
            switchMap = HashMap()
        }
        return switchMap!!
    }

    fun getCurrentMapInfo(): LocationInfo? {
        if (mapService == null) {
            mapService = ARouter.getInstance().navigation(IMapRouterService::class.java)
        }
        // Without a map service, this falls back to getDefaultMapInfo, which tries the lookup once
        // more and then builds a placeholder.
        val service = mapService ?: return getDefaultMapInfo()
        return service.getCurrentMapState()
    }

    fun getDefaultMapInfo(): LocationInfo? {
        if (mapService == null) {
            mapService = ARouter.getInstance().navigation(IMapRouterService::class.java)
        }
        // Placeholder with an empty address, zero GPS values, the country name "中国" and the
        // current time.
        val service = mapService ?: return app.location.model.LocationInfo(
            AddressModel(),
            GpsInfo(0.0, 0.0, 0.0, 0.0f, 0.0f),
            "",
            "中国",
            System.currentTimeMillis()
        )
        return service.getLastMapState()
    }

    @JvmStatic
    fun getUserMobile(): String? {
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        // "" covers both a missing service and a missing user info; a present user info may still
        // return a null mobile.
        val info = userCenterService?.getUserInfo() ?: return ""
        return info.mobile
    }

    fun getUserUuid(): String? {
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        val info = userCenterService?.getUserInfo() ?: return ""
        return info.uuid
    }

    fun getUserId(): String? {
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        val info = userCenterService?.getUserInfo() ?: return ""
        return info.userId
    }

    @JvmStatic
    fun getLoginToken(): String? {
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        val service = loginService ?: return ""
        return service.getUserToken()
    }

    @JvmStatic
    fun isEnterpriseUser(): Boolean {
        releasePendingRequest()
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        // False when the service or the user info is missing.
        return userCenterService?.getUserInfo()?.isEnterpriseUser() ?: false
    }

    @JvmStatic
    fun isPickrideOwner(): Boolean {
        releasePendingRequest()
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        return userCenterService?.getUserInfo()?.isPickrideOwner ?: false
    }

    fun isLoginValid(): Boolean {
        releasePendingRequest()
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        // Reports the login service's isNewUser value, or false when no login service resolves.
        return loginService?.isNewUser ?: false
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        releasePendingRequest()
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        // Reports isAccountBound from the login service, or false when it cannot be resolved.
        return loginService?.isAccountBound() ?: false
    }

    fun getUserFace(): String? {
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        val info = userCenterService?.getUserInfo() ?: return ""
        return info.face
    }

    fun queryHome(title: String, type: String): String? {
        if (homeService == null) {
            homeService = ARouter.getInstance().navigation(HomeService::class.java)
        }
        // Returns null when the home service cannot be resolved.
        return homeService?.buildLegacyUrl(title, type)
    }

    fun queryHomeValue(title: String): String? {
        if (homeService == null) {
            homeService = ARouter.getInstance().navigation(HomeService::class.java)
        }
        return homeService?.resolveLink(title)
    }

    fun getImageWithFallback(
        title: String,
        fallback: String
    ): String {
        // Falls back in order. If the title gives an empty or null image, key "0#0" is tried, and
        // fallback is used only when that returns null. An empty string from "0#0" is returned as
        // it is.
        val image = queryHome(title, "image3x")
        return if (TextUtils.isEmpty(image)) {
            queryHome("0#0", "image3x") ?: fallback
        } else {
            image ?: fallback
        }
    }

    fun isRecommendDestSwitch(): Boolean {
        releasePendingRequest()
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        // Unlike the other flags, this defaults to true when the service or the user info is
        // missing.
        return userCenterService?.getUserInfo()?.isRecommendDestSwitch() ?: true
    }

    fun isRecommendT3AddressSwitch(): Boolean {
        releasePendingRequest()
        if (userCenterService == null) {
            userCenterService =
                ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        }
        // Also defaults to true when the service or the user info is missing.
        return userCenterService?.getUserInfo()?.isRecommendT3AddressSwitch() ?: true
    }

    fun checkLoginState(callback: ResultCallback<Boolean>?) {
        releasePendingRequest()
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        if (loginService == null) {
            // With no login service, a non-null callback gets false at once; otherwise the
            // callback, even a null one, is passed to queryLoginState.
            callback?.call(false)
            return
        }
        loginService?.queryLoginState(callback)
    }

    /** Logs the user out: clears the saved credentials, as the login service does for a bound account. */
    @JvmStatic
    fun logout(callback: ResultCallback<Boolean>?) {
        if (loginService == null) {
            loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
        }
        (loginService as? LoginRouterServiceImpl)?.saveCredentials("", "", "")
        // The callback always receives true, whether or not anything was cleared.
        callback?.call(true)
    }
}
