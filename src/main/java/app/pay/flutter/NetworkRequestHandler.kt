/*
 * Bridges a Flutter message channel to the app's network layer. A map message from Dart that names
 * a gateway, a path and a parameter map becomes a ModelNetMap request, sent through a
 * RequestDispatcher. Malformed or incomplete input gets an immediate failure reply. A request that
 * is sent is answered later by PayResultCallback, which builds its reply through the companion's
 * toResultMap and toErrorJson. Every reply is a map with a boolean "state" and, when present, a
 * "json" string, and each method first runs the Monitor hook.
 */
package app.pay.flutter

import android.text.TextUtils
import app.net.RequestDispatcher
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import io.flutter.plugin.common.BasicMessageChannel
import monitor.Monitor
import org.json.JSONException
import org.json.JSONObject

open class NetworkRequestHandler() : BasicMessageChannel.MessageHandler<Any> {
    // Expects a map with "gateway", "path" and "params"
    override fun onMessage(o: Any?, result: BasicMessageChannel.Reply<Any>) {
        // Monitor hook: report while mode is "0".."4", otherwise detach it
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // Messages that are not maps are dropped without any reply, so the Dart side waits with no
        // answer.
        if (o !is Map<*, *>) {
            return
        }
        var gateway: String? = null
        var path: String? = null
        var paramMap: Map<String, Any?>? = null
        var isParamError = false
        // A value of the wrong type makes its cast throw, for example a number under "gateway" or
        // a list under "params". The catch turns that into the isParamError flag instead of
        // letting the exception leave the handler.
        try {
            val resParam = o as Map<String, Any?>
            gateway = resParam["gateway"] as String?
            path = resParam["path"] as String?
            paramMap = resParam["params"] as Map<String, Any?>?
        } catch (e: Exception) {
            isParamError = true
        }
        // The bad-input reply returns here, so the check below does not reply a second time.
        if (isParamError) {
            result.reply(buildResultMap(false, buildErrorJson(-1, "json error")))
            return
        }
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // Gateway and path must both be present and non-empty, and params must be present. An
        // empty params map still passes this check.
        if (gateway != null && path != null && !TextUtils.isEmpty(gateway) && !TextUtils.isEmpty(path) && paramMap != null) {
            var netProvider: RequestDispatcher
            //默认根据gateway获取，如果获取不到，则以gateway+path拼接url
            var netRequest: ModelNetMap
            // An exception from either the provider lookup or the ModelNetMap constructor moves to
            // the fallback branch, which uses the default provider and joins gateway and path into
            // one string.
            try {
                netProvider = NetRequestHandler.getProvider(gateway)
                netRequest = ModelNetMap(path)
            } catch (e: Exception) {
                netProvider = NetRequestHandler.getProvider(null)
                netRequest = ModelNetMap(gateway + path)
            }
            // An empty map skips putAllParam, so the request carries no parameters.
            if (!paramMap.isEmpty()) netRequest.putAllParam(paramMap)
            // No reply is sent here. PayResultCallback holds both this handler and the reply, and
            // answers once the dispatcher calls it back.
            netProvider.request(netRequest, PayResultCallback(this, result))
        } else {
            // Missing fields get the same "json error" reply as a failed cast, so Dart cannot tell
            // the two cases apart.
            result.reply(buildResultMap(false, buildErrorJson(-1, "json error")))
        }
    }

    /**
     * Builds a JSON object string with "code" and "msg". For example, (-1, "json error") gives
     * {"code":-1,"msg":"json error"}. A JSONException from put is printed, and whatever fields
     * were already added are still returned.
     */
    fun buildErrorJson(code: Int, msg: String): String {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val `object` = JSONObject()
        try {
            `object`.put("code", code)
            `object`.put("msg", msg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return `object`.toString()
    }

    /**
     * "state" is always set, but the "json" key is left out when json is null, so readers must
     * handle a missing key.
     */
    fun buildResultMap(status: Boolean, json: String?): Map<String, Any> {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val resultMap: MutableMap<String, Any> = HashMap()
        resultMap["state"] = status
        if (json != null) resultMap["json"] = json
        return resultMap
    }

    companion object {
        /**
         * Static entry points that let PayResultCallback build its replies through the handler
         * instance it was given.
         */
        fun toErrorJson(handler: NetworkRequestHandler, code: Int, msg: String): String {
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            return handler.buildErrorJson(code, msg)
        }

        fun toResultMap(handler: NetworkRequestHandler, status: Boolean, json: String?): Map<String, Any> {
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            return handler.buildResultMap(status, json)
        }
    }
}
