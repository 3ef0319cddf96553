/*
 * Shared network helpers: nullable media types, download header checks, the retry rule behind both
 * retry predicates, and the mapping of any Throwable to a NetError. toNetError groups failures by
 * code: -1000 for HTTP statuses other than 401, -1001 for connection problems, -1002 for parsing
 * or data errors, and -1003 for certificate and unknown errors.
 */
@file:JvmName("NetUtils")

package app.net.callback

import android.net.ParseException
import app.log.logWithDefaultType
import java.io.IOException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.util.Locale
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import okhttp3.MediaType
import okhttp3.internal.http.HttpHeaders
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Response

/**
 * MediaType.parse returns null for a malformed string, so each of these types is nullable.
 */
@JvmField
val jsonMediaType: MediaType? = MediaType.parse("application/json; charset=UTF-8")
@JvmField
val imgMediaType: MediaType? = MediaType.parse("image/jpg; charset=utf-8")
@JvmField
val multipartMediaType: MediaType? = MediaType.parse("multipart/form-data; charset=utf-8")
@JvmField
val streamMediaType: MediaType? = MediaType.parse("application/octet-stream; charset=utf-8")

/**
 * Reads Content-Length through OkHttp's helper, which gives -1 when the header is missing or not a
 * number.
 */
fun Response<*>.getContentLength(): Long {
    return HttpHeaders.contentLength(headers())
}

/**
 * Compares the whole Transfer-Encoding value to "chunked" exactly, so a list such as "gzip,
 * chunked" yields false.
 */
fun Response<*>.isChunked(): Boolean {
    return "chunked" == headers()["Transfer-Encoding"]
}

/**
 * Only the six listed exception types can be retried; anything else returns false without logging.
 * RxJava's retry passes counts starting at 1, so with maxRetryCount 3, failures 1 to 3 are logged
 * and retried and the fourth passes downstream.
 */
fun shouldRetry(
    tag: String, maxRetryCount: Int,
    retryCount: Int, throwable: Throwable
): Boolean {
    val tips: String
    // ConnectException must stay above SocketException, its superclass, or its log name would read
    // SocketException.
    tips = when (throwable) {
        is ProtocolException -> "ProtocolException"
        is UnknownHostException -> "UnknownHostException"
        is HttpException -> "HttpException"
        is SocketTimeoutException -> "SocketTimeoutException"
        is ConnectException -> "ConnectException"
        is SocketException -> "SocketException"
        else -> return false
    }
    if (retryCount <= maxRetryCount) {
        val message = String.format(
            Locale.getDefault(),
            "get [%s] error, now retry [%d] times",
            tips,
            retryCount
        )
        tag.logWithDefaultType(message)
        return true
    }
    return false
}

fun toNetError(e: Throwable): NetError {
    return when (e) {
        //http请求错误
        is HttpException -> {
            // Only 401 keeps the HTTP status as the code; every other status becomes -1000 with a
            // message picked by status, e.g. 418 gives "网络错误:418".
            if (e.code() == 401) {
                NetError(code = 401, message = "未授权的请求")
            } else {
                val errorMsg = when (e.code()) {
                    400 -> "当前无网络"
                    403 -> "禁止访问"
                    404 -> "服务器地址未找到"
                    408 -> "请求超时"
                    417 -> "接口处理失败"
                    500 -> "服务器出错"
                    502 -> "无效的请求"
                    503 -> "服务器不可用"
                    504 -> "网关响应超时"
                    else -> "网络错误:${e.code()}"
                }
                NetError(code = -1000, message = errorMsg)
            }
        }
        is ConnectException -> {
            // ConnectException, SocketTimeoutException, UnknownHostException and
            // SSLHandshakeException are IOExceptions. Their branches must stay above the IOException
            // branch.
            NetError(code = -1001, message = "连接失败")
        }
        is SocketTimeoutException, is TimeoutException -> {
            NetError(code = -1001, message = "连接超时")
        }
        is UnknownHostException -> {
            NetError(code = -1001, message = "网络环境较差")
        }
        /**
         * 证书出错
         */
        is SSLHandshakeException -> {
            NetError(code = -1003, message = "证书验证失败")
        }
        /**
         * 均视为解析错误
         */
        is JSONException,
        is ParseException,
        is IOException -> {
            NetError(code = -1002, message = "解析错误")
        }

        /**
         * 均视为解析错误
         */
        is NullPointerException -> {
            NetError(code = -1002, message = "数据有空")
        }
        is ClassCastException,
        -> {
            NetError(code = -1002, message = "类型转换出错")
        }
        is CertPathValidatorException -> {
            NetError(code = -1003, message = "证书路径没找到")
        }
        /**
         * 未知错误
         */
        else -> {
            // Unmatched throwables report their simple class name, e.g. an IllegalStateException
            // gives "未知错误:IllegalStateException".
            NetError(code = -1003, message = "未知错误:${e::class.java.simpleName}")
        }
    }
}
