package app.net.callback

import com.t3.network.common.IModelProtocol
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * One network request. The callback receives the outcome under the given tag.
 */
interface NetRequest {
    /**
     * observable may be null. cacheKey and cacheTime control caching according to cacheMode.
     */
    fun <T> request(
        callback: NetCallback<T>,
        tag: String,
        cacheMode: Int,
        url: String,
        cacheKey: String,
        cacheTime: IModelProtocol,
        observable: Observable<ResponseBody>?
    )

    fun getMessage(): String

    /**
     * Same as request, but sends a body of the callback's type. That body may be null.
     */
    fun <T> requestWithBody(
        callback: NetCallback<T>,
        tag: String,
        cacheMode: Int,
        body: T?,
        url: String,
        cacheKey: String,
        cacheTime: IModelProtocol,
        observable: Observable<ResponseBody>?
    )

    fun getUrl(): String

    fun getTag(): String

    /** Hands a failed request to the callback: onError with the code and message. */
    fun <T> notifyError(callback: NetCallback<T>, requestId: String, code: Int, message: String, baseUrl: String, protocol: IModelProtocol) =
        callback.onError(requestId, code, message)

    /** Hands a response to the callback: onSuccess with the code, the parsed data and the message. */
    fun <T> notifySuccess(callback: NetCallback<T>, requestId: String, code: Int, data: T?, message: String, baseUrl: String, protocol: IModelProtocol) =
        callback.onSuccess(requestId, code, data, message)
}
