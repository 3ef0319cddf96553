/*
 * Provides static entry points for leaving the current screen. navigateHome routes by path. The
 * user-center and entrance methods look up ARouter services and call them only if one is
 * registered. The logout, exit and order methods pass a navigator or callback to
 * ServiceRouter.checkLoginState. routeEnabled is shared mutable state: openUserCenter sets it to
 * false and nothing here sets it back. Every method begins with the GuardState check.
 */
package app.callback2

import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.IEntranceArouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import guard.PendingRequestHolder as GlobalConfigManager

/**
 * Navigation Helper
 */
object NavigationHelper {

    // 路由切换标志
    @JvmField
    var routeEnabled: Boolean = true

    // 跳转首页
    @JvmStatic
    fun navigateHome() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    // The early-return path navigates too, so home is opened exactly once
                    // whichever branch runs.
                    CommonHelper.navigateTo("/app_main/home")
                    return
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        CommonHelper.navigateTo("/app_main/home")
    }

    // 打开用户中心
    @JvmStatic
    fun openUserCenter() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        // The flag is cleared before the service lookup, so it stays false even when no
        // user-center service is found.
        routeEnabled = false
        val userCenterService = ARouter.getInstance()
            .navigation(IUserCenterArouterService::class.java)
        // When no service is registered, this does nothing and gives no error.
        userCenterService?.openAccountSettings()
    }

    @JvmStatic
    fun openEntrance() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        val entranceService = ARouter.getInstance()
            .navigation(IEntranceArouterService::class.java)
        entranceService?.openEntrance()
    }

    @JvmStatic
    fun postLogoutEvent() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    // This path makes the same call as the fall-through below, then returns so the
                    // call isn't made twice.
                    ServiceRouter.checkLoginState(ContactSettingNavigator)
                    return
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        ServiceRouter.checkLoginState(ContactSettingNavigator)
    }

    @JvmStatic
    fun postExitEvent() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    ServiceRouter.checkLoginState(PassPayNavigator)
                    return
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        ServiceRouter.checkLoginState(PassPayNavigator)
    }

    // 触发订单详情跳转事件
    @JvmStatic
    fun postOrderEvent(params: Map<String, String>) {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        val businessType = params["businessType"]
        val orderUuid = params["orderUuid"]
        val applyUuid = params["applyUuid"]
        val thirdRingFlag = params["thirdRingFlag"]

        // Both businessType and orderUuid must be present and non-empty; otherwise the method
        // returns without routing.
        if (!businessType.isNullOrEmpty() && !orderUuid.isNullOrEmpty()) {
            // A missing applyUuid becomes "" and a missing thirdRingFlag becomes 0. For example,
            // {"businessType":"2","orderUuid":"a1"} yields OrderRouteCallback(2, "a1", "", 0). If
            // businessType is "abc" or thirdRingFlag is "1.5", toInt throws and the catch below
            // ends the call.
            try {
                ServiceRouter.checkLoginState(
                    OrderRouteCallback(
                        businessType.toInt(),
                        orderUuid,
                        applyUuid ?: "",
                        thirdRingFlag?.toInt() ?: 0
                    )
                )
            } catch (e: Exception) {
                // Parse failures and anything thrown by checkLoginState itself are dropped here
                // without notice.
                return
            }
        }
    }

    @JvmStatic
    fun openUserCenterDetail() {
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        val userCenterService = ARouter.getInstance()
            .navigation(IUserCenterArouterService::class.java)
        // Like the other lookups, this is a no-op when no user-center service is registered.
        userCenterService?.refreshUserInfo()
    }
}
