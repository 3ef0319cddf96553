/*
 * Turns raw API results into callback calls or a forced logout. request() handles failures: for
 * the token-refresh path and a fixed set of session codes, it cancels and clears everything held
 * in the shared RequestRegistry and posts event 401. For 4012 on any other path, it hands the
 * request to the login service for a retry. Any remaining code goes to notifyError plus an
 * analytics event. requestWithBody() sends those same session codes and 500 through request(), and
 * every other code to notifySuccess. Both entry points first run the GuardState check.
 */
package app.callback2

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.IModelProtocol
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.service.router.ILoginRouterService
import app.error.EventBus
import app.net.callback.NetCallback
import app.net.callback.NetError
import app.net.callback.NetRequest
import app.network.request.RequestRegistry
import guard.PendingRequestHolder as GlobalConfigManager
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * API Error Handler
 */
open class ApiErrorHandler : NetRequest {

    /**
     * Resolved once, when the instance is built. If it is null, the safe call in the 4012 retry
     * branch does nothing, and that request's callback gets no further call from this class.
     */
    @JvmField
    val loginService: ILoginRouterService? = ARouter.getInstance().navigation(ILoginRouterService::class.java)

    override fun <Req> request(
        callback: NetCallback<Req>,
        requestId: String,
        code: Int,
        message: String,
        baseUrl: String,
        protocol: IModelProtocol,
        observable: Observable<ResponseBody>?
    ) {
        // 守卫回调：模式有效时通知，否则清除
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            // Only the exact strings "0" to "4" count as valid. For example, mode "2" reports 1
            // and keeps the callback, while mode null or "5" clears the shared callback under the
            // lock, so later checks skip it.
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        when (code) {
            4012 -> {
                // 刷新 token 接口本身失败：取消并清空所有请求，发送 401 事件
                val urlOrPath = protocol.urlOrPath
                // This is an exact string match, so any other form of the refresh path falls into
                // the retry branch instead.
                if (urlOrPath == "common/v1/refreshToken") {
                    TrackDataAPI.instance().track("23", "0199.000.000.006")
                    // Every registered callback, including the failing one if it is registered,
                    // gets onError with -1004 and then onComplete. This has to happen before the
                    // maps are cleared below, or those callers would never be told.
                    RequestRegistry.callbacks.forEach { (key, netCallback) ->
                        @Suppress("UNCHECKED_CAST")
                        (netCallback as NetCallback<Any>).onError(key, -1004, "请求取消")
                        netCallback.onComplete(key)
                    }
                    // RxJava's clear() disposes every subscription in the composite but leaves it
                    // usable for later requests.
                    RequestRegistry.compositeDisposable.clear()
                    RequestRegistry.pendingRequests.clear()
                    RequestRegistry.callbacks.clear()
                    EventBus.post(401, NetError(code, message))
                } else {
                    // 标记为重试请求，交由登录服务处理
                    protocol.retryRequest = true
                    loginService?.sendRequest(requestId, baseUrl, protocol, callback, observable)
                }
            }

            // These codes run the same full teardown as a failed token refresh, with no retry
            // attempt.
            4117,
            4018, 4019, 4020, 4021,
            10010, 10011, 10012, 10013 -> {
                TrackDataAPI.instance().track("23", "0199.000.000.006")
                RequestRegistry.callbacks.forEach { (key, netCallback) ->
                    @Suppress("UNCHECKED_CAST")
                    (netCallback as NetCallback<Any>).onError(key, -1004, "请求取消")
                    netCallback.onComplete(key)
                }
                RequestRegistry.compositeDisposable.clear()
                RequestRegistry.pendingRequests.clear()
                RequestRegistry.callbacks.clear()
                EventBus.post(401, NetError(code, message))
            }

            else -> {
                // This branch covers every unlisted code, including 500 forwarded from
                // requestWithBody with a blank message.
                notifyError(callback, requestId, code, message, baseUrl, protocol)

                // Any exception from building or sending the event is swallowed, so tracking can't
                // disturb the error already delivered above.
                try {
                    SensorAnalyticsAPI.trackWithPrefix(
                        "0199.000.000.001",
                        "23",
                        JSONObject().apply {
                            put("code", code.toString())
                            put("msg", message)
                        }
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun <Req> requestWithBody(
        callback: NetCallback<Req>,
        requestId: String,
        code: Int,
        data: Req?,
        message: String,
        baseUrl: String,
        protocol: IModelProtocol,
        observable: Observable<ResponseBody>?
    ) {
        // 守卫回调：模式有效时通知，否则清除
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

        when (code) {
            // Delegating means the GuardState check runs twice for these codes: once here and once
            // inside request().
            4012, 4117,
            4018, 4019, 4020, 4021,
            10010, 10011, 10012, 10013 -> {
                request(callback, requestId, code, message, baseUrl, protocol, observable)
            }

            500 -> {
                // The server message is replaced with "", so notifyError and the analytics event
                // both receive a blank message.
                request(callback, requestId, code, "", baseUrl, protocol, observable)
            }

            else -> {
                // Every other code, not just success codes, reaches notifySuccess here, and data
                // may be null.
                notifySuccess(callback, requestId, code, data, message, baseUrl, protocol)
            }
        }
    }

    override fun getUrl(): String = "data"

    override fun getTag(): String = "code"

    override fun getMessage(): String = "msg"
}
