/*
 * Builds an OkHttp client and a Retrofit instance for one base URL, and rewrites each outgoing
 * request before it is sent. The nested Builder collects the options. Its build method then adds a
 * single RequestInterceptor, optionally blocks the system proxy, and wraps the finished client in
 * Retrofit with Gson and RxJava2 support. RequestInterceptor runs on every call. It renames a
 * nonstandard cache header, gzips the body when the request asks for it, and logs the original
 * request line and its headers.
 */
package app.net

import app.common.AppCommonUtils
import app.net.callback.RequestProvider
import app.log.logWithDefaultType
import java.net.Proxy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the built client and Retrofit together with the Builder that made them, so the same
 * settings can be read back later.
 */
class NetworkConfig private constructor(val builder: Builder, val okHttpClient: OkHttpClient,
                                        val retrofit: Retrofit, val baseUrl: String,
                                        val proxyEnabled: Boolean) {

    /**
     * Methods return the same Builder so calls can be chained. Calling build again reuses the same
     * mutated OkHttp builder.
     */
    class Builder {
        /**
         * Starts as a fresh OkHttp builder. setOkHttpClient replaces it, which drops anything set
         * on the earlier builder.
         */
        var okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            private set

        @Suppress("MemberVisibilityCanBePrivate")
        var cacheSize: Long = 10 * 1024 * 1024 //10M
            private set
        /**
         * Passed to RequestInterceptor when build runs, so changing it later does not affect
         * clients that are already built.
         */
        var loggingEnabled: Boolean = true
        /**
         * When false, build sets Proxy.NO_PROXY, so traffic bypasses the system proxy.
         */
        var proxyEnabled: Boolean = false
            private set
        var listener: RequestProvider? = null
            private set

        /**设置外部OkHttp*/
        fun setOkHttpClient(client: OkHttpClient): Builder {
            // newBuilder copies the external client's settings, including its interceptors. The
            // check in build then sees any RequestInterceptor already on it.
            this.okHttpBuilder = client.newBuilder()
            return this
        }

        /**网络请求动态数据提供监听*/
        fun setListener(listener: RequestProvider): Builder {
            this.listener = listener
            return this
        }

        /**是否允许走系统代理（调试环境开启以便抓包）*/
        fun setProxyEnabled(enabled: Boolean): Builder {
            this.proxyEnabled = enabled
            return this
        }

        /**baseUrl必须要以 / 结束*/
        fun build(baseUrl: String): NetworkConfig {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

            // Prevents a second RequestInterceptor when build is called twice or when the external
            // client already has one; otherwise each request would be rewritten and logged twice.
            val hasHeaderInterceptor = okHttpBuilder.interceptors().any { it is RequestInterceptor }

            if (!hasHeaderInterceptor) {
                okHttpBuilder.addInterceptor(RequestInterceptor(loggingEnabled))
            }
            // Retrofit throws an IllegalArgumentException here if the URL path does not end with
            // "/".
            retrofitBuilder.baseUrl(baseUrl)
            if (!proxyEnabled) {//防抓包设置
                // This must be set before okHttpBuilder.build(), because the built client takes a
                // snapshot of the proxy setting.
                okHttpBuilder.proxy(Proxy.NO_PROXY)
            }
            val okHttpClient = okHttpBuilder.build()
            retrofitBuilder.client(okHttpClient)

            return NetworkConfig(this, okHttpClient, retrofitBuilder.build(), baseUrl, loggingEnabled)
        }
    }

    internal class RequestInterceptor(private val loggingEnabled: Boolean) : Interceptor {

        /**
         * Every change is made on a copy of the request, and only that copy is sent on. Logging
         * reads the untouched original, so it shows the headers as the caller set them.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val oldRequest = chain.request()
            val builder = oldRequest.newBuilder()

            // For example, "CacheControl: max-age=60" becomes "Cache-Control: max-age=60", and any
            // Cache-Control value the caller already set is replaced.
            oldRequest.header("CacheControl")?.let {
                builder.removeHeader("Cache-Control")
                        .removeHeader("CacheControl")
                        .addHeader("Cache-Control", it)
            }

            val contentEncoding = oldRequest.header("Content-Encoding")
            // The Content-Encoding header is left as it is. Only the body is swapped for a
            // compressed copy with the same content type. A request with no body is sent
            // unchanged.
            if ("gzip".equals(contentEncoding, ignoreCase = true)) {//参数gzip压缩
                val oldBody = oldRequest.body()
                if (oldBody != null) {
                    Buffer().use { buffer ->
                        oldBody.writeTo(buffer)
                        // The whole body is read into memory as UTF-8 text, so this is meant for
                        // text or JSON bodies, not binary ones.
                        val oldJson = buffer.readUtf8()
                        val contentType = oldBody.contentType()
                        val newContent = AppCommonUtils.gzipCompress(oldJson)
                        val newBody: RequestBody = RequestBody.create(contentType, newContent)
                        // method() sets the new body on the shared builder, and the request sent
                        // at the end picks it up.
                        builder.method(oldRequest.method(), newBody).build()
                    }
                }
            }
            if (loggingEnabled) {
                // A missing requestId header is logged as an empty id rather than skipped.
                val requestId = oldRequest.header("requestId") ?: ""
                val showBsc = StringBuilder("request -> requestId $requestId")
                        .append(", url:").append(oldRequest.url()).append(", headers:[")
                val headerCount = oldRequest.headers().size()
                if (headerCount > 0) {
                    // Header pairs are joined with commas and no trailing comma. For headers a:1
                    // and b:2 the log reads "headers:[a:1,b:2]".
                    for (i in 0 until headerCount) {
                        showBsc.append(oldRequest.headers().name(i))
                        showBsc.append(":")
                        showBsc.append(oldRequest.headers().value(i))
                        if (i < headerCount - 1) {
                            showBsc.append(",")
                        }
                    }
                }
                showBsc.append("]")
                logWithDefaultType("network", msg = showBsc.toString())
            }
            return chain.proceed(builder.build())
        }
    }
}
