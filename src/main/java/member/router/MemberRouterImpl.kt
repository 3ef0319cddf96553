/*
 * Registers an ARouter service at "/member/service". Its init step runs the shared guard check,
 * then builds a network config for the member API. It wraps that config in its own request client
 * and records a dispatcher for the client in the shared provider map, keyed by base URL.
 */
package member.router

import android.content.Context
import app.net.NetworkConfig
import app.net.RequestDispatcher
import app.net.client.NetRequestHandler
import app.config.ApiConfig
import app.callback2.ApiErrorHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.service.router.IMemberRouterService
import guard.GuardState

@Route(path = "/member/service")
class MemberRouterImpl: IMemberRouterService {

    override fun init(context: Context?) {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            // Modes "0" to "4" run the checker with a single argument of 1. Any other mode drops
            // the checker under GuardState.lock, so later guard blocks skip the check.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        // 初始化网络App
        val builder = NetworkConfig.Builder()
        builder.setOkHttpClient(NetRequestHandler.getInstance(null).service.httpClient)
        builder.setListener(::ApiErrorHandler)
        builder.loggingEnabled = ApiConfig.isDebug()
        builder.setProxyEnabled(ApiConfig.isDebug())
        // Built by plain string concatenation, so ApiConfig.baseUrl must supply the slash before
        // "member-app-api/api/".
        val config = builder.build(ApiConfig.baseUrl + "member-app-api/api/")
        val requestClient = NetRequestHandler(config)
        // The key is the new client's own baseUrl, so the dispatcher can later be found by that
        // URL.
        NetRequestHandler.providerMap.put(requestClient.baseUrl, RequestDispatcher(requestClient))
        // Looks up the handler for the base URL just registered; the returned value is not used.
        NetRequestHandler.getInstance(config.baseUrl)
    }
}
