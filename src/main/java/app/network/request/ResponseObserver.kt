/*
 * Consumes one network call's raw response and drives its NetCallback through start, result or
 * error, and completion. onSubscribe registers the subscription in RequestRegistry, and onNext
 * parses the JSON envelope and hands the code, message and typed data to the NetRequest handler.
 * onError maps failures to a code and a message. Both paths end in onComplete, which notifies once
 * and then removes the request from the registry.
 */
package app.network.request

import app.log.logWithDefaultType
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.net.callback.NetRequest
import app.net.callback.toNetError
import app.net.client.NetRequestHandler
import com.google.gson.Gson
import com.t3.common.utils.LogType
import com.t3.network.common.IModelProtocol
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.json.JSONObject

internal class ResponseObserver<T>(
    private val requestId: String,
    private val protocol: IModelProtocol,
    private val realCall: NetRequestHandler,
    private val finalNeedType: Type,
    private val callBack: NetCallback<T>,
    private val normalImpl: NetRequest,
    private val fall: Observable<ResponseBody>? = null
) : Observer<Any> {

    private val gson = Gson()
    /**
     * Guards onComplete, which runs after onNext or onError and again when the stream itself
     * completes.
     */
    private var completed = false

    private fun logTraffic(body: String?) {
        if (!realCall.sharedHeaderEnabled) return
        logWithDefaultType(
            "network",
            "request -> requestId $requestId, body:${gson.toJson(protocol)}"
        )
        logWithDefaultType(
            "network",
            "response-> requestId $requestId, body:${body}"
        )
    }

    override fun onSubscribe(disposable: Disposable) {
        require(requestId.isNotEmpty()) { "request id invalid" }
        // 是重试发出去的，就不需要callback.onStart()了
        RequestRegistry.register(requestId, disposable, callBack)
        // A retry flag on the protocol suppresses onStart once and is cleared here, so a retried
        // call does not report another start.
        if (protocol.retryRequest) {
            protocol.retryRequest = false
        } else {
            callBack.onStart(requestId)
        }
    }

    override fun onNext(value: Any) {
        val responseBody = value as ResponseBody
        try {
            // The body can be read only once, so this string is reused for both logging and
            // parsing.
            val body = responseBody.string()
            logTraffic(body)
            val jsonObject = JSONObject(body)
            // The keys for the code, message and data come from the NetRequest. A missing code
            // makes getInt throw, and that exception lands in onError.
            val retCode = jsonObject.getInt(normalImpl.getTag())
            val retMsg = jsonObject.optString(normalImpl.getMessage())
            val data = jsonObject.opt(normalImpl.getUrl())?.toString()
            // Example: data {"a":1} is passed as that text when String is wanted, is replaced by
            // the whole body for Any, and is otherwise parsed by Gson into finalNeedType. Missing
            // or empty data gives null.
            val dataType = when {
                data.isNullOrEmpty() -> null
                finalNeedType == String::class.java -> data
                finalNeedType == Any::class.java -> body
                else -> gson.fromJson<Any>(data, finalNeedType)
            }
            normalImpl.requestWithBody(
                callBack,
                requestId,
                retCode,
                @Suppress("UNCHECKED_CAST") (dataType as T?),
                retMsg,
                realCall.baseUrl,
                protocol,
                fall
            )
            onComplete()
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun onError(throwable: Throwable) {
        val error = toNetError(throwable)
        logWithStackInfo(
            "network",
            "error-> url:${protocol.urlOrPath},requestId $requestId, ${throwable.message}",
            LogType.LEVEL_ERROR
        )
        try {
            if (protocol.interceptorError) {
                normalImpl.request(
                    callBack,
                    requestId,
                    error.code,
                    error.message ?: "",
                    realCall.baseUrl,
                    protocol,
                    fall
                )
            } else {
                callBack.onError(requestId, error.code, error.message ?: "")
            }
        } finally {
            onComplete()
        }
    }

    override fun onComplete() {
        // 幂等：保证每个请求的 onComplete 只执行一次
        if (completed) return
        completed = true
        try {
            // Completion is not reported while the protocol is marked for retry, but the registry
            // entry is still cleared without a cancel callback.
            if (!protocol.retryRequest) {
                // 重试时不要通知Complete
                callBack.onComplete(requestId)
            }
        } finally {
            RequestRegistry.cancel(requestId, false)
        }
    }
}
