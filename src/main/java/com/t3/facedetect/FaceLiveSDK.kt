/*
 * Initializes RPVerify and the network layer in one call. The base URL comes from the argument,
 * else the value saved under "server.url" by an earlier call, else a built-in default. An OkHttp
 * client with 15-second timeouts and no proxy is wrapped in a NetworkConfig, and a
 * RequestDispatcher for it is registered in NetRequestHandler.providerMap keyed by base URL.
 */
package com.t3.facedetect

import android.app.Application
import android.text.TextUtils
import f.j.init.AppContext
import app.net.NetworkConfig
import app.net.RequestDispatcher
import app.net.client.NetRequestHandler
import com.alibaba.security.realidentity.RPVerify
import com.t3.facedetect.utils.StoreUtils
import java.net.Proxy
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object FaceLiveSDK {
    @JvmStatic
    fun initialize(application: Application?, url: String?) {
        // RPVerify gets the application even when it is null; only the AppContext install is
        // skipped for null.
        RPVerify.init(application)
        application?.let(AppContext::install)
        // A non-empty URL is persisted so later calls passing null or "" reuse it.
        if (!TextUtils.isEmpty(url)) StoreUtils.save("server.url", url)
        //日志拦截器
        val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                try {
                    val text = URLDecoder.decode(message, "utf-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        var builder = OkHttpClient.Builder()
        builder.readTimeout(15000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS).build()
        // Connects directly, ignoring any proxy configured on the device.
        builder.proxy(Proxy.NO_PROXY)
        var serverUrl = url
        // Example: initialize(app, "X"), then later initialize(app, null), resolves to "X".
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = StoreUtils.load("server.url", "https://api-dev.example:3543/")
        }
        var configBuilder = NetworkConfig.Builder()
        configBuilder.setOkHttpClient(builder.build())
        configBuilder.loggingEnabled = true
        val baseApi: NetworkConfig = configBuilder.build(serverUrl!!)

        val handler = NetRequestHandler(baseApi)
        val instance = NetRequestHandler.instance
        val provider: RequestDispatcher = RequestDispatcher(handler)
        NetRequestHandler.providerMap.put(handler.baseUrl, provider)
        val result = NetRequestHandler.getProvider(baseApi.baseUrl)
    }
}
